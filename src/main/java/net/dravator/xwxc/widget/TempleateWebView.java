/*
 * WebView for web pages that adds page-load hooks on top of GestureWebView's fling and tap
 * reporting. init sets up the settings and installs a chrome client, which signals progressFinish
 * once progress passes 40. It also installs a WebViewClient that forwards page start, page finish
 * and link clicks to an optional WebViewLoadListener. Every loadUrl call on this view passes the
 * URL through HttpRequestHelper.rewrite before loading.
 */
package net.dravator.xwxc.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.web.HttpRequestHelper;

public class TempleateWebView extends GestureWebView {

	public TempleateWebView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		init();
	}

	public void init() {
		WebSettings webSettings = this.getSettings();
		// 允许显示缩放按钮
		webSettings.setBuiltInZoomControls(true);
		// 支持javascript
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDomStorageEnabled(true);

		// 隐藏滚动条
		this.setVerticalScrollBarEnabled(false);

		// 设置背景
		this.setBackgroundColor(Color.WHITE);

		// 请求取得焦点
		this.requestFocus();

		// 获取加载WEB的进度
		this.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// The check is strictly above 40 and repeats on later updates, so progressFinish
				// may be called several times per page. The listener is read at callback time.
				if (progress > 40) {
					if (loadWebViewProgressListener != null) {
						loadWebViewProgressListener.progressFinish();
					}
				}
			}
		});

		// 在当前WEBVIEW里加载新的URL
		this.setWebViewClient(new MyWebViewClient());
	}

	/** 服务主机上的网页按 xwxc.service 改写后加载 */
	@Override
	public void loadUrl(String url) {
		super.loadUrl(HttpRequestHelper.rewrite(url));
	}

	/**
	 * 打开WEB链接
	 * 
	 * @param url
	 */
	public void loadWebUrl(final String url, Context context) {
		if (!TextUtils.isEmpty(url)) {
			// Posting defers the load to the view's UI-thread queue, so this method may be called
			// from another thread. loadUrl then applies the rewrite.
			this.post(new Runnable() {
				@Override
				public void run() {
					loadUrl(url);
				}
			});
		} else {
			// For a null or empty URL, shows an error toast and still signals progressFinish so a
			// waiting caller gets its finish signal. context must be non-null on this path.
			ToastView.showToast(context.getResources().getString(R.string.str_url_error), context);
			if (loadWebViewProgressListener != null) {
				loadWebViewProgressListener.progressFinish();
			}
		}
	}

	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			super.shouldOverrideUrlLoading(view, url);
			// With no listener, returning false lets the WebView load the link itself, which
			// bypasses the overridden loadUrl and its rewrite. With a listener, a true result
			// means the listener handled the URL. Otherwise the link is reloaded through loadUrl,
			// so it is rewritten, and returning true stops the WebView from also loading the raw
			// URL.
			if (webViewLoadListener != null) {
				boolean consume = webViewLoadListener
						.shouldOverrideUrlLoading(view, url);
				if (consume) {
					return consume;
				} else {
					view.loadUrl(url);
					return true;
				}
			}
			return false;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Any certificate error cancels the request, so such a page never loads, whatever
			// listeners are set.
			handler.cancel(); // 证书无效时不加载
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			if (webViewLoadListener != null) {
				webViewLoadListener.onPageStarted(view, url, favicon);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (webViewLoadListener != null) {
				webViewLoadListener.onPageFinished(view, url);
			}
		}

	}

	private LoadWebViewProgressListener loadWebViewProgressListener;

	public void setLoadWebViewProgressListener(
			LoadWebViewProgressListener loadWebViewProgressListener) {
		this.loadWebViewProgressListener = loadWebViewProgressListener;
	}

	private WebViewLoadListener webViewLoadListener;

	public void setWebViewLoadListener(WebViewLoadListener webViewLoadListener) {
		this.webViewLoadListener = webViewLoadListener;
	}

	/**
	 * 加载WEBVIEW页面的监听进度
	 * 
	 */
	public static interface LoadWebViewProgressListener {
		public void progressFinish();
	}

	public static interface WebViewLoadListener {
		public boolean shouldOverrideUrlLoading(WebView view, String url);

		public void onPageFinished(WebView view, String url);

		public void onPageStarted(WebView view, String url, Bitmap favicon);
	}
}
