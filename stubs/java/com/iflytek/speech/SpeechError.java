// Stand-in for the old iFlytek speech SDK (vendor download, no registry): why a recognition ended without a result.
package com.iflytek.speech;

public class SpeechError extends Exception {

    public SpeechError(String description) {
        super(description);
    }
}
