package net.dravator.xwxc.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cache.util.ScrollListViewListener;

import java.util.List;

import net.dravator.mediaplayer.XhMmMediaPlayerActivity;
import net.dravator.xwxc.R;
import net.dravator.xwxc.adapter.SceneAdapter;
import net.dravator.xwxc.anim.TitleExpandAnimation;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.asyncview.RequstWebTask;
import net.dravator.xwxc.asyncview.UIRefreshListControlView;
import net.dravator.xwxc.commen.PopupWindowTools;
import net.dravator.xwxc.commen.SharePopWindow;
import net.dravator.xwxc.db.impl.CollectionDao;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.entity.AdverticeEntity;
import net.dravator.xwxc.entity.FollowStepEntitiy;
import net.dravator.xwxc.entity.SceneEntity;
import net.dravator.xwxc.entity.SceneReposrtListEntity;
import net.dravator.xwxc.entity.StatusEntitiy;
import net.dravator.xwxc.file.SharedPreferencesDao;
import net.dravator.xwxc.fragment.UploadErrorMsgView;
import net.dravator.xwxc.umeng.UmengShareUtil;
import net.dravator.xwxc.util.AddressUtil;
import net.dravator.xwxc.web.HttpRequestHelper;
import net.dravator.xwxc.web.JsonParse;
import net.dravator.xwxc.web.WebResponse;

/**
 * 现场详细
 */
