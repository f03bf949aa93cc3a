/*
 * Configures a WebView for in-app pages: JavaScript on, UTF-8 as the default text encoding, zoom
 * controls, a wide viewport fitted to the screen, and a cache-first policy. A chrome client
 * reports load progress to an optional listener so the caller can close its progress box, and
 * loadHtml renders an HTML string directly.
 */
package net.dravator.xwxc.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 方法描述：webview简单封装
 */
public class BaseWebView extends WebView {

	@SuppressLint("SetJavaScriptEnabled")
	public BaseWebView(Context context, AttributeSet attrs) {
		super(context, attrs);

		WebSettings ws = getSettings();
		// 按优先权从高到底，如下：
		// LOAD_CACHE_ONLY : 本地cache有就拿，没有拉倒。
		// LOAD_CACHE_ELSE_NETWORK : 本地有cache即拿，没有再从网上拉。
		// LOAD_NO_CACHE : 从网上拉。
		// LOAD_DEFAULT : 根据HTTP协议头中cache机制处理。
		ws.setJavaScriptEnabled(true);
		ws.setDefaultTextEncodingName(ENCODING);
		ws.setBuiltInZoomControls(true);
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		
		// The listener field is read on each progress callback, so it may be set after
		// construction. cancelProgress can fire several times in one load, e.g. at 40, 70 and 100.
		setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				if(newProgress >= 40){//加载进度达到 40 关闭进度框
					if(webViewLoadProgressLisenter != null){
						webViewLoadProgressLisenter.cancelProgress();
					}
				}
			}
		});
	}

	private static final String ENCODING = "utf-8";

	public void loadHtml(String content) {

		try {
			// Uses no base URL and no history URL. Any exception from the load is caught and not
			// reported.
			loadDataWithBaseURL(null, content, "text/html", ENCODING, null);
		} catch (Exception e) {
		}
	}
	
	public static interface WebViewLoadProgressLisenter{
		public void cancelProgress();
	}
	
	private WebViewLoadProgressLisenter webViewLoadProgressLisenter;

	public void setWebViewLoadProgressLisenter(WebViewLoadProgressLisenter webViewLoadProgressLisenter) {
		this.webViewLoadProgressLisenter = webViewLoadProgressLisenter;
	}

}
