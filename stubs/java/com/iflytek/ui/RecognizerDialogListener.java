// Stand-in for the old iFlytek speech SDK (vendor download, no registry): results of a RecognizerDialog.
package com.iflytek.ui;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

public interface RecognizerDialogListener {

    void onResults(ArrayList<RecognizerResult> results, boolean isLast);

    /** error is null when the recognition ended normally. */
    void onEnd(SpeechError error);
}
