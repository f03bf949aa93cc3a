/*
 * Shows one scene's details with two content tabs and actions to collect, share, report, open a
 * map and open the creator's profile. onCreate binds the views, registers with EventBus and runs
 * initData. initData reads sceneId and the push flag from the intent, reloads the login id,
 * requests the detail from the server and shows the live tab. The loaded SceneDetailModel is
 * shared state: most click handlers need it and skip or fail without it. Tab switches keep
 * currentPage, the cursor position and the label colours in step. An upward swipe collapses the
 * header, with a one-time guide overlay after the first collapse.
 */
package net.dravator.xwxc.activity.main.hot.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Random;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.main.MainActivity;
import net.dravator.xwxc.activity.main.event.CollectUpdateEvent;
import net.dravator.xwxc.activity.main.event.CommentEvent;
import net.dravator.xwxc.activity.main.event.LoginExpiredEvent;
import net.dravator.xwxc.activity.main.event.LoginEvent;
import net.dravator.xwxc.activity.main.hot.fragment.SceneLiveFragment;
import net.dravator.xwxc.activity.main.hot.fragment.WatchAndChatFragment;
import net.dravator.xwxc.activity.main.hot.model.SceneDetailModel;
import net.dravator.xwxc.activity.main.my.activity.LoginActivity;
import net.dravator.xwxc.activity.main.my.activity.OtherPersonalActivity;
import net.dravator.xwxc.activity.main.my.activity.TipOffActivity;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.main.my.personal.Personal2Activity;
import net.dravator.xwxc.activity.util.LogUtil;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.CollectRes;
import net.dravator.xwxc.activity.webservice.response.SceneDetailRes;
import net.dravator.xwxc.activity.widget.SlideAnimation;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also acts as the click listener for the share dialog's platform icons; onClick tells them apart
 * by view id.
 */
