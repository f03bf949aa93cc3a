/*
 * Shows one news item in a web view. A background task fetches the item by newsId, fills an HTML
 * template through NewsTemplateManager and loads it. When the page finishes, it applies the user's
 * saved font size by a JavaScript call. Taps on links inside the page are intercepted: images open
 * in the photo viewer, video files open in the media player, and other links load in the same
 * view. The loading overlay is hidden when the task ends, when the page finishes, or on
 * cancelProgress.
 */
package net.dravator.xwxc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dravator.mediaplayer.XhMmMediaPlayerActivity;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.commen.NewsTemplateManager;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.entity.NewsDetailEntity;
import net.dravator.xwxc.file.SharedPreferencesDao;
import net.dravator.xwxc.web.WebResponse;
import net.dravator.xwxc.widget.BaseWebView;

public class SceneIntroActivity extends XwxcBaseActivity implements View.OnClickListener,BaseWebView.WebViewLoadProgressLisenter{

	private BaseWebView sceneWebView;
	private ImageButton ibtnBack;
	private RelativeLayout rlLoadProgressLayout;
	private String newsId;
	private TextView tvTitle;
	
	/**
	 * Web font sizes for the saved size steps 0, 1 and 2.
	 */
	private static final int FONT_A=22;
	private static final int FONT_B=19;
	private static final int FONT_C=16;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this precedes super.onCreate
		// and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.scene_intro_activity);
		initWidget();
	}
	
	public static void launcher(Context context,String newsId) {
		Intent intent = new Intent(context,SceneIntroActivity.class);
		intent.putExtra("newsId", newsId);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}
	
	public void initWidget() {
		tvTitle=(TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(R.string.str_news_detail);
		ibtnBack= (ImageButton) findViewById(R.id.ibtnBack);
		ibtnBack.setVisibility(View.VISIBLE);
		ibtnBack.setBackgroundResource(R.xml.head_back_click);
		ibtnBack.setOnClickListener(this);
		rlLoadProgressLayout = (RelativeLayout) findViewById(R.id.rlLoadProgressLayout);
		sceneWebView=(BaseWebView) findViewById(R.id.sceneWebView);
		sceneWebView.setWebViewLoadProgressLisenter(this);
		sceneWebView.setWebViewClient(new WebViewListener());
		
		// Id put in by launcher; it is read once and used by NewsDetailTask.
		newsId=getIntent().getExtras().getString("newsId");
		// Without network, no fetch runs, so the page stays blank.
		if(UIApplication.application.isHasNetWork()){
			new NewsDetailTask().execute();
		}else{
			ToastView.showToast(R.string.network_error);
		}
		

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so WebView platform notifications are on only while this screen is
		// in the foreground.
		WebView.enablePlatformNotifications();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		WebView.disablePlatformNotifications();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ibtnBack://返回
			finishactivity();
			break;
		}
	}
	

	/**
	 * Maps the saved step to a size and calls the page's fontSize function; e.g. saved 1 gives
	 * "javascript:fontSize(19)". A value outside 0 to 2 is passed on unchanged.
	 */
	public void settingFontSize() {
		int fontSize = SharedPreferencesDao.getTextSize(SceneIntroActivity.this);
		// 将保存的字号档位换算成网页字号
		switch (fontSize) {
		case 0:
			fontSize = FONT_A;
			break;
		case 1:
			fontSize = FONT_B;
			break;
		case 2:
			fontSize = FONT_C;
			break;
		}
		sceneWebView.loadUrl(String.format("javascript:fontSize("+fontSize+")"));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean f = false;
		// Back is always consumed here and returns true without calling super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finishactivity();
			f = true;
		} else {
			f = super.onKeyDown(keyCode, event);
		}
		return f;
	}
	
	class WebViewListener extends WebViewClient{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (TextUtils.isEmpty(url)) {
				ToastView.showToast(R.string.str_get_content_failed);
			} else if (url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".gif")){
				if(UIApplication.application.isHasNetWork()){
					PhotoListActivity.launcher(SceneIntroActivity.this,url,url);
				}else{
					ToastView.showToast(R.string.network_error);
				}

			} else if (url.endsWith(".mp4") || url.endsWith(".rtsp")|| url.endsWith(".3gp")){
				if(UIApplication.application.isHasNetWork()){
					XhMmMediaPlayerActivity.luncher(SceneIntroActivity.this, url,"");					
				}else{
					ToastView.showToast(R.string.network_error);
				}
				
			}else{
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The size is set after each page finishes, since the script function is only callable
			// once the page has loaded.
			settingFontSize();
			rlLoadProgressLayout.setVisibility(View.GONE);
		}
	}
	@Override
	public void cancelProgress() {
		rlLoadProgressLayout.setVisibility(View.GONE);
		sceneWebView.setVisibility(View.VISIBLE);
	}

	private class NewsDetailTask extends AsyncTask<Void, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Written on the background thread and not read elsewhere.
		 */
		NewsDetailEntity newsDetailEntity;

		@Override
		protected String doInBackground(Void... params) {
			NewsTemplateManager newsTemplateManager = NewsTemplateManager.getInstance(SceneIntroActivity.this);
			newsDetailEntity = WebResponse.getScenceDetail(newsId);
			String htmlStr;
			if (newsDetailEntity != null) {
				String videoUrl = newsDetailEntity.getVodUrl();
				String imageUrl = newsDetailEntity.getImgUrl()+"";
				String videoImgUrl = imageUrl;
				// Appending "" turns a null attribute into the text "null", which falls to the
				// last branch.
				String type = newsDetailEntity.getAttributeOfNew()+"";
				// 按新闻属性决定保留图片或视频
				if (!TextUtils.isEmpty(type)) {
					type = type.trim();
					if (type.equals("300001")) {
						videoUrl = "";
					}else if (type.equals("300002")) {
						imageUrl = "";
						videoUrl = "";
					}else{
						imageUrl="";
					}
				}else{
					imageUrl = "";
					videoUrl = "";
				}
				htmlStr = newsTemplateManager.replaceLabel(SceneIntroActivity.this, videoUrl, videoImgUrl, imageUrl, newsDetailEntity
						.getNewsContent(), newsDetailEntity.getTitle(), newsDetailEntity.getAddtime(), newsDetailEntity
						.getNewsSource());
				// HTML goes through publishProgress so that loadHtml runs on the UI thread; when
				// the entity is null, nothing is published.
				publishProgress(htmlStr);
			}
			// The returned string is not used by onPostExecute.
			return "";
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			String htmlStr = values[0];
			if (!TextUtils.isEmpty(htmlStr)) {
				sceneWebView.loadHtml(htmlStr);
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The view is shown even when nothing was loaded.
			rlLoadProgressLayout.setVisibility(View.GONE);
			sceneWebView.setVisibility(View.VISIBLE);

		}

	}

}
