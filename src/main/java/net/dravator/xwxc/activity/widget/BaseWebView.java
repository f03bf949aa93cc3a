/*
 * WebView configured once in its constructor with JavaScript, UTF-8 default text, zoom controls,
 * wide viewport and cache-first loading. loadHtml then shows an HTML string directly.
 */
package net.dravator.xwxc.activity.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView简单封装：打开JavaScript、utf-8编码、缩放，loadHtml直接加载一段html。
 */
public class BaseWebView extends WebView {

    private static final String ENCODING = "utf-8";

    @SuppressLint("SetJavaScriptEnabled")
    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        WebSettings ws = getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDefaultTextEncodingName(ENCODING);
        ws.setBuiltInZoomControls(true);
        // Wide viewport together with overview mode fits the page width to the view on first load.
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        // 有缓存就用缓存（过期也用），没有再从网络取
        ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    public void loadHtml(String content) {
        try {
            // With a null base URL and history URL, the string is loaded as text/html in UTF-8.
            // Exceptions are printed and swallowed, so the caller continues.
            loadDataWithBaseURL(null, content, "text/html", ENCODING, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
