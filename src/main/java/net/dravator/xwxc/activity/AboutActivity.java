/*
 * Shows a fixed about page in a web view with a back button and a title. A loading overlay stays
 * visible from page start until the page finishes or progress completes. Links whose text contains
 * "wt" open AboutDetailActivity titled from the wt query parameter, tel: links go to
 * CallPhoneUnits, and all other links load in place.
 */
package net.dravator.xwxc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import net.dravator.xwxc.commen.CallPhoneUnits;
import net.dravator.xwxc.widget.TempleateWebView;

public class AboutActivity extends XwxcBaseActivity implements View.OnClickListener {

	private ImageButton ibtnBack;
	private TextView tvTitle;

	TempleateWebView templewebView = null;
	RelativeLayout llLoadProgressLayout = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		initWidget();
	}
	
	public void initWidget()
	{
		llLoadProgressLayout = (RelativeLayout) findViewById(R.id.rlLoad);
		templewebView = (TempleateWebView)findViewById(R.id.templewebView);
		
		// Two separate listener instances fill the two roles; they hold no state of their own
		// beyond the outer overlay reference.
		templewebView.setWebViewLoadListener(new WebViewListener());
		templewebView.setLoadWebViewProgressListener(new WebViewListener());
		ibtnBack = (ImageButton)findViewById(R.id.ibtnBack);
		tvTitle = (TextView)findViewById(R.id.tvTitle);
		ibtnBack.setBackgroundResource(R.xml.head_back_click);
		ibtnBack.setOnClickListener(this);
		tvTitle.setText(R.string.str_setting_about_us);
		
		templewebView.loadUrl("http://api.news.example/wap/about.html");
	}
	

	
	/**
	 * globalContext is cast to Activity, so passing any other kind of Context throws
	 * ClassCastException.
	 */
	public static void launcher(Context globalContext)
	{ 
		 Intent intent = new Intent(globalContext,AboutActivity.class);
		 ((Activity)globalContext).startActivity(intent);
		 ((Activity)globalContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}
	
	@Override
	public void onClick(View view) { 
		switch (view.getId())
		{
		case R.id.ibtnBack:
			finishactivity();
			break;
		}
		

	} 
	
	public class WebViewListener implements TempleateWebView.LoadWebViewProgressListener, TempleateWebView.WebViewLoadListener
	{

		@Override
		public void progressFinish() { 
			llLoadProgressLayout.setVisibility(View.GONE);

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) { 
			llLoadProgressLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) { 
			boolean isOverUrl = false;

			// "wt" is matched anywhere in the URL, not only as a parameter name. When there is no
			// wt parameter, the detail screen opens with an empty title.
			if (url.contains("wt")) {
				String title = "";

				Uri uri = Uri.parse(url);

				String wt = uri.getQueryParameter("wt");
				try {
					if (wt != null) {
						// A decoding failure is only logged and leaves the title empty.
						title = URLDecoder.decode(wt, "utf-8");
					}
				} catch (UnsupportedEncodingException e) {

					e.printStackTrace();
				}
				AboutDetailActivity.launcher(AboutActivity.this, title, url);
				isOverUrl = true;
			}
			else  if(url.startsWith("tel:")){

				CallPhoneUnits.callPhone(AboutActivity.this, url);
				isOverUrl = true;
			}
			
			// Returning true stops the web view from loading the URL itself, while false lets it
			// navigate.
			return isOverUrl;
		}

		@Override
		public void onPageFinished(WebView view, String url) { 
			llLoadProgressLayout.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key calls finishactivity and still passes the event on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			finishactivity();
		}
		return super.onKeyDown(keyCode, event);
	}
}
