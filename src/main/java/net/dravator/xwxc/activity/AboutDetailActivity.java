/*
 * Shows a web page whose title and URL arrive as intent extras, with an optional bottom bar for
 * back, forward and refresh. Sharing is a round trip with the page: the share button calls the
 * page's getSharedUrl(), and the page answers through the "control" bridge with a URL. That URL is
 * stored in shareUrl and handed to UmengShareUtil. On resume, if the application's isSendWeixin
 * flag is set, the flag is cleared and the page's onShareFinished is called with that URL. Links
 * are routed by suffix or content to the media player, an app install check, a scene screen or the
 * photo list, and anything else loads in place.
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
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import net.dravator.mediaplayer.XhMmMediaPlayerActivity;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.commen.InstallApp;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.umeng.UmengShareUtil;
import net.dravator.xwxc.widget.TempleateWebView;

public class AboutDetailActivity extends XwxcBaseActivity implements
		View.OnClickListener
{

	private ImageButton ibtnBack, ibtnRight;

	private TextView tvTitle;
	private TempleateWebView templewebView = null;
	private RelativeLayout llLoadProgressLayout = null;
	private RelativeLayout rlbottom = null;
	private ImageButton ibtnrefresh, ibtnforword, ibtnback;
	// 是否显示底部的后退、前进和刷新按钮，默认为显示
	private boolean showBottom = true;

	private String title;
	private String url;

	private UmengShareUtil shareUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutdetail_activity);

		initWidget();

		shareUtil = UmengShareUtil.getStance(this);

	}

	public void initWidget()
	{
		Intent intent = getIntent();

		// With no intent, the view fields stay null and no page is loaded.
		if (intent == null)
		{
			finishactivity();
		}
		else
		{
			title = intent.getStringExtra("title");
			url = intent.getStringExtra("url");
			// The first launcher sends no showBottom extra, so this default of true applies.
			showBottom = intent.getBooleanExtra("showBottom", true);
			
			ibtnRight = (ImageButton) findViewById(R.id.ibtnRight);
			ibtnRight.setVisibility(View.VISIBLE);
			ibtnRight.setBackgroundResource(R.xml.scene_item_share_click);
			ibtnRight.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// The page must define getSharedUrl(), and its reply arrives through
					// ShareReturn.notifySharedUrl.
					templewebView.loadUrl(String.format("javascript:getSharedUrl()"));
				}});


			ibtnrefresh = (ImageButton) findViewById(R.id.ibtnrefresh);
			ibtnforword = (ImageButton) findViewById(R.id.ibtnforword);
			ibtnback = (ImageButton) findViewById(R.id.ibtnback);

			ibtnrefresh.setOnClickListener(this);
			ibtnforword.setOnClickListener(this);
			ibtnback.setOnClickListener(this);

			llLoadProgressLayout = (RelativeLayout) findViewById(R.id.rlLoad);
			rlbottom = (RelativeLayout) findViewById(R.id.rlbottom);
			if (!showBottom)
			{
				rlbottom.setVisibility(View.GONE);
			}
			else
			{
				rlbottom.setVisibility(View.VISIBLE);
			}
			templewebView = (TempleateWebView) findViewById(R.id.templewebView);

			templewebView.setWebViewLoadListener(new WebViewListener());
			templewebView.setLoadWebViewProgressListener(new WebViewListener());
			// This object is exposed to page scripts under the name "control", which is how
			// notifySharedUrl is reached.
			templewebView.addJavascriptInterface(new ShareReturn(), "control");
			ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
			tvTitle = (TextView) findViewById(R.id.tvTitle);
			ibtnBack.setBackgroundResource(R.xml.head_back_click);
			ibtnBack.setOnClickListener(this);
			tvTitle.setText(title);

			templewebView.loadUrl(url);
		}

	}
	
	public class ShareReturn{
		// The page calls this on the web view's own thread, so the share sheet is opened on the
		// main thread.
		@JavascriptInterface
		public void notifySharedUrl(String _sharedUrl){
			shareUrl = _sharedUrl;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					shareUtil.registerShareListener(shareCallbackListener);
					shareUtil.remoreother();
					// The page title fills all four text arguments, and shareUrl is the link.
					shareUtil.shareUrl(false, title, title, title,title, shareUrl, "", false, "", "");
				}
			});
		}
	} 

	public static void launcher(Context globalContext, String title, String url)
	{
		Intent intent = new Intent(globalContext, AboutDetailActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		((Activity) globalContext).startActivity(intent);
		((Activity) globalContext).overridePendingTransition(
				R.anim.push_left_in, R.anim.push_out);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The flag is cleared before the script call, so the page is told once each time it is
		// set. If nothing was shared, shareUrl is still "", which gives onShareFinished('weixin' ,
		// '').
		if (UIApplication.getInstance().isSendWeixin())
		{
			resetWeixinStatus();
			 templewebView.loadUrl(String.format("javascript:onShareFinished('weixin' , "+toJsString(shareUrl)+")"));
		}
	}

	public static void launcher(Context globalContext, String title,
			String url, boolean showBottom)
	{
		Intent intent = new Intent(globalContext, AboutDetailActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.putExtra("showBottom", showBottom);
		((Activity) globalContext).startActivity(intent);
		((Activity) globalContext).overridePendingTransition(
				R.anim.push_left_in, R.anim.push_out);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.ibtnrefresh:
			// Refresh reloads the URL from the intent, not whatever page is currently shown.
			templewebView.loadUrl(url);
			break;
		case R.id.ibtnforword:
			if (templewebView.canGoForward())
			{
				templewebView.goForward();
			}

			break;
		case R.id.ibtnback:
			// The bottom back button walks web history and finishes only once there is none, while
			// the header back button always finishes.
			if (templewebView.canGoBack())
			{
				templewebView.goBack();
			}
			else
			{
				finishactivity();
			}
			break;
		case R.id.ibtnBack:
			finishactivity();
			break;
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finishactivity();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Written on the bridge thread by notifySharedUrl, then read on the main thread in the share
	 * call and in onResume.
	 */
	private String shareUrl="";

	public class WebViewListener implements TempleateWebView.LoadWebViewProgressListener,
			TempleateWebView.WebViewLoadListener
	{

		@Override
		public void progressFinish()
		{
			llLoadProgressLayout.setVisibility(View.GONE);

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			llLoadProgressLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Starts as true, so every matched branch keeps the web view from loading the link,
			// and only the final else lets it load. Branches are tested in order, so a link ending
			// in .mp4 goes to the player even if it also contains "scene?id=".
			boolean isOverUrl = true;
			if (url.endsWith(".mp4") || url.endsWith(".rtsp")
					|| url.endsWith(".3gp"))
			{
				playType(url, UIApplication.application.isHasNetWork(), 2);
			}
			else if (url.endsWith(".apk"))
			{
				// If the fixed package is installed, its fixed entry activity is started;
				// otherwise the link is passed to downloadApp.
				InstallApp.getInsApp().doCheckInsallApp(
						AboutDetailActivity.this, "com.chinainternetthings.activity", 
						new InstallApp.IOnCheckInstallAppListener() {
							
							@Override
							public void checkInsApp(Boolean hasInstall) {
								if(hasInstall){
									InstallApp.getInsApp().startApp(AboutDetailActivity.this, "com.chinainternetthings.activity","com.chinainternetthings.activity.FirstActivity");
								}else{
									InstallApp.getInsApp().downloadApp(AboutDetailActivity.this, url);
								}								
							}
						});
			}
			else if (url.contains("scene?id="))
			{
				// A URL without an id parameter passes null as the scene id.
				String sceneId = Uri.parse(url).getQueryParameter("id");
				MainSceneDetailActivity.launcher(AboutDetailActivity.this,
						"0", sceneId, "", false);
			}
			else if (url.endsWith(".png") || url.endsWith(".jpg")
					|| url.endsWith(".gif"))
			{
				playType(url, UIApplication.application.isHasNetWork(), 1);
			}
			else
			{
				isOverUrl = false;
			}
			 
			return isOverUrl;
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			llLoadProgressLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 打开图片（type 1）或播放视频（type 2）
	 */
	private void playType(String url, boolean netActive, int type)
	{
		// Without network only a toast is shown. With network, a type other than 1 or 2 does
		// nothing.
		if (netActive)
		{
			if (type == 1)
			{
				// The image URL is passed for both arguments.
				PhotoListActivity.launcher(this, url, url);
			}
			else if (type == 2)
			{
				XhMmMediaPlayerActivity.luncher(this, url, "");
			}
		}
		else
		{
			ToastView.showToast(R.string.network_error);
		}
	}

	CallbackConfig.ICallbackListener shareCallbackListener = new SocializeListeners.SnsPostListener()
	{

		@Override
		public void onStart()
		{
		}

		@Override
		public void onComplete(SHARE_MEDIA plartform, int eCode,
				SocializeEntity entity)
		{
			// Only a result code of 200 unregisters the listener; other codes leave it registered
			// until onDestroy.
			if (eCode == 200)
			{
				shareUtil.unregisterShareListener(shareCallbackListener);
			}
		}
	};

	@Override
	protected void onDestroy()
	{
		resetWeixinStatus();
		// Unregistering here also covers shares that never reported 200.
		shareUtil.unregisterShareListener(shareCallbackListener);
		shareUtil.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded to the share helper without filtering.
		shareUtil.authorCallBack(requestCode, resultCode, data);
	}

	private static String toJsString(String value)
	{
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder("'");
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
					|| (c >= '0' && c <= '9'))
			{
				sb.append(c);
			}
			else
			{
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		sb.append('\'');
		return sb.toString();
	}

	private void resetWeixinStatus()
	{
		if (UIApplication.getInstance().isSendWeixin())
		{
			UIApplication.getInstance().setSendWeixin(false);
		}
	}

}