public class SceneDetailActivity extends XwxcBaseActivity implements
		View.OnClickListener, SceneAdapter.IItemClickListener,
		SceneAdapter.ISceneTouchListener,
		SharePopWindow.OnShareItemClickListener {
	private ImageView ivhelptop;
	private ImageView imgAdvertise;
	private TextView tvdetailTitle;
	UIRefreshListControlView pullToRefreshListView = null;
	SceneAdapter sceneAdapter = null;
	RelativeLayout llscene_title = null;
	RelativeLayout rlbottomlayout = null;
	RelativeLayout rlAdvertiselayout = null;
	private TextView tvneedreport = null;
	private ImageButton ibtnFollow = null;

	private TextView tvbaodaonumber = null;
	private TextView tvshowjoinnumber = null;
	private CollectionDao collectionDao;
	/**
	 * Whether the scene is in the local collection. CollectionTask writes it on a worker thread,
	 * and its onPostExecute reads it to pick the follow icon and the toast.
	 */
	private boolean isCollection = false;
	/**
	 * Stays null until the background load returns. It is set first from the cache and then from
	 * the live request, and it gates follow, comment, invite and share.
	 */
	private SceneEntity sceneEntity = null;
	/**
	 * The report the user last touched, set by ontouch. The popup actions and DianZanTask read it
	 * afterwards.
	 */
	private SceneReposrtListEntity itemSceneEntity = null;
	private RelativeLayout rlhelplayout = null;
	/* 现场标题展开, 隐藏开关标志 */
	private float lastY = 0;
	/**
	 * Together with lastY just above, drives the swipe logic: lastY holds the y of the last down
	 * or up event, and this flag is true while the title and bottom bars are collapsed.
	 */
	private boolean mIsTitleHide = false;
	/**
	 * True only until the first header update. While it is set, doInBackground shows the cached
	 * scene first and onProgressUpdate fills the adapter from the header's report list.
	 */
	private boolean isLoadLocationFlag = true;

	/**
	 * Set when a collapse or restore animation starts, so that dispatchTouchEvent flips
	 * mIsTitleHide exactly once per gesture.
	 */
	private boolean isAnim = false;
	private String nsrId = "";
	private String title = "";
	private String nsIntro = "";
	private String shortUrl = "";
	/**
	 * First image address of whichever report was last passed to getImgUrl. Each share path calls
	 * getImgUrl again before using it.
	 */
	private String imgUrl = "";
	/**
	 * "1" enables the like action in the popup. It is copied from the scene header and also handed
	 * to the adapter.
	 */
	private String allowVote = "";
	private String xcImgUrl = "";
	private UploadErrorMsgView uploadErrorMsgView;

	ImageButton ibtnheadback, ibtnheadbackyaoqiu, ibtnheadbackshare,
			ibtnCloseAdv;
	TextView tvheadbackcomm;
	ImageButton ibtnScrollTop;

	// popUpWindow
	private View popWindow = null;
	private LinearLayout llPopupLayout = null;
	private LinearLayout llcopy = null;
	private LinearLayout llshare = null;
	private LinearLayout llDianZan = null;
	private LinearLayout llNewsDetail = null;
	private ClipboardManager cmb = null;
	private PopupWindowTools popupWindowTools = null;
	/**
	 * Popup width in pixels, chosen by allowVote before each popup is shown.
	 */
	private float scene_pop_width = 0f;
	private boolean launchFromBrowser = false;

	/**
	 * Stays empty until an advert loads, and a tap on the banner image does nothing while it is
	 * empty.
	 */
	private String advWebUrl = "";
	private String advWebTitle = "";
	private SharePopWindow sharePopWindow = null;

	/**
	 * Read from the "isPush" extra. Only back() uses it.
	 */
	private boolean isPush;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scene_detail_activity);
		// All view lookup, listener wiring and the first loads happen in initWidget.
		initWidget();
	}

	/**
	 * 说明： 活动启动器
	 * 
	 * @param context
	 */
	public static void launcher(Context context, String nsrId, String title,
			boolean isPush) {
		// The context must be an Activity, because after starting the screen it is cast to apply
		// the slide-in transition.
		Intent intent = new Intent(context, SceneDetailActivity.class);
		intent.putExtra("nsrId", nsrId);
		intent.putExtra("title", title);
		intent.putExtra("isPush", isPush);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_out);
	}

	/**
	 * Same as the launcher above, but also passes xcImgUrl, which every share and invite call
	 * receives as the scene image.
	 */
	public static void launcher(Context context, String nsrId, String title,
			String xcImgUrl, boolean isPush) {
		Intent intent = new Intent(context, SceneDetailActivity.class);
		intent.putExtra("nsrId", nsrId);
		intent.putExtra("title", title);
		intent.putExtra("xcImgUrl", xcImgUrl);
		intent.putExtra("isPush", isPush);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_out);
	}

	public void initWidget() {
		cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		uploadErrorMsgView = (UploadErrorMsgView) findViewById(R.id.uploadErrorView);
		uploadErrorMsgView.registerErrorListener();
		ivhelptop = (ImageView) findViewById(R.id.ivhelptop);
		imgAdvertise = (ImageView) findViewById(R.id.show_img_advertise);
		imgAdvertise.setOnClickListener(this);

		rlhelplayout = (RelativeLayout) findViewById(R.id.rlhelplayout);
		rlhelplayout.setOnClickListener(this);
		// The extras are read first, so that a link's id can then override nsrId.
		title = getIntent().getStringExtra("title");
		xcImgUrl = getIntent().getStringExtra("xcImgUrl");
		nsrId = getIntent().getStringExtra("nsrId");
		Uri uri = getIntent().getData();
		if (uri != null) {
			// xwxc://scene?id=...
			nsrId = uri.getQueryParameter("id");
			String scheme = uri.getScheme();
			String host = uri.getHost();
			if ("xwxc".equals(scheme) && "scene".equals(host)) {
				launchFromBrowser = true;
			}
		}
		tvdetailTitle = (TextView) findViewById(R.id.tvdetailTitle);
		// The intent title is shown until onProgressUpdate replaces it with the loaded title.
		tvdetailTitle.setText(title);

		tvbaodaonumber = (TextView) findViewById(R.id.tvbaodaonumber);
		tvshowjoinnumber = (TextView) findViewById(R.id.tvshowjoinnumber);
		ibtnFollow = (ImageButton) findViewById(R.id.ibtnFollow);
		ibtnFollow.setOnClickListener(this);
		tvneedreport = (TextView) findViewById(R.id.tvneedreport);
		tvneedreport.setOnClickListener(this);
		rlbottomlayout = (RelativeLayout) findViewById(R.id.rlbottomlayout);
		llscene_title = (RelativeLayout) findViewById(R.id.llscene_title);
		rlAdvertiselayout = (RelativeLayout) findViewById(R.id.rladvertise);
		ibtnheadbackyaoqiu = (ImageButton) findViewById(R.id.ibtnheadbackyaoqiu);
		ibtnheadback = (ImageButton) findViewById(R.id.ibtnheadback);
		ibtnheadbackshare = (ImageButton) findViewById(R.id.ibtnheadbackshare);

		ibtnCloseAdv = (ImageButton) findViewById(R.id.close_img_advertise);
		ibtnScrollTop = (ImageButton) findViewById(R.id.ibtnScrollTop);
		tvheadbackcomm = (TextView) findViewById(R.id.tvheadbackcomm);
		ibtnheadbackyaoqiu.setOnClickListener(this);
		ibtnheadback.setOnClickListener(this);
		ibtnheadbackshare.setOnClickListener(this);
		ibtnCloseAdv.setOnClickListener(this);
		ibtnScrollTop.setOnClickListener(this);
		tvheadbackcomm.setOnClickListener(this);
		sceneAdapter = new SceneAdapter(this);
		sceneAdapter.setTouchListener(this);
		pullToRefreshListView = (UIRefreshListControlView) findViewById(R.id.UINewsListView);
		// The listener is attached before headRefreshing below, so the refresh it starts reaches
		// asyncTaskLister.
		pullToRefreshListView.setAsyncTaskLister(asyncTaskLister);
		pullToRefreshListView.setIslocateFile(true);
		pullToRefreshListView.getListView().setAdapter(sceneAdapter);
		sceneAdapter.setItemClickListener(this);
		pullToRefreshListView.getListView().setDivider(
				getResources().getDrawable(R.drawable.list_divider_line));
		pullToRefreshListView.getPullToRefreshListView().getListView()
				.setDividerHeight(2);
		ScrollListViewListener scrollListViewListener = new ScrollListViewListener(
				UIApplication.application.getImageLoader());
		pullToRefreshListView.getPullToRefreshListView().getListView()
				.setOnScrollListener(scrollListViewListener);
		// The same call is used by onActivityResult to reload after a comment.
		pullToRefreshListView.headRefreshing();
		isPush = getIntent().getBooleanExtra("isPush", false);
		collectionDao = new CollectionDao(this);
		// With false, the task only looks up whether nsrId is already collected, so the follow
		// icon reflects the stored state.
		new CollectionTask(false).execute();
		initHelpIntro();
		// The advert is requested only when the network is available; otherwise the banner is
		// hidden at once.
		if (UIApplication.application.isHasNetWork()) {
			new AdvertiseTask().execute(nsrId);
		} else {
			rlAdvertiselayout.setVisibility(View.GONE);
		}
		// The popup view is inflated once and reused for every report touch. llNewsDetail starts
		// hidden, and ontouch shows it per report.
		popWindow = LayoutInflater.from(this).inflate(
				R.layout.comment_item_popupwindown, null);
		llPopupLayout = (LinearLayout) popWindow
				.findViewById(R.id.llPopupLayout);
		llcopy = (LinearLayout) popWindow.findViewById(R.id.llcopy);
		llshare = (LinearLayout) popWindow.findViewById(R.id.llshare);
		llDianZan = (LinearLayout) popWindow.findViewById(R.id.llDianZan);
		llNewsDetail = (LinearLayout) popWindow.findViewById(R.id.llNewsDetail);
		llNewsDetail.setVisibility(View.GONE);
		llcopy.setOnClickListener(this);
		llshare.setOnClickListener(this);
		llDianZan.setOnClickListener(this);
		llNewsDetail.setOnClickListener(this);
		popupWindowTools = new PopupWindowTools(this, popWindow);
		sharePopWindow = new SharePopWindow(this);
		sharePopWindow.setOnShareItemClickListener(this);
	}

	/**
	 * 首次进入时显示帮助引导
	 */
	public void initHelpIntro() {
		// A help tag of 0 means the guide has not been shown yet. Saving 1 hides it on later
		// visits, and tapping rlhelplayout dismisses it now.
		if (SharedPreferencesDao.getHelpTag(this, "scene_help") == 0) {
			ivhelptop.setVisibility(View.VISIBLE);
			ivhelptop.setImageResource(R.drawable.follow_intro_img);
			rlhelplayout.setVisibility(View.VISIBLE);
			SharedPreferencesDao.saveHelp("scene_help", this, 1);
		} else {
			rlhelplayout.setVisibility(View.GONE);
		}
	}

	private final static int MSG_DELAY_CLOSE_ADV = 1;
	/**
	 * Created while the activity is constructed, so messages are handled on the thread that built
	 * it; returning false leaves the message unconsumed.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_DELAY_CLOSE_ADV:

				rlAdvertiselayout.setVisibility(View.GONE);

				break;

			default:
				break;
			}
			return false;
		}

	});

	/**
	 * 说明：延迟关闭广告
	 * 
	 * @param delayTime
	 */
	private void delayCloseAvd(long delayTime) {
		// Schedules the hide only if the banner is visible at call time. The runnable sends a
		// message, so the actual hide happens in handleMessage; if the user already closed the
		// banner, setting GONE again changes nothing.
		if (rlAdvertiselayout.getVisibility() == View.VISIBLE) {
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mHandler.sendEmptyMessage(MSG_DELAY_CLOSE_ADV);
				}
			}, delayTime);
		}

	}

	/**
	 * Shows or hides the banner and its close button together.
	 */
	private void showAdv(int visibity) {
		rlAdvertiselayout.setVisibility(visibity);
		ibtnCloseAdv.setVisibility(visibity);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When the application flag is set, the follow toggle is run and the flag is then cleared,
		// so it runs once per set.
		if (UIApplication.application.isHasLoginForFollow()) {
			new CollectionTask(true).execute();
			UIApplication.application.setHasLoginForFollow(false);
		}
		// Checked on every resume, not only at creation.
		uploadErrorMsgView.checkHasUploadError(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handle the back button
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is routed through back(), which decides between finishing and opening
			// MainActivity.
			back();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		uploadErrorMsgView.UnRegisterErrorListener();
	}

	public void back() {
		// Pushed and app already open: finish. Pushed and app not open: open MainActivity. Not
		// pushed, opened by link with the app open: open MainActivity. Any other case: finish.
		if (isPush) {
			if (UIApplication.application.isHasOpenApp()) {
				finishactivity();
			} else {
				MainActivity.launcher(this);
			}
		} else {
			if (launchFromBrowser&&UIApplication.application.isHasOpenApp()) {
				MainActivity.launcher(this);
			} else {
				finishactivity();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llcopy:
			// The popup opens only from ontouch, so by the time copy is tapped itemSceneEntity
			// holds the touched report.
			cmb.setText(itemSceneEntity.getNsrContent());
			popupWindowTools.dismissQuickActionBar();
			break;
		case R.id.llshare:
			popupWindowTools.dismissQuickActionBar();
			if (itemSceneEntity != null) {
				// For example, with hasVod "1" and a non-empty image list, the first image
				// replaces the video thumbnail as the share preview; otherwise the thumbnail from
				// getNsrVodImgUrl is kept.
				getImgUrl(itemSceneEntity.getNsrImgUrl());
				boolean hasVoid = false;
				String imageUrl = itemSceneEntity.getNsrVodImgUrl();
				if ("1".equals(itemSceneEntity.getNsrHasVod())) {
					hasVoid = true;
				}
				if (!TextUtils.isEmpty(imgUrl) && hasVoid) {
					imageUrl = imgUrl;
				}

				UmengShareUtil.getStance(this).share(false,
						itemSceneEntity.getNsRemark(), title,
						itemSceneEntity.getNsShareTextMin(),
						itemSceneEntity.getNsShareTextMax(),
						itemSceneEntity.getNsWxShareUrl(), imgUrl, hasVoid,
						imageUrl, xcImgUrl);
			}
			break;
		case R.id.llNewsDetail:
			if (itemSceneEntity != null) {
				popupWindowTools.dismissQuickActionBar();
				SceneIntroActivity.launcher(this,
						itemSceneEntity.getRelationNewsId());
			}
			break;
		case R.id.llDianZan:
			
			popupWindowTools.dismissQuickActionBar();
			if (itemSceneEntity != null) {
				String reportId = itemSceneEntity.getId();
				String nsId = itemSceneEntity.getNsId();
				// DianZanTask sends the report id and the scene id, then updates the count view
				// that allowVote saved.
				new DianZanTask().execute(reportId, nsId);
			}
			break;
		case R.id.ibtnFollow:
			// An id greater than 0 counts as logged in; any other value opens the login dialog.
			int userId = Integer.parseInt(UIApplication.getInstance()
					.getUserId_2());
			if (userId > 0) {
				if (sceneEntity != null) {
					// The toggle needs sceneEntity for the id and counts it stores, so until
					// loading finishes only a loading toast appears.
					new CollectionTask(true).execute();
				} else {
					ToastView.showToast(R.string.data_loading);
				}
			} else {
				alertLogin();
			}

			break;
		case R.id.tvneedreport:
			ResportActivity.launcher(this, nsrId, title);
			break;
		case R.id.show_img_advertise:
			if (!TextUtils.isEmpty(advWebUrl)) {
				AboutDetailActivity.launcher(this, advWebTitle, advWebUrl);
			}
			break;
		case R.id.close_img_advertise:
			rlAdvertiselayout.setVisibility(View.GONE);
			break;

		case R.id.rlhelplayout:
			rlhelplayout.setVisibility(View.GONE);
			break;
		case R.id.ibtnheadback:
			back();
			break;
		case R.id.tvheadbackcomm:
			if (sceneEntity != null) {
				// onActivityResult watches request code 8 and reloads the list when the comment
				// screen reports a comment.
				CommentActivity.launcherForResult(this, nsrId, title, shortUrl);
			} else {
				ToastView.showToast(R.string.data_loading);
			}
			break;
		case R.id.ibtnheadbackshare:
			sharePopWindow.show();
			break;
		case R.id.ibtnheadbackyaoqiu:
			if (sceneEntity != null) {
				// Invites use the first report in the list, and nothing happens while the list is
				// empty.
				SceneReposrtListEntity resportListEntity = getShareContent();
				if (resportListEntity != null) {
					getImgUrl(resportListEntity.getNsrImgUrl());
					RequestFriendActivity.launcher(this,
							sceneEntity.getNsIntro(), title,
							sceneEntity.getNsShortUrl(), xcImgUrl);
				}
			}
			break;
		}
	}

	/**
	 * Returns the adapter's first item, or null when the adapter has no items.
	 */
	public SceneReposrtListEntity getShareContent() {
		SceneReposrtListEntity resportListEntity = null;
		if (sceneAdapter != null && sceneAdapter.getAlObjects() != null
				&& sceneAdapter.getAlObjects().size() > 0) {
			resportListEntity = (SceneReposrtListEntity) sceneAdapter
					.getAlObjects().get(0);
		}
		return resportListEntity;
	}

	/**
	 * 点击图片回调
	 * 
	 * @param indexUrl
	 *            点击的图片url
	 * @param imageUrls
	 *            所有的图片urls
	 */
	@Override
	public void onclickImage(String indexUrl, String imageUrls) {
		PhotoListActivity.launcher(this, indexUrl, imageUrls);
	}

	@Override
	public void onclickvideo(String videourl) {

		// An empty video address is ignored.
		if (!TextUtils.isEmpty(videourl)) {
			XhMmMediaPlayerActivity.luncher(this, videourl, title);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// The list is reloaded only when request 8 returns RESULT_OK with the "comment" extra
		// true.
		if (requestCode == 8
				&& resultCode == RESULT_OK && data != null) {

			boolean doComment = data.getBooleanExtra("comment", false);

			if (doComment) {
				// 评论了现场
				pullToRefreshListView.headRefreshing();
			}
		}
	}

	/**
	 * 说明：登录提示
	 */
	private void alertLogin() {

		// The dialog's Login button opens the login screen; the Cancel button just closes the
		// dialog.
		final Dialog dialog = new Dialog(SceneDetailActivity.this,
				R.style.update_dialog_style);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.login_check_dialog_layout,
				null);
		Button btnLogin = (Button) layout.findViewById(R.id.btnDlgLgoin);
		Button btnCancel = (Button) layout.findViewById(R.id.btnDlgCancel);

		btnLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 进入登录页面
				LoginActivity.launcher(SceneDetailActivity.this, true);
				dialog.cancel();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 取消
				dialog.cancel();
			}
		});
		dialog.setContentView(layout);
		dialog.show();
		// 设置宽度
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		// The width is 87 percent of the display, so a 1080-pixel-wide screen gives 939 pixels.
		// The height is a fixed 300 pixels and alpha is 0.9, and the attributes are applied after
		// show().
		p.width = (int) (d.getWidth() * 0.87);
		p.height = 300;
		p.alpha = 0.9f;
		dialog.getWindow().setAttributes(p);
	}

	/**
	 * 设置动画，展开、隐藏view
	 * 
	 * @param target
	 *            view对象 展开、隐藏标志
	 */
	private void animateView(View target, int type) {
		// In dispatchTouchEvent, type 1 collapses the view and type 0 restores it, both over 300
		// ms.
		Animation anim = new TitleExpandAnimation(target, type);
		anim.setDuration(300);
		target.startAnimation(anim);
	}

	private void titleAnimateView(View target, int type) {
		Animation anim = new TitleExpandAnimation(target, type);
		anim.setDuration(300);
		target.startAnimation(anim);
	}

	/**
	 * Only swaps the follow icon to match the given state.
	 */
	public void collection(boolean isCollection) {
		if (isCollection) {// 是收藏
			ibtnFollow.setImageResource(R.drawable.ic_follow_press);
		} else {
			ibtnFollow.setImageResource(R.drawable.ic_follow_normal);
		}
	}

	/**
	 * 监听触屏事件，决定展开、隐藏头部、底部view
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// super runs first so child views still get every event; its result is ignored and false
		// is returned.
		super.dispatchTouchEvent(event);
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// 记录当前y坐标
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// 手指抬起时判断是向上滑动、向下滑动
			boolean flag;
			// For example, down at y=500 and up at y=420 gives dY=80 and flag false (the finger
			// moved up), so visible bars collapse; a move of 8 pixels or less changes nothing.
			float dY = Math.abs(event.getY() - lastY);
			if (event.getY() > lastY) {
				flag = true;
			} else {
				flag = false;
			}
			lastY = event.getY();
			// 往上滑动隐藏头部、底部
			if (dY > 8 && !mIsTitleHide && !flag) {

				titleAnimateView(llscene_title, 1);
				animateView(rlbottomlayout, 1);
				isAnim = true;
				// 显示头部、底部
			} else if (dY > 8 && mIsTitleHide && flag) {

				titleAnimateView(llscene_title, 0);
				animateView(rlbottomlayout, 0);
				isAnim = true;
			}
			// mIsTitleHide flips only when a collapse or restore actually started.
			if (isAnim) {
				mIsTitleHide = !mIsTitleHide;
				isAnim = false;
			}
			break;
		default:
			break;
		}
		return false;
	}

	private TextView textView;
	/**
	 * Uses the first width when voting is "1", otherwise the second. The count TextView is kept
	 * only when voting is allowed, for DianZanTask to update.
	 */
	private void allowVote(float scene_pop_width1, float scene_pop_width2,
			TextView textView) {
		if ("1".equals(allowVote)) {
			this.scene_pop_width = scene_pop_width1;
			this.textView = textView;
			llDianZan.setVisibility(View.VISIBLE);

		} else {
			this.scene_pop_width = scene_pop_width2;
			llDianZan.setVisibility(View.GONE);

		}
	}

	/**
	 * 点击item事件
	 */
	@Override
	public void ontouch(MotionEvent motionEvent, int position, TextView textView) {
		itemSceneEntity = (SceneReposrtListEntity) sceneAdapter
				.getItem(position);
		String id = itemSceneEntity.getRelationNewsId();
		// An empty relation id is treated as "0"; a value above 0 means there is related news to
		// open.
		if (TextUtils.isEmpty(id)) {
			id = "0";
		}
		if (Integer.parseInt(id) > 0) {
			llNewsDetail.setVisibility(View.VISIBLE);
			// With related news, the widths are scene_pop_more_width (voting) or scene_pop_width
			// (no voting). Without it, they are scene_pop_width or scene_pop_two_width.
			allowVote(
					getResources().getDimension(R.dimen.scene_pop_more_width),
					getResources().getDimension(R.dimen.scene_pop_width),
					textView);
		} else {
			llNewsDetail.setVisibility(View.GONE);
			allowVote(getResources().getDimension(R.dimen.scene_pop_width),
					getResources().getDimension(R.dimen.scene_pop_two_width),
					textView);
		}

		// With COMPLEX_UNIT_PX the value comes back unchanged, so the width is just the chosen
		// pixel dimension truncated to an int.
		float screenWidth = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_PX, scene_pop_width, getResources()
						.getDisplayMetrics());
		int width = (int) screenWidth;
		LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) llPopupLayout
				.getLayoutParams();
		layoutParams.width = width;
		llPopupLayout.setLayoutParams(layoutParams);

		// imgUrl is refreshed for the touched report before the popup opens.
		getImgUrl(itemSceneEntity.getNsrImgUrl());
		popupWindowTools.show(motionEvent, popWindow);
	}

	/**
	 * Keeps only the first address from the split. It falls back to empty when the split yields
	 * null or no items.
	 */
	public void getImgUrl(String imgUrls) {
		String[] imgs = AddressUtil.splitSceneImgAddress(imgUrls);
		if (imgs != null && imgs.length > 0) {
			imgUrl = imgs[0];
		} else {
			imgUrl = "";
		}
	}

	/**
	 * 异步访问广告数据
	 */
	private class AdvertiseTask extends
			AsyncTask<String, Void, AdverticeEntity> {
		@Override
		protected AdverticeEntity doInBackground(String... params) {
			// The scene id arrives as the only parameter, passed alongside fixed request codes.
			String nsid = params[0];
			AdverticeEntity iEntity = WebResponse.getAdvertiseInfo(
					"1003", nsid, "27");
			return iEntity;
		}

		@Override
		protected void onPostExecute(AdverticeEntity result) {
			super.onPostExecute(result);

			// On a result, the banner is shown, its image loaded, the click address stored with
			// the helper's parameters added, and a hide scheduled after 3000 ms. A null result
			// hides the banner.
			if (result != null) {
				showAdv(View.VISIBLE);
				UIApplication.getInstance().displayImage(imgAdvertise,
						result.getImgUrl(), 0);
				advWebUrl = HttpRequestHelper.getInstance().addParams(
						result.getWebUrl());
				advWebTitle = result.getTitle();
				delayCloseAvd(3000);
			} else {
				showAdv(View.GONE);
			}
		}
	}

	@Override
	public void share() {
		// Shares the whole scene using the first report's image and short share text. The video
		// flag is always false here, and shortUrl comes from the last header update.
		if (sceneEntity != null) {
			SceneReposrtListEntity resportListEntity = getShareContent();
			if (resportListEntity != null) {

				getImgUrl(resportListEntity.getNsrImgUrl());
				boolean hasVoid = false;
				UmengShareUtil.getStance(this).share(true, title,
						sceneEntity.getNsRemarks(),
						resportListEntity.getNsShareTextMin(),
						sceneEntity.getNsShareTextMax(), shortUrl, imgUrl,
						hasVoid, resportListEntity.getNsrVodImgUrl(), xcImgUrl);
			}
		}
	}

	@Override
	public void inviteByWeChat() {
		// The network is checked first. Without sceneEntity a loading toast appears, and with an
		// empty report list nothing happens.
		if (UIApplication.application.isHasNetWork()) {
			if (sceneEntity != null) {
				SceneReposrtListEntity resportListEntity = getShareContent();
				if (resportListEntity != null) {
					getImgUrl(resportListEntity.getNsrImgUrl());
					UmengShareUtil.getStance(this).shareWX(title,
							sceneEntity.getNsRemarks(),
							sceneEntity.getNsIntro(),
							sceneEntity.getNsWxShareUrl(), xcImgUrl);
				}
			} else {
				ToastView.showToast(R.string.data_loading);
			}
		} else {
			ToastView.showToast(R.string.network_error);
		}
	}

	@Override
	public void inviteBySms() {
		// The SMS invite sends the scene's invitation text and does nothing while the report list
		// is empty.
		if (sceneEntity != null) {
			SceneReposrtListEntity resportListEntity = getShareContent();
			if (resportListEntity != null) {
				getImgUrl(resportListEntity.getNsrImgUrl());
				UmengShareUtil.getStance(this).shareSMS(
						sceneEntity.getNsYaoqingText(), xcImgUrl);
			}
		} else {
			ToastView.showToast(R.string.data_loading);
		}
	}

	/**
	 * 异步访问点赞
	 */
	private class DianZanTask extends AsyncTask<String, Void, StatusEntitiy> {
		@Override
		protected StatusEntitiy doInBackground(String... params) {
			StatusEntitiy entitiy;
			String reportId = params[0];
			String nsId = params[1];

			// The call passes a fixed 0 followed by the report id and the scene id.
			entitiy = WebResponse.handleDianzan(0, reportId, nsId);
			return entitiy;
		}

		@Override
		protected void onPostExecute(StatusEntitiy result) {
			super.onPostExecute(result);

			if (result != null) {
				String status = result.getStatus();

				// On success, the shown count is the report's stored count plus one, so "12"
				// displays 13; the server's message is toasted whether or not the like succeeded.
				if (WebResponse.success(status)) {
					String num = itemSceneEntity.getNsrGoodNum();
					Integer n = Integer.parseInt(num) + 1;
					textView.setText(n + "");
				}
				ToastView.showToast(result.getData());
			}
		}
	}

	/**
	 * 线程加载现场位置名称、快讯、编辑
	 */
	RequstWebTask.IAsyncTaskLister asyncTaskLister = new RequstWebTask.IAsyncTaskLister() {

		@Override
		public void onProgressUpdate(Object object) {
			// Fills the header: title, report and viewer counts, comment count, intro, voting flag
			// and share link.
			SceneEntity sentity = (SceneEntity) object;
			shortUrl = sentity.getNsWxShareUrl();// 短连接
			// 设置标题
			title = sentity.getNsTitle();
			tvdetailTitle.setText(title);
			// 报道人数
			tvbaodaonumber.setText(getResources().getString(
					R.string.str_baodao_num)
					+ sentity.getReports());
			// 参与人数
			tvshowjoinnumber.setText(sentity.getBrowses()
					+ getResources().getString(R.string.str_user_see));

			// 评论数量
			tvheadbackcomm.setText(sentity.getComments());
			// 现场简介
			nsIntro = sentity.getNsIntro();
			// 是否允许点赞
			allowVote = sentity.getNsAllowVote();
			sceneAdapter.setNsAllowVote(allowVote);
			// Only on the first update, the adapter is filled from the header's report list so
			// that rows appear early. The flag is then cleared, and later pages come only through
			// onPostExecute.
			if (isLoadLocationFlag) {
				List<Object> locationdatalist = sentity.getReportList();
				if (locationdatalist != null && locationdatalist.size() > 0) {
					sceneAdapter.setList(locationdatalist, true);
				}
				isLoadLocationFlag = false;
			}
		}

		@Override
		public void onPreExecute() {
		}

		@Override
		public List<Object> doInBackground(int currentPage) {
			// 访问现场和快讯已经编辑获取缓存现场品论列表
			List<Object> reportList = null;
			// 现场信息提前显示
			if (isLoadLocationFlag) {
				sceneEntity = (SceneEntity) WebResponse
						.getSceneDetailCache(nsrId);
				if (sceneEntity != null) {
					pullToRefreshListView.updateUI(sceneEntity);
				}
			}
			// The live request is made for each page. Its "data" JSON is parsed into reports and
			// attached to the entity, and null is returned when the entity is null or its data is
			// empty.
			sceneEntity = (SceneEntity) WebResponse.getLiveReport("0",
					currentPage + "", nsrId);
			if (sceneEntity != null) {
				// 获得现场评论列表
				if (!TextUtils.isEmpty(sceneEntity.getData())) {
					reportList = JsonParse.getJsonParse().parseWebDataToList(
							"data",
							sceneEntity.getData(),
							SceneReposrtListEntity.class);
					sceneEntity.setReportList(reportList);
				}
				pullToRefreshListView.updateUI(sceneEntity);
			}
			return reportList;
		}

		@Override
		public void onPostExecute(List<Object> alObjects, int currentPage,
				boolean isRefresh) {
			// On a refresh the adapter is cleared before the page's items are set.
			if (isRefresh) {
				sceneAdapter.clear();
			}
			sceneAdapter.setList(alObjects, true);
		}
	};

	/**************************************************** 异步收藏、取消收藏 begin *****************************************/
	/**
	 * 说明：收藏、取消收藏或查询是否已收藏
	 */
	public class CollectionTask extends AsyncTask<String, Void, String> {
		/**
		 * True toggles the collection state; false only queries it.
		 */
		boolean isAddCollection;

		public CollectionTask(boolean isAddCollection) {
			super();
			this.isAddCollection = isAddCollection;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The follow button stays disabled until onPostExecute re-enables it, so taps cannot
			// start overlapping toggles.
			ibtnFollow.setClickable(false);
		}

		@Override
		protected String doInBackground(String... params) {
			if (isAddCollection) {
				// 收藏按扭动作
				if (sceneEntity != null) {
					// An already collected scene is deleted by its id; otherwise it is added with
					// its title, intro and the sum of its comments and reports. isCollection
					// changes only when the DAO reports success.
					if (isCollection) {
						// 已经收藏
						// 取消收藏
						boolean collection = collectionDao
								.deleteNewsById(sceneEntity.getId());
						if (collection) {
							isCollection = false;
						}
					} else {
						// 添加收藏
						String comment = sceneEntity.getComments();
						// Empty counts are read as 0, so comments "5" with reports "" store "5".
						if (TextUtils.isEmpty(comment)) {
							comment = "0";
						}
						String report = sceneEntity.getReports();
						if (TextUtils.isEmpty(report)) {
							report = "0";
						}
						boolean collection = collectionDao.addCollection(
								sceneEntity.getId(), title, nsIntro,
								(Integer.parseInt(comment) + Integer
										.parseInt(report))
										+ "");
						if (collection)
							isCollection = true;
					}
				}
			} else {// 查询是否收藏
				// Query errors are printed and leave isCollection unchanged.
				if (!TextUtils.isEmpty(nsrId)) {
					try {
						isCollection = collectionDao.findNewsById(nsrId);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Toggles show a toast; a query only updates the icon.
			if (isAddCollection) {
				if (isCollection) {
					ToastView.showToast(R.string.str_step_follow_success);
				} else {
					ToastView.showToast(R.string.str_cancel_step_follow);
				}
			}

			collection(isCollection);
			ibtnFollow.setClickable(true);
		}
	}

	class StepFollowAsyncTask extends
			AsyncTask<Integer, Void, FollowStepEntitiy> {

		@Override
		protected FollowStepEntitiy doInBackground(Integer... params) {
			// Sends the first integer parameter along with nsrId, then toasts the server's data
			// text when a result arrives.
			FollowStepEntitiy entity = WebResponse.stepToFollow(params[0],
					nsrId);
			return entity;
		}

		@Override
		protected void onPostExecute(FollowStepEntitiy result) {
			super.onPostExecute(result);
			if (result != null) {
				ToastView.showToast(result.getData());
			}
		}
	}
	/**************************************************** 异步收藏、取消收藏 end ***********************************/

}
