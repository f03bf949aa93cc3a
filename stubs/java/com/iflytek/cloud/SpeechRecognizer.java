// Stand-in for the iFlytek speech SDK (not served by any registry): speech recognition needs the vendor's service
// and a microphone, neither rebuilt. A session hears no speech and ends with the error "no speech", unless a test's
// own call queued a result (setNextResult): the next session then delivers it as onResult(result, true).
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    private static String nextResult;

    private final Map<String, String> parameters = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    /**
     * Test hook: the result string the next listening session delivers, in the engine's dictation JSON form that
     * the app parses, e.g. {"ws":[{"cw":[{"w":"你好"}]}]}; null clears it.
     */
    public static synchronized void setNextResult(String json) {
        nextResult = json;
    }

    private static synchronized String takeNextResult() {
        String result = nextResult;
        nextResult = null;
        return result;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    /** Runs one session on the main thread: begin, end of speech, then the queued result or the "no speech" error. */
    public void startListening(final RecognizerListener listener) {
        final String result = takeNextResult();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
                listener.onEndOfSpeech();
                if (result != null) {
                    listener.onResult(new RecognizerResult(result), true);
                } else {
                    listener.onError(new SpeechError("没有检测到语音"));
                }
            }
        });
    }

    /** The session already ended on its own (no audio comes in), so there is nothing left to stop. */
    public void stopListening() {
    }
}