public class SceneDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Filled by ButterKnife.bind in onCreate and nulled on unbind. These fields stay
	 * package-private because the binder assigns them directly.
	 */
	@BindView(R.id.rlTitleLayout)
	RelativeLayout rlTitleLayout;
	@BindView(R.id.ivBack)
	ImageView ivBack;
	@BindView(R.id.ivDetail)
	ImageView ivDetail;
	@BindView(R.id.ivRefresh)
	ImageView ivRefresh;
	@BindView(R.id.ivCollect)
	ImageView ivCollect;
	@BindView(R.id.ivShare)
	ImageView ivShare;
	@BindView(R.id.tvSceneTitle)
	TextView tvSceneTitle;
	@BindView(R.id.llExpandLayout)
	LinearLayout llExpandLayout;
	@BindView(R.id.ivDashLine)
	ImageView ivDashLine;
	@BindView(R.id.rlReportInfo)
	RelativeLayout rlReportInfo;
	@BindView(R.id.tvReportNum)
	TextView tvReportNum;
	@BindView(R.id.tvLookNum)
	TextView tvLookNum;
	@BindView(R.id.ivTipOff)
	ImageView ivTipOff;
	@BindView(R.id.tvSceneContent)
	TextView tvSceneContent;
	@BindView(R.id.ivCreateSceneUserIcon)
	CircleImageView ivCreateSceneUserIcon;
	@BindView(R.id.tvCreateSceneUserName)
	TextView tvCreateSceneUserName;
	@BindView(R.id.tvCreateSceneTime)
	TextView tvCreateSceneTime;
	@BindView(R.id.tvCreateSceneAddress)
	TextView tvCreateSceneAddress;
	@BindView(R.id.ivShowMap)
	ImageView ivShowMap;
	@BindView(R.id.llCursorLayout)
	LinearLayout llCursorLayout;
	@BindView(R.id.tvSceneLive)
	TextView tvSceneLive;
	@BindView(R.id.tvWatchAndChat)
	TextView tvWatchAndChat;
	@BindView(R.id.ivCursor)
	ImageView ivCursor;
	@BindView(R.id.frameLayoutContent)
	FrameLayout frameLayoutContent;
	@BindView(R.id.rlSceneDetailFirstGuideLayout)
	FrameLayout rlSceneDetailFirstGuideLayout;
	@BindView(R.id.rlSceneDetailSecondGuideLayout)
	FrameLayout rlSceneDetailSecondGuideLayout;


	/* fragment切换 */
	private SceneLiveFragment sceneLiveFragment;                         //场内直播
	/**
	 * Each fragment is either found by tag in initData or created lazily by switchFragment, so it
	 * may be null until its tab is first shown.
	 */
	private WatchAndChatFragment watchAndChatFragment;                    //坐观天下

	private FragmentManager fragmentManager;

	/**
	 * Null until loadSceneDetail succeeds; handlers that need scene data check it first.
	 */
	private SceneDetailModel sceneDetailModel;

	/* tab当前位置 */
	private int currentTab = 0;

	/* 游标同时初始宽度和偏移量 */
	private int cursorWidth = 0;

	/**
	 * userId is "0" when no login is stored; initData, loginEventBus and tipOff overwrite it.
	 * sceneId comes from the intent and is sent as a string to the server calls.
	 */
	private String userId = "0";
	private String sceneId = "0";
	private String sceneTitle = "";
	private double nsLat = 0;
	private double nsLng = 0;
	/**
	 * currentPage selects which fragment is shown and refreshed, while currentTab separately
	 * records where the cursor sits for the next animation.
	 */
	private int currentPage = 0;

	/**
	 * The share dialog and its six icon views are built on first open. They are discarded when
	 * dismissShareDialog runs while the dialog is showing.
	 */
	private Dialog shareDialog;
	private ImageView qqFriendIcon;
	private ImageView wxFriendIcon;
	private ImageView sinaIcon;
	private ImageView qzoneIcon;
	private ImageView wxCircleIcon;
	private ImageView copyLinkIcon;
	/**
	 * touchStartY holds the Y of the last ACTION_DOWN or ACTION_UP. detailShown tracks whether the
	 * header block is expanded, which it is at start.
	 */
	private float touchStartY = 0;
	private boolean detailShown = true; // 保存详情的显示状态

	/**
	 * Set from the "isPush" extra; it decides whether leaving the page opens MainActivity.
	 */
	private boolean fromPush = false;

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void commentEvent(CommentEvent event) {
		// Type "2" sets the live tab's count from a decimal string and ignores an empty count.
		// Type "1" reloads the chat tab from page 1 without the loading dialog. Other types are
		// ignored.
		if (event.getType().equals("2")) {
			if (!TextUtils.isEmpty(event.getCount())) {
				int size = Integer.parseInt(event.getCount());
				sceneLiveFragment.incrementCommentCount(size);
			}
		} else if (event.getType().equals("1")) {

			watchAndChatFragment.setPage(1);
			watchAndChatFragment.loadData(false);
		}
	}

	/**
	 * Refreshes userId after a login. If no login model is stored, userId keeps its previous
	 * value.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void loginEventBus(LoginEvent loginEvent) {
		LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
		if (loginModel != null) {
			userId = String.valueOf(loginModel.getId());
		}
	}

	/**
	 * Follows the same steps as the "-1" server code handling: broadcast the expiry, then show msg
	 * in the session dialog.
	 */
	public void forceLogout(String msg) {
		EventBus.getDefault().post(new LoginExpiredEvent()); //是否退出
		showSessionExpiredDialog(this, msg);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scene_detail);
		// Views must be bound before initData, which uses them. Registering before loading means
		// events posted from then on reach this page.
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register in onCreate, so EventBus stops delivering events to a destroyed
		// page.
		EventBus.getDefault().unregister(this);
	}

	private void initData() {
		// getStringExtra returns null when "sceneId" is absent, which replaces the "0" default.
		Intent intent = getIntent();
		if (intent != null) {
			sceneId = intent.getStringExtra("sceneId");
			fromPush = intent.getBooleanExtra("isPush", false);
		}
		LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
		if (loginModel != null) {
			userId = String.valueOf(loginModel.getId());
		}
		fragmentManager = getSupportFragmentManager();
		// Looking fragments up by tag reuses the ones the fragment manager restored after
		// recreation, instead of adding duplicates.
		sceneLiveFragment = (SceneLiveFragment) fragmentManager.findFragmentByTag("live");
		watchAndChatFragment = (WatchAndChatFragment) fragmentManager.findFragmentByTag("chat");
		ivDashLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		loadSceneDetail();
		// Starts on tab 0, the initial value of currentPage, then puts the cursor and the label
		// colours on the same tab.
		showFragment(currentPage);
		initCursor();
		// During onCreate the tab label is not yet laid out and reports width 0. cursorWidth
		// therefore stays 0 here and is read again on the next tab change.
		moveCursor(0);
		updateTabColors(0);
		// Long-pressing the title or the intro copies its text. The handler returns false when
		// there is nothing to copy, which leaves the long press unconsumed.
		tvSceneTitle.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				boolean hasContent = false;
				if (sceneDetailModel != null && !TextUtils.isEmpty(sceneDetailModel.getNsTitle())) {
					hasContent = true;
					ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					copy.setText(sceneDetailModel.getNsTitle());
					ToastUtil.showToast("已复制到粘贴板～!");
				}
				return hasContent;
			}
		});
		tvSceneContent.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				boolean hasContent = false;
				if (sceneDetailModel != null && !TextUtils.isEmpty(sceneDetailModel.getNsIntro())) {
					hasContent = true;
					ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					copy.setText(sceneDetailModel.getNsIntro());
					ToastUtil.showToast("已复制到粘贴板～!");
				}
				return hasContent;
			}
		});
	}

	/**
	 * 加载场景详情
	 */
	private void loadSceneDetail() {
		// When isNetworkConnected() is false, nothing is requested and no error is shown.
		// sceneDetailModel then stays null, so the handlers that need it return early.
		if (WZXCApplication.instance.isNetworkConnected()) {
			WebServiceApi.getSceneDetail(new ResponseListener<SceneDetailRes>() {
				@Override
				public void onSuccess(SceneDetailRes response) {
					// Server code "1" with data fills the header, and "1" without data changes
					// nothing. "-1" treats the session as expired, and any other code toasts the
					// server message. A null response is ignored.
					if (null != response) {
						if (response.getCode().equals("1")) {
							if (response.getData() != null) {
								// The model is stored before the UI is filled. Collection state
								// "0" shows the not-collected icon; any other value shows the
								// collected one.
								sceneDetailModel = response.getData();
								//记录收藏状态
								if (sceneDetailModel.getCollectionStates().equals("0")) {
									ivCollect.setImageResource(R.drawable.iv_collect);
								} else {
									ivCollect.setImageResource(R.drawable.iv_collect_has);
								}
								// Coordinates and title are copied into fields for the map screen
								// and for getSceneTitle.
								nsLat = sceneDetailModel.getNsLat();
								nsLng = sceneDetailModel.getNsLng();
								sceneTitle = sceneDetailModel.getNsTitle();
								tvSceneTitle.setText(sceneTitle);
								tvReportNum.setText(sceneDetailModel.getReportCount() + " 报道");
								tvLookNum.setText(String.valueOf(sceneDetailModel.getPvCount()));
								tvSceneContent.setText(sceneDetailModel.getNsIntro());
								String avatar = sceneDetailModel.getUserAvatar();
								if (!TextUtils.isEmpty(avatar)) {
									// Glide loads only when this callback runs on the main thread;
									// otherwise the avatar view keeps what it showed before.
									if (com.bumptech.glide.util.Util.isOnMainThread()) {
										Glide.with(SceneDetailActivity.this)
												.load(avatar)
												.placeholder(R.drawable.icon_head)
												.into(ivCreateSceneUserIcon);
									}
								} else {
									if (com.bumptech.glide.util.Util.isOnMainThread()) {
										Glide.with(SceneDetailActivity.this)
												.load(Integer.valueOf(R.drawable.icon_head))
												.into(ivCreateSceneUserIcon);
									}
								}
								tvCreateSceneUserName.setText("创建人:" + sceneDetailModel.getUserNickName());
								tvCreateSceneTime.setText(sceneDetailModel.getOnlyTime());
								tvCreateSceneAddress.setText(sceneDetailModel.getNsAddress());
								// The map button appears only when getMapChatState() is 1. It then
								// shows one of five images, picked at random on each load.
								// randomMapIndex returns 0 to 4, so the default branch serves only
								// as a fallback.
								if (sceneDetailModel.getMapChatState() == 1) {
									switch (randomMapIndex()) {
										case 0:
											ivShowMap.setImageResource(R.drawable.iv_map0);
											break;
										case 1:
											ivShowMap.setImageResource(R.drawable.iv_map1);
											break;
										case 2:
											ivShowMap.setImageResource(R.drawable.iv_map2);
											break;
										case 3:
											ivShowMap.setImageResource(R.drawable.iv_map3);
											break;
										case 4:
											ivShowMap.setImageResource(R.drawable.iv_map4);
											break;
										default:
											ivShowMap.setImageResource(R.drawable.iv_map0);
											break;
									}
									ivShowMap.setVisibility(View.VISIBLE);
								} else {
									ivShowMap.setVisibility(View.GONE);
								}
							}
						} else if (response.getCode().equals("-1")) {
							EventBus.getDefault().post(new LoginExpiredEvent()); //是否退出
							showSessionExpiredDialog(SceneDetailActivity.this, response.getMessage());
						} else {
							ToastUtil.showToast(response.getMessage());
						}
					}
				}

				@Override
				public void onError(String result) {
					ToastUtil.showToast(result);
				}
			}, String.valueOf(sceneId), String.valueOf(userId));
		}
	}

	/**
	 * Draws uniformly from 0 to 4 using a fresh Random; for example, 3 selects iv_map3 in
	 * loadSceneDetail.
	 */
	public int randomMapIndex() {
		Random random = new Random();
		return random.nextInt(5);
	}

	/**
	 * 按照索引显示相应的fragment
	 */
	private void showFragment(int i) {
		// Both fragments are hidden before the switch, so only the requested one is visible after
		// commit.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideAllFragments(transaction);
		switchFragment(i, transaction);
		transaction.commit();
	}

	/**
	 * 隐藏所有的fragment
	 */
	private void hideAllFragments(FragmentTransaction transaction) {
		// The null checks are needed because a fragment exists only after its tab was first shown
		// or the fragment was restored.
		if (null != sceneLiveFragment) {
			transaction.hide(sceneLiveFragment);
		}
		if (null != watchAndChatFragment) {
			transaction.hide(watchAndChatFragment);
		}
	}

	/**
	 * 显示指定的fragment
	 *
	 * @param i           当前位置
	 * @param transaction 事务
	 */
	private void switchFragment(int i, FragmentTransaction transaction) {
		// On the first visit to a tab, the fragment is added under the tag that initData looks up
		// after recreation; later visits only show it. An index other than 0 or 1 leaves both
		// fragments hidden.
		switch (i) {
			case 0:                                                                //场内直播
				if (null == sceneLiveFragment) {
					sceneLiveFragment = new SceneLiveFragment();
					transaction.add(R.id.frameLayoutContent, sceneLiveFragment, "live");
				} else {
					transaction.show(sceneLiveFragment);
				}
				break;
			case 1:                                                                //坐观天下
				if (null == watchAndChatFragment) {
					watchAndChatFragment = new WatchAndChatFragment();
					transaction.add(R.id.frameLayoutContent, watchAndChatFragment, "chat");
				} else {
					transaction.show(watchAndChatFragment);
				}
				break;
		}
	}

	/**
	 * Returns the current user id as a string, "0" when nobody is logged in.
	 */
	public String getCurrentUserId() {
		return userId;
	}

	public String getSceneId() {
		return sceneId;
	}

	/**
	 * Adds one to the view count label only after the detail has loaded; for example, "41" becomes
	 * "42". Text that does not parse as an integer is logged and left unchanged.
	 */
	public void increaseLookCount() {
		//在查看量上+1
		if (null != sceneDetailModel) {
			try {
				int currentLookCount = Integer.parseInt(tvLookNum.getText().toString());
				currentLookCount += 1;
				tvLookNum.setText(String.valueOf(currentLookCount));
			} catch (Exception e) {
				LogUtil.logDebug(e.toString());
			}
		}
	}

	public String getSceneTitle() {
		return sceneTitle;
	}

	/**
	 * 初始化一个固定长度的下滑线,并且下划线的位置总是和它所指向的Item的位置一样
	 */
	private void initCursor() {
		// An identity translation, so the cursor image starts at its layout position; the tab
		// offset comes from the animation in moveCursor.
		Matrix matrix = new Matrix();
		matrix.postTranslate(0, 0);
		ivCursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	/**
	 * tab切换时的动画
	 */
	private void moveCursor(int i) {
		// The width is read lazily because a view that is not yet laid out reports 0. While it is
		// 0, the animation moves by 0 and the width is read again on the next call.
		if (cursorWidth == 0) {
			cursorWidth = tvSceneLive.getWidth();
		}
		// Animates from the previous tab's offset to the new one. With a tab width of 540 px,
		// going from tab 0 to tab 1 translates from 0 to 540. fillAfter keeps the cursor at the
		// end position.
		Animation tabAnimation = new TranslateAnimation(cursorWidth * currentTab, cursorWidth * i, 0, 0);
		currentTab = i;
		tabAnimation.setFillAfter(true);// True:图片停在动画结束位置
		tabAnimation.setDuration(300);
		ivCursor.startAnimation(tabAnimation);

		// Sizes the cursor to half the screen width; on a 1080 px wide screen it becomes 540 px.
		// The cast assumes ivCursor sits inside a LinearLayout.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenW = metrics.widthPixels;
		int width = screenW / 2;
		//设置游标宽度
		LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) ivCursor.getLayoutParams();
		para.width = width;                      // 控件的宽强制设定
		ivCursor.setLayoutParams(para);
	}

	/**
	 * 更新文本颜色
	 */
	private void updateTabColors(int i) {
		// Expects the first two children of llCursorLayout to be the tab TextViews. The selected
		// index gets the highlight colour and the other tab the normal colour.
		for (int j = 0; j < 2; j++) {
			TextView tabText = (TextView) llCursorLayout.getChildAt(j);
			if (i == j) {
				tabText.setTextColor(getResources().getColor(R.color.color_c20000));
			} else {
				tabText.setTextColor(getResources().getColor(R.color.color_535353));
			}
		}
	}

	/**
	 * layoutState is handed to SlideAnimation: showDetail passes 0 and the upward swipe passes 1.
	 */
	private void slideView(View view,
	                       int layoutState) {
		SlideAnimation slideAnimation = new SlideAnimation(view, layoutState);
		slideAnimation.setDuration(300);
		view.startAnimation(slideAnimation);
	}

	@OnClick(R.id.ivBack)
	void close() {
		exitPage();
	}

	@Override
	public void onBackPressed() {
		exitPage();
	}

	/**
	 * Shared by the back arrow and the system back key. When the page was opened from a push, it
	 * starts MainActivity and finishes this page; otherwise it goes back normally.
	 */
	private void exitPage() {
		if (fromPush) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			transitionForward();
			finish();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 个人主页
	 */
	@OnClick(R.id.ivCreateSceneUserIcon)
	void skipOtherPersonActivity() {
		// Needs the creator id from the loaded detail.
		if (sceneDetailModel == null) {
			return;
		}
		LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
		if (loginModel != null) {
			String loginUserId = String.valueOf(loginModel.getId());
			String createUserId = sceneDetailModel.getCreateUser();
			// If the creator matches the logged-in id, the user's own page opens. Any other
			// creator id that is non-empty and not "0" opens the other-person page. getCreateUser
			// must not be null here, because equals is called on it.
			if (createUserId.equals(loginUserId)) { //进入自己的个人主页
				Intent intent = new Intent(this, Personal2Activity.class);
				intent.putExtra("userId", String.valueOf(loginModel.getId()));
				startActivity(intent);
				transitionForward();
			} else if (!TextUtils.isEmpty(createUserId) && !createUserId.equals("0")) { //进入他人个人主页
				Intent intent = new Intent(this, OtherPersonalActivity.class);
				intent.putExtra("userId", sceneDetailModel.getCreateUser());
				startActivity(intent);
				transitionForward();
			}
		} else { //进入他人个人主页
			if (!TextUtils.isEmpty(sceneDetailModel.getCreateUser()) && !sceneDetailModel.getCreateUser().equals("0")) {
				Intent intent = new Intent(this, OtherPersonalActivity.class);
				intent.putExtra("userId", sceneDetailModel.getCreateUser());
				startActivity(intent);
				transitionForward();
			}
		}
	}

	/**
	 * 显示详情
	 */
	@OnClick(R.id.ivDetail)
	void showDetail() {
		// Acts only when the header is collapsed: it hides the expand button and slides the header
		// back, the reverse of the swipe handled in dispatchTouchEvent.
		if (!detailShown) {
			detailShown = true;
			ivDetail.setVisibility(View.GONE);
			slideView(llExpandLayout, 0);
		}
	}

	/**
	 * 刷新列表信息
	 */
	@OnClick(R.id.ivRefresh)
	void refresh() {
		// Reloads only the visible tab's fragment, starting from page 1. The live tab reloads
		// after a 1 s delay; the chat tab reloads at once.
		if (currentPage == 0) {
			sceneLiveFragment.setPageIndex(1);
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					sceneLiveFragment.loadScenes(true);
				}
			}, 1000);

		} else if (currentPage == 1) {
			watchAndChatFragment.setPage(1);
			watchAndChatFragment.loadData(true);
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
				}
			}, 1000);
		}

	}

	/**
	 * 收藏
	 */
	@OnClick(R.id.ivCollect)
	void collect() {
		// When the user is not logged in, the login screen opens. When logged in but the detail
		// has not loaded, nothing happens.
		boolean isLogin = AppPrefs.isLoggedIn(WZXCApplication.instance);
		if (isLogin) {
			if (sceneDetailModel == null) {
				return;
			}
			LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
			int id = loginModel.getId();
			final String finalState;
			// Request state "1" adds the scene to the collection when it is not collected ("0");
			// "2" removes it otherwise.
			if (sceneDetailModel.getCollectionStates().equals("0")) {
				finalState = "1";
			} else {
				finalState = "2";
			}
			// When isNetworkConnected() is false, no request is sent and a network hint is shown
			// instead.
			if (WZXCApplication.instance.isNetworkConnected()) {
				WebServiceApi.collect(new ResponseListener<CollectRes>() {
					@Override
					public void onSuccess(CollectRes response) {
						if (null != response) {
							// finalState is fixed when the request is sent, so a success flips the
							// local state to what was requested. The new state and sceneId then go
							// to subscribers in a CollectUpdateEvent.
							if (response.getCode().equals("1")) {
								if (finalState.equals("1")) {
									sceneDetailModel.setCollectionStates("1");//被收藏
									ivCollect.setImageResource(R.drawable.iv_collect_has);
									ToastUtil.showToast("收藏成功");
								} else if (finalState.equals("2")) {
									sceneDetailModel.setCollectionStates("0");//未被收藏
									ivCollect.setImageResource(R.drawable.iv_collect);
									ToastUtil.showToast("取消收藏成功");
								}
								EventBus.getDefault().post(new CollectUpdateEvent(sceneDetailModel.getCollectionStates(), sceneId));
							} else if (response.getCode().equals("-1")) {
								EventBus.getDefault().post(new LoginExpiredEvent()); //是否退出
								showSessionExpiredDialog(SceneDetailActivity.this, response.getMessage());
							} else {
								ToastUtil.showToast(response.getMessage());
							}
						} else {
							ToastUtil.showToast("程序开一个小差～!");
						}
					}

					@Override
					public void onError(String msg) {
						ToastUtil.showToast(msg);
					}
				}, String.valueOf(id), String.valueOf(sceneId), finalState);
			} else {
				ToastUtil.showToast("请检查网络是否连接上～!");
			}
		} else {
			Intent loginIntent = new Intent(this, LoginActivity.class);
			startActivity(loginIntent);
			transitionForward();
		}
	}

	/**
	 * 举报
	 */
	@OnClick(R.id.ivTipOff)
	void tipOff() {
		boolean isLogin = AppPrefs.isLoggedIn(WZXCApplication.instance);
		if (isLogin) {
			LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
			// Overwrites the userId field as a side effect, so getCurrentUserId also returns the
			// current value; "0" means no login.
			userId = String.valueOf(loginModel.getId());
		} else {
			userId = "0";
		}
		Intent tipOffIntent = new Intent(this, TipOffActivity.class);
		tipOffIntent.putExtra("userId", userId);
		tipOffIntent.putExtra("sceneId", sceneId);
		tipOffIntent.putExtra("suggesType", "1");
		startActivity(tipOffIntent);
		transitionForward();
		// Closes the share dialog if it is open.
		dismissShareDialog();
	}

	/**
	 * 分享
	 */
	@OnClick(R.id.ivShare)
	void openSharePlatForm() {
		// Builds the full-width, bottom-anchored dialog once and reuses it until
		// dismissShareDialog drops it.
		if (null == shareDialog) {
			shareDialog = new Dialog(this, R.style.loading_dialog);
			shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			shareDialog.setContentView(R.layout.dialog_share);
			qqFriendIcon = (ImageView) shareDialog.findViewById(R.id.ivQqFriend);
			wxFriendIcon = (ImageView) shareDialog.findViewById(R.id.ivWxFriend);
			sinaIcon = (ImageView) shareDialog.findViewById(R.id.ivSina);
			qzoneIcon = (ImageView) shareDialog.findViewById(R.id.ivQzone);
			wxCircleIcon = (ImageView) shareDialog.findViewById(R.id.ivWxCircle);
			copyLinkIcon = (ImageView) shareDialog.findViewById(R.id.ivCopyLink);
			shareDialog.setCancelable(true);
			qqFriendIcon.setOnClickListener(this);
			wxFriendIcon.setOnClickListener(this);
			sinaIcon.setOnClickListener(this);
			qzoneIcon.setOnClickListener(this);
			wxCircleIcon.setOnClickListener(this);
			copyLinkIcon.setOnClickListener(this);
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = shareDialog.getWindow().getAttributes();
			lp.width = display.getWidth();
			Window window = shareDialog.getWindow();
			window.setAttributes(lp);
			window.setGravity(Gravity.BOTTOM);
			shareDialog.getWindow().setWindowAnimations(R.style.dialog_animation);
		}
		// Icons are re-enabled on every show, because onClick disables whichever one was tapped.
		if (!shareDialog.isShowing()) {
			qqFriendIcon.setClickable(true);
			wxFriendIcon.setClickable(true);
			sinaIcon.setClickable(true);
			qzoneIcon.setClickable(true);
			wxCircleIcon.setClickable(true);
			copyLinkIcon.setClickable(true);
			shareDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		// Each platform icon is disabled after a tap to block repeat shares. It stays disabled
		// until the dialog is shown again.
		switch (v.getId()) {
			case R.id.ivQqFriend://QQ
				shareWithCheck(SHARE_MEDIA.QQ);
				qqFriendIcon.setClickable(false);
				break;
			case R.id.ivWxFriend://微信
				shareWithCheck(SHARE_MEDIA.WEIXIN);
				wxFriendIcon.setClickable(false);
				break;
			case R.id.ivSina:  //新浪微博
				doShare(SHARE_MEDIA.SINA);
				sinaIcon.setClickable(false);
				break;
			case R.id.ivQzone://QQ空间
				shareWithCheck(SHARE_MEDIA.QZONE);
				qzoneIcon.setClickable(false);
				break;
			case R.id.ivWxCircle://微信朋友圈
				shareWithCheck(SHARE_MEDIA.WEIXIN_CIRCLE);
				wxCircleIcon.setClickable(false);
				break;
			case R.id.ivCopyLink: //复制链接
				if (sceneDetailModel != null) {
					ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					String link;
					// The link ends with the scene id. Nothing is copied before the detail loads,
					// but the dialog still closes.
					link = "https://share.example/wap/newShare/dist/#/index/SceneId=" + sceneDetailModel.getId();
					copy.setText(link);
				}
				dismissShareDialog();
				copyLinkIcon.setClickable(false);
				break;
		}
	}

	private boolean isInstalled(SHARE_MEDIA platform) {
		return UMShareAPI.get(this).isInstall(this, platform);
	}

	private boolean isSupported(SHARE_MEDIA platform) {
		return UMShareAPI.get(this).isSupport(this, platform);
	}

	private void shareWithCheck(SHARE_MEDIA target) {
		// Qzone shares go through the QQ client, so QQ is the app checked for Qzone. A missing app
		// and an unsupported version each toast a WeChat or QQ message and close the dialog.
		// onClick sends Sina straight to doShare without these checks.
		boolean hasClient = isInstalled(target.equals(SHARE_MEDIA.QZONE) ? SHARE_MEDIA.QQ : target);
		if (hasClient) {
			if (isSupported(target.equals(SHARE_MEDIA.QZONE) ? SHARE_MEDIA.QQ : target)) {
				doShare(target);
			} else {
				if (target.equals(SHARE_MEDIA.WEIXIN) || target.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
					ToastUtil.showToast("您安装的微信版本过低，请升级到最新版本");
					dismissShareDialog();
				} else {
					ToastUtil.showToast("您安装的QQ版本过低，请升级到最新版本");
					dismissShareDialog();
				}
			}
		} else {
			if (target.equals(SHARE_MEDIA.WEIXIN) || target.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
				ToastUtil.showToast("您还没有安装微信～!");
				dismissShareDialog();
			} else {
				ToastUtil.showToast("您还没有安装QQ～!");
				dismissShareDialog();
			}
		}
	}

	/**
	 * Without a loaded detail, the share fails at once with a toast and the dialog closes.
	 */
	private void doShare(final SHARE_MEDIA share_media) {
		if (sceneDetailModel == null) {
			ToastUtil.showToast("分享失败啦");
			dismissShareDialog();
			return;
		}
		try {
			String vod = sceneDetailModel.getNsHasVod();
			String img = sceneDetailModel.getNsHasImg();
			com.umeng.socialize.media.UMImage imageOfShare;
			// Chooses the share thumbnail. It uses the video cover when getNsHasVod() is "1".
			// Otherwise it uses the launcher icon when getNsHasImg() is "0" or the image URL is
			// empty, and the image URL in all other cases.
			if (vod.equals("1")) { //有视频
				imageOfShare = new com.umeng.socialize.media.UMImage(SceneDetailActivity.this, sceneDetailModel.getNsVodUrlImg());
			} else { //没有视频
				if (img.equals("0")) { //没有图片,使用默认图片
					imageOfShare = new com.umeng.socialize.media.UMImage(SceneDetailActivity.this, R.drawable.app_launcher);
				} else { //有图片
					if (!TextUtils.isEmpty(sceneDetailModel.getNsImgUrl())) {
						imageOfShare = new com.umeng.socialize.media.UMImage(SceneDetailActivity.this, sceneDetailModel.getNsImgUrl());
					} else {
						imageOfShare = new com.umeng.socialize.media.UMImage(SceneDetailActivity.this, R.drawable.app_launcher);
					}
				}
			}
			String link;
			link = "https://share.example/wap/newShare/dist/#/index/SceneId=" + sceneDetailModel.getId();
			// The title also serves as the text, and the share SDK reports the outcome to
			// shareCallback. Any exception in this block is printed and the dialog stays open.
			new ShareAction(SceneDetailActivity.this)
					.setPlatform(share_media)
					.withMedia(imageOfShare)
					.withTitle(sceneDetailModel.getNsTitle())
					.withText(sceneDetailModel.getNsTitle())
					.withTargetUrl(link)
					.setCallback(shareCallback)
					.share();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every outcome closes the dialog and toasts the result.
	 */
	private UMShareListener shareCallback = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			dismissShareDialog();
			ToastUtil.showToast("分享成功啦");
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			dismissShareDialog();
			ToastUtil.showToast("分享失败啦");
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			dismissShareDialog();
			ToastUtil.showToast("分享取消了");
		}
	};

	private void dismissShareDialog() {
		// Nulls the dialog only if it was showing, so the next openSharePlatForm builds a new one;
		// a dialog that is not showing is kept.
		if (null != shareDialog && shareDialog.isShowing()) {
			shareDialog.dismiss();
			shareDialog = null;
		}
	}

	/**
	 * 显示地图
	 */
	@OnClick(R.id.ivShowMap)
	void showSceneMapActivity() {
		// Passes the scene's coordinates, title, creator and the whole model to the map screen.
		// Putting the model in an extra requires it to be Parcelable or Serializable.
		if (sceneDetailModel == null) {
			return;
		}
		Intent intent = new Intent(this, SceneMapActivity.class);
		intent.putExtra("sceneId", String.valueOf(sceneId));
		intent.putExtra("createUser", sceneDetailModel.getCreateUser());
		intent.putExtra("sceneTitle", sceneTitle);
		intent.putExtra("nsLat", nsLat);
		intent.putExtra("nsLng", nsLng);
		intent.putExtra("sceneDetailModel", sceneDetailModel);
		startActivity(intent);
		transitionForward();
	}

	/**
	 * tab切换时的监听
	 */
	@OnClick(R.id.tvSceneLive)
	void switchSceneLiveFragment() {
		// currentPage is set first, so refresh targets the new tab.
		currentPage = 0;
		showFragment(0);
		moveCursor(0);
		updateTabColors(0);
	}

	@OnClick(R.id.tvWatchAndChat)
	void switchWatchAndChatFragment() {
		currentPage = 1;
		showFragment(1);
		moveCursor(1);
		updateTabColors(1);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The event always goes to super first, so the swipe check below only watches touches and
		// never blocks them.
		super.dispatchTouchEvent(ev);
		if (detailShown) {
			boolean upVisible = true;
			int eventAction = ev.getAction();
			float currentTouchY = ev.getY();
			switch (eventAction) {
				case MotionEvent.ACTION_DOWN:
					touchStartY = currentTouchY;
					break;
				case MotionEvent.ACTION_UP:
					// On ACTION_UP, the current Y is compared with the last start Y. For example,
					// down at 500 and up at 480 gives an offset of 20, which exceeds 8 and is
					// upward, so a visible header collapses. A move of 8 px or less, or any
					// downward move, leaves it expanded.
					float offSet = Math.abs(currentTouchY - touchStartY);

					if (currentTouchY > touchStartY) {
						// 向下滑动
						upVisible = true;
					} else {
						// 向上滑动
						upVisible = false;
					}
					touchStartY = currentTouchY;
					if (llExpandLayout.getVisibility() == View.VISIBLE && offSet > 8) { //上滑隐藏操作
						if (!upVisible) {
							slideView(llExpandLayout, 1);
							detailShown = false;
							ivDetail.setVisibility(View.VISIBLE);
							// While the preference reports a first open, the first guide appears 1
							// s after a collapse. The flag is cleared only when that delayed step
							// runs.
							boolean isFirstShow = AppPrefs.isFirstOpenSceneDetail(WZXCApplication.instance);
							if (isFirstShow) {
								Handler handler = new Handler();
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										AppPrefs.setFirstOpenSceneDetail(WZXCApplication.instance, false);
										rlSceneDetailFirstGuideLayout.setVisibility(View.VISIBLE);
									}
								}, 1000);
							}
						}
					}
					break;
				default:
					break;
			}
		}
		return false;
	}

	/**
	 * Tapping the first guide replaces it with the second; tapping the second hides it and ends
	 * the guide.
	 */
	@OnClick(R.id.rlSceneDetailFirstGuideLayout)
	void showSecondGuideLayout() {
		rlSceneDetailFirstGuideLayout.setVisibility(View.GONE);
		rlSceneDetailSecondGuideLayout.setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.rlSceneDetailSecondGuideLayout)
	void closeGuideLayout() {
		rlSceneDetailSecondGuideLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards activity results to UMShareAPI, so share flows that return through this
		// activity can complete.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
