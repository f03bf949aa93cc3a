// Stand-in for the old iFlytek speech SDK (vendor download, no registry): one recognised text.
package com.iflytek.speech;

public class RecognizerResult {

    public String text;

    public RecognizerResult(String text) {
        this.text = text;
    }
}
