// Stand-in for the iFlytek speech SDK (not served by any registry): why a listening session ended without a result.
package com.iflytek.cloud;

public class SpeechError {

    private final String errorDescription;

    SpeechError(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
