// Stand-in for the iFlytek speech SDK (not served by any registry): a recognition result, as the engine's JSON text.
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
