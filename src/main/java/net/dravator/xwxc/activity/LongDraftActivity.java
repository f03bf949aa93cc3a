/*
 * Shows one long article. It reads an article id and an image URL from the launching Intent and,
 * when the network is up, fetches the article on a background task. It fills an HTML template from
 * the article's fields, loads that into the web view, then sets the title and re-enables the share
 * button. Links tapped in the page are routed by file extension to a photo viewer, a video player
 * or the same web view. After each page finishes loading, the saved text-size setting is pushed
 * into the page through a JavaScript call.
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
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dravator.mediaplayer.XhMmMediaPlayerActivity;
import net.dravator.xwxc.R;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.commen.NewsTemplateManager;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.entity.LongDraftEntity;
import net.dravator.xwxc.file.SharedPreferencesDao;
import net.dravator.xwxc.umeng.UmengShareUtil;
import net.dravator.xwxc.web.WebResponse;
import net.dravator.xwxc.widget.BaseWebView;
import net.dravator.xwxc.widget.BaseWebView.WebViewLoadProgressLisenter;

/**
 * 长稿界面
 *
 */
public class LongDraftActivity extends XwxcBaseActivity implements OnClickListener, WebViewLoadProgressLisenter{

	/**
	 * Sizes passed to the page's fontSize function for stored text-size settings 0, 1 and 2, in
	 * that order.
	 */
	private  final static int FONT_A = 22;
	private  final static int FONT_B = 19;
	private  final static int FONT_C = 16;
	private ImageButton ibtnBack, ibtnRight;
	private TextView tvDraftTitle;
	private RelativeLayout rlLoading;
	private ProgressBar proLoading;
	private TextView tvLoading;
	private BaseWebView wbLongDraft;
	private LongDraftEntity longDraftEntity;
	private String nsId ;
	/**
	 * hasVod, title, videoImgUrl and longDraftEntity are written by the fetch task and read later
	 * by the share button, so sharing reflects the last fetched article.
	 */
	private boolean hasVod = false;
	private String  title = "", 
			videoImgUrl = "",
			xcImgUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.long_draft_activity);
		initWidget();
	}

	/**
	 * The context is cast to Activity after starting, so a non-Activity context throws
	 * ClassCastException once the new screen has already been requested.
	 */
	public static void launcher(Context context, String nsId, String xcImgUrl) {
		Intent intent = new Intent(context,LongDraftActivity.class);
		intent.putExtra("nsId", nsId);
		intent.putExtra("xcImgUrl", xcImgUrl);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in,	R.anim.push_out);
	}

	private void initWidget() {
		nsId = getIntent().getStringExtra("nsId");
		xcImgUrl = getIntent().getStringExtra("xcImgUrl");
		ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
		ibtnRight = (ImageButton) findViewById(R.id.ibtnRight);
		ibtnRight.setVisibility(View.VISIBLE);
		ibtnRight.setBackgroundResource(R.xml.scene_item_share_click);
		ibtnBack.setOnClickListener(this);
		ibtnRight.setOnClickListener(this);
		tvDraftTitle = (TextView) findViewById(R.id.tvDraftTitle);
		rlLoading = (RelativeLayout)findViewById(R.id.rlLoading);
		proLoading = (ProgressBar)findViewById(R.id.ProgressBar01);
		tvLoading = (TextView)findViewById(R.id.tvLoading);
		wbLongDraft = (BaseWebView) findViewById(R.id.wbLongDraft);
		wbLongDraft.setWebViewLoadProgressLisenter(this);
		wbLongDraft.setWebViewClient(new WebViewListener());
		loadLongDraft();
	}

	private void loadLongDraft() {
		// When offline, no task runs: the loading overlay stays up with its spinner hidden and the
		// error text shown, and the share button stays unclickable.
		if(UIApplication.application.isHasNetWork()){
			new LongDraftAsyncTask().execute();
		}else{
			ibtnRight.setClickable(false);
			proLoading.setVisibility(View.GONE);
			tvLoading.setText(R.string.network_error);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the disable call in onPause, so platform notifications are on only while
		// this screen is in the foreground.
		WebView.enablePlatformNotifications();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		WebView.disablePlatformNotifications();
	}

	private void enableView(boolean enable){
		ibtnRight.setClickable(enable);
	}
	
	@Override
	public void cancelProgress() {
		rlLoading.setVisibility(View.GONE);
		wbLongDraft.setVisibility(View.VISIBLE);
	}
	
	class WebViewListener extends WebViewClient {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Matching is a case-sensitive suffix test, so "a.PNG" falls through to the last
			// branch and loads in this view.
			if(TextUtils.isEmpty(url)){
				ToastView.showToast(R.string.str_get_content_failed);
			}else if(url.endsWith(".png")||
					url.endsWith(".jpg")||
					url.endsWith(".gif")){
				if(UIApplication.application.isHasNetWork()){
					//跳转到查看图片界面
					PhotoListActivity.launcher(LongDraftActivity.this,  url, url);
				}else{
					ToastView.showToast(R.string.network_error);
				}
				
			}else if(url.endsWith(".mp4")||url.endsWith(".rtsp")||url.endsWith(".3gp")){
				if(UIApplication.application.isHasNetWork()){
					XhMmMediaPlayerActivity.luncher(LongDraftActivity.this, url, "");
				}else{
					ToastView.showToast(R.string.network_error);
				}
				
			}else{
				view.loadUrl(url);
			}
			// Returning true for every branch stops the WebView from navigating on its own; plain
			// links are reloaded by hand through loadUrl.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			settingFontSize();
			// The font is applied after every finished page, so pages reached by tapping links
			// also get the saved size.
			rlLoading.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置字体大小
	 */
	public void settingFontSize() {
		// Only 0, 1 and 2 are mapped; any other stored value is sent as is. For example, setting 1
		// becomes "javascript:fontSize(19)".
		int fontSize = SharedPreferencesDao.getTextSize(this);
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
		wbLongDraft.loadUrl(String.format("javascript:fontSize(" + fontSize + ")"));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnBack:
			finishactivity();
			break;
		case R.id.ibtnRight:
			// Does nothing until a fetch has returned an article, including after an offline start
			// or a failed fetch.
			if(longDraftEntity!=null){
				UmengShareUtil.getStance(this).share(
						false,
						title,
						longDraftEntity.getNsRemarks(),
						longDraftEntity.getNsShareTextMin(),
						longDraftEntity.getNsShareTextMax(),
						longDraftEntity.getNsWxShareUrl(),
						longDraftEntity.getNsImgUrl(),
						hasVod,
						videoImgUrl,
						xcImgUrl);
			}
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and returns false, so the key is not reported as consumed;
		// other keys get the default handling.
		boolean result = true;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finishactivity();
			result = false;
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	class LongDraftAsyncTask extends AsyncTask<Void, String, LongDraftEntity>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Share stays disabled while the fetch runs, because the share data is not ready yet.
			enableView(false);
		}
		
		@Override
		protected LongDraftEntity doInBackground(Void... params) {
			NewsTemplateManager newsTemplateManager = NewsTemplateManager.getInstance(LongDraftActivity.this);
			longDraftEntity = WebResponse.getLongDraftInfo(nsId);
			if(longDraftEntity!=null){
				String nsvodurl = longDraftEntity.getNsVodUrl();
				String nsimgurl = longDraftEntity.getNsImgUrl();
				videoImgUrl = nsimgurl;
				String nshasimg = longDraftEntity.getNsHasImg();
				// Only the exact string "1" counts as having video. With video, the article image
				// is dropped and its URL becomes the video poster, or the bundled grey gif if
				// empty. Without video, the image is dropped when the has-image flag is "0" and
				// the poster is empty. Example: hasVod "0" and hasImg "0" leave both image
				// arguments empty.
				hasVod = "1".equals(longDraftEntity.getNsHasVod())? true : false;
				if(hasVod){
					nsimgurl = "";
					if(TextUtils.isEmpty(videoImgUrl)){
						videoImgUrl = "file:///android_asset/lazyload/grey.gif";
					}
				}else{
					if("0".equals(nshasimg)){
						nsimgurl = "";
					}
					videoImgUrl = "";
				}
				String htnmlStr = newsTemplateManager.replaceLabel(LongDraftActivity.this, 
						nsvodurl,
						videoImgUrl, 
						nsimgurl, 
						longDraftEntity.getNsNewsContent(),
						"",
						longDraftEntity.getReleaseDate(), 
						longDraftEntity.getNsNewsSource());
				// Hands the HTML to the UI thread, so the page starts loading before onPostExecute
				// runs.
				publishProgress(htnmlStr);
			}
			return longDraftEntity;
		}
		
		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			String htmlStr = values[0];
			// Skips empty template output rather than loading a blank page.
			if(!TextUtils.isEmpty(htmlStr)){
				wbLongDraft.loadHtml(htmlStr);
			}
		}
		
		@Override
		protected void onPostExecute(LongDraftEntity result) {
			super.onPostExecute(result);
			// On a null result the title stays empty, but the overlay is still hidden, the web
			// view shown and share re-enabled, where a click then does nothing.
			if(result != null){
				title = result.getNsTitle();
				tvDraftTitle.setText(title);
				
			}
			rlLoading.setVisibility(View.GONE);
			wbLongDraft.setVisibility(View.VISIBLE);
			enableView(true);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results from activities started during sharing, such as sign-in flows, back to
		// the share helper.
		UmengShareUtil.getStance(this).authorCallBack(requestCode, resultCode, data);
	}
}
