/*
 * Runs the app's main screen: a three-page pager with tab headers, a right-hand sliding secondary
 * menu, a start-image fragment and a help overlay. Tab clicks and page swipes both go through
 * initWidgetShowInfo, which recolours the tabs and moves the pager. Login and follow callbacks
 * call showFollowNote. It fetches a follow-note count on a worker thread and hands the result to
 * mHandler, which shows or hides the ivReportNote badge on the main thread. Lifecycle calls are
 * forwarded to the map fragment's view. finish() is overridden so that leaving the screen takes
 * two presses within two seconds.
 */
package net.dravator.xwxc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.dravator.app.update.DownloadService;
import net.dravator.app.update.UpdateApkVerUtil;
import net.dravator.xwxc.R;
import net.dravator.xwxc.amap.IFlagListener;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.commen.MobilUnits;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.entity.NoteEntity;
import net.dravator.xwxc.file.SharedPreferencesDao;
import net.dravator.xwxc.fragment.FollowActionFragment;
import net.dravator.xwxc.fragment.LoadImgFragment;
import net.dravator.xwxc.fragment.MapUIFragment;
import net.dravator.xwxc.fragment.MenuFragment;
import net.dravator.xwxc.main.config.SlideAdapter;
import net.dravator.xwxc.main.config.SlideConfig;
import net.dravator.xwxc.upload.pool.UploadResultBroadCast;
import net.dravator.xwxc.util.LoginBroadCast;
import net.dravator.xwxc.web.WebResponse;
import net.dravator.xwxc.widget.TouchInterceptLayout;
import net.dravator.xwxc.widget.TouchViewPager;

/**
 * Acts as its own listener for login broadcasts, pager touch flags, page changes, clicks and the
 * start-image fragment's intoApp callback.
 */
public class MainActivity extends SlidingFragmentActivity implements
		LoginBroadCast.ILoginListener, IFlagListener,
		ViewPager.OnPageChangeListener, View.OnClickListener,
		LoadImgFragment.IIntoAppListener {
	private SlidingMenu sm = null;
	private TouchViewPager tvpView = null;
	private SlideAdapter slideAdapter = null;
	private ImageButton ibtnUserCenter = null;
	private TextView tvhotview, tvaroundview, tvguanzhuview;
	private RelativeLayout rlhotlayout, rlaroundlayout, rlguanzhulayout;
	private ImageView ivReportNote;
	private ImageView ivhotview, ivaroundview, ivguanzhuview;
	private MenuFragment menuFragment;
	private TouchInterceptLayout rlMainLayout;
	private MapUIFragment aMapFragment = null;
	private FollowActionFragment followActionFragment = null;
	private List<Fragment> fragments;
	private UploadResultBroadCast uploadResultBroadCast;
	/**
	 * initWidget reads this field only once, when it registers the upload receiver, so a value set
	 * later through setUploadResult does not reach the receiver that is already registered.
	 */
	private UploadResultBroadCast.IUploadResult uploadResult;
	private LoginBroadCast loginBroadCast;
	private RelativeLayout rlhelplayout = null;
	LoadImgFragment startImgFragment = null;
	private ImageView ivintro = null;
	private ImageView ivintromap = null;
	/**
	 * Holds the last page passed to onPageSelected; showFollowNote uses it to tell whether the
	 * follow page (index 2) is on screen.
	 */
	private int currentPosition = 0;
	/**
	 * Static, so it is shared by every instance. It is true only during the 2000 ms after a first
	 * exit attempt in finish().
	 */
	private static Boolean isExit = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xwxc_main_activity);
		// Both content views must be set before initWidget looks up views, and initWidget must run
		// before initWidgetShowInfo(0), which uses the tab widgets and the pager.
		MobilUnits.getInsance(this).checkOs();
		setBehindContentView(R.layout.menu_frame);
		startImgFragment = (LoadImgFragment) getSupportFragmentManager()
				.findFragmentById(R.id.startImgFragment);
		startImgFragment.startImg(this);
		initWidget();
		initWidgetShowInfo(0);
		// An intro tag of 1 registers this activity with the application and checks for updates
		// right away; intoApp performs the same two steps when it is called.
		if (SharedPreferencesDao.getIntroTag(this) == 1) {
			UIApplication.getInstance().setMainActivity(this);
			// auto check update info
			UpdateApkVerUtil updateApkVerUtil = UIApplication.application
					.getUpdateApkVerUtil();
			updateApkVerUtil.autoUpdateVerCheck(this);
		}
	}

	public void initWidget() {
		ivintro = (ImageView) findViewById(R.id.ivintro);
		ivintromap = (ImageView) findViewById(R.id.ivintromap);
		rlhelplayout = (RelativeLayout) findViewById(R.id.rlhelplayout);
		rlhelplayout.setOnClickListener(this);
		ibtnUserCenter = (ImageButton) findViewById(R.id.ibtnuserCenter);
		ibtnUserCenter.setOnClickListener(this);
		ivhotview = (ImageView) findViewById(R.id.ivhotview);
		ivaroundview = (ImageView) findViewById(R.id.ivaroundview);
		ivguanzhuview = (ImageView) findViewById(R.id.ivguanzhuview);
		ivReportNote = (ImageView) findViewById(R.id.ivReportNote);
		tvhotview = (TextView) findViewById(R.id.tvhotview);
		tvaroundview = (TextView) findViewById(R.id.tvaroundview);
		tvguanzhuview = (TextView) findViewById(R.id.tvguanzhuview);
		rlhotlayout = (RelativeLayout) findViewById(R.id.rlhotlayout);
		rlaroundlayout = (RelativeLayout) findViewById(R.id.rlaroundlayout);
		rlguanzhulayout = (RelativeLayout) findViewById(R.id.rlguanzhulayout);
		tvpView = (TouchViewPager) findViewById(R.id.tvpView);
		// A limit of 3 keeps all three pages alive, so the map page's fragment is not torn down
		// when the user moves between pages.
		tvpView.setOffscreenPageLimit(3);
		rlhotlayout.setOnClickListener(this);
		rlaroundlayout.setOnClickListener(this);
		rlguanzhulayout.setOnClickListener(this);
		sm = getSlidingMenu();
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f); // 渐变的颜色深度
		sm.setMode(SlidingMenu.RIGHT);
		// With TOUCHMODE_NONE the menu cannot be swiped open; it opens from the user-center
		// button, and onPageSelected enables swiping only on page 2.
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		setSlidingActionBarEnabled(false);
		sm.setBehindScrollScale(0.0f);
		sm.setOnCloseListener(new OnMenuCloseListener());
		sm.setSecondaryMenu(R.layout.menu_frame_two);
		menuFragment = new MenuFragment();
		// commitAllowingStateLoss lets the menu fragment be attached even if the state has already
		// been saved, instead of throwing.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu_frame_two, menuFragment)
				.commitAllowingStateLoss();
		slideAdapter = new SlideAdapter(getSupportFragmentManager());
		fragments = SlideConfig.getIns().getFrames(this);
		slideAdapter.setFragments(fragments);
		tvpView.setAdapter(slideAdapter);
		tvpView.setOnPageChangeListener(this);
		tvpView.setCurrentItem(0);
		rlMainLayout = (TouchInterceptLayout) findViewById(R.id.rlMainLayout);
		// These casts depend on SlideConfig's fragment list having the map fragment at index 1 and
		// the follow fragment at index 2; any other order throws ClassCastException here.
		aMapFragment = (MapUIFragment) SlideConfig.getIns().getFragments()
				.get(1);
		followActionFragment = (FollowActionFragment) SlideConfig.getIns()
				.getFragments().get(2);
		UIApplication.application.setHasOpenApp(true);
		// rigester broadreciver
		uploadResultBroadCast = new UploadResultBroadCast(this);
		uploadResultBroadCast.registerUploadBroadCast(uploadResult);
		loginBroadCast = new LoginBroadCast(this);
		loginBroadCast.registerLoginBroadCastReciver(this);
	}

	/**
	 * mainGone sets the root layout's intercept flag and mainVisiable clears it.
	 */
	public void mainGone() {
		rlMainLayout.setIntercept(true);
	}

	public void mainVisiable() {
		rlMainLayout.setIntercept(false);
	}

	@Override
	public void ontouchDown() {
		if (tvpView != null)
			tvpView.setIsflaging(true);
	}

	/**
	 * Takes a View visibility constant; the translucent background is applied only for
	 * View.VISIBLE.
	 */
	public void showHelpLayout(int visable) {
		rlhelplayout.setVisibility(visable);
		if (visable == View.VISIBLE) {
			rlhelplayout.setBackgroundColor(getResources().getColor(
					R.color.newhandle_transparent));
		}
	}

	@Override
	public void ontouchUp() {
		tvpView.setIsflaging(false);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int index) {
		initWidgetShowInfo(index);
		currentPosition = index;
		// Swiping opens the menu only on page 2 (fullscreen touch mode); on pages 0 and 1 swipes
		// go to the pager and the map.
		switch (index) {
		case 0:
			getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			break;
		case 1:
			getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			break;
		case 2:
			getSlidingMenu().setTouchModeAbove(
					SlidingMenu.TOUCHMODE_FULLSCREEN);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Tab clicks go through initWidgetShowInfo, which moves the pager and so brings the
		// page-change callback in as well.
		switch (v.getId()) {
		case R.id.rlhelplayout:
			rlhelplayout.setVisibility(View.GONE);
			break;
		case R.id.ibtnuserCenter:
			sm.showSecondaryMenu();
			break;
		case R.id.rlhotlayout:
			initWidgetShowInfo(0);
			break;
		case R.id.rlaroundlayout:
			initWidgetShowInfo(1);
			break;
		case R.id.rlguanzhulayout:
			initWidgetShowInfo(2);
			break;
		default:
			break;
		}
	}

	/**
	 * Being on the follow page clears the pending flag first, so no fetch starts there. A fetch
	 * runs only when the user is logged in and the flag is set; in every other case the badge is
	 * hidden.
	 */
	private void showFollowNote(final boolean hasLogin) {
		if (currentPosition == 2) {
			UIApplication.getInstance().setHasFollowNote(false);
		}
		if (hasLogin && UIApplication.getInstance().isHasFollowNote()) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// The network call runs off the main thread. Its result goes to mHandler with
					// what = 1 because only the main thread may touch ivReportNote.
					NoteEntity result = WebResponse
							.showFollowNote(SharedPreferencesDao.getLastTime(
									MainActivity.this, "note_follow"));
					Message msg = mHandler.obtainMessage();
					msg.obj = result;
					msg.what = 1;
					mHandler.sendMessage(msg);
				}
			}).start();
		} else {
			if (ivReportNote.getVisibility() == View.VISIBLE) {
				ivReportNote.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The active tab gets the red background 0xFFB50100 with white text and its pressed icon; the
	 * other two become transparent with red text and default icons.
	 */
	public void initWidgetShowInfo(int index) {
		switch (index) {
		case 0:
			rlhotlayout.setBackgroundColor(0xFFB50100);
			rlaroundlayout.setBackgroundColor(0x00000000);
			rlguanzhulayout.setBackgroundColor(0x00000000);
			tvhotview.setTextColor(Color.WHITE);
			tvaroundview.setTextColor(0xFFB50100);
			tvguanzhuview.setTextColor(0xFFB50100);
			ivhotview.setImageResource(R.drawable.redu_pressed);
			ivaroundview.setImageResource(R.drawable.zhoubian_default);
			ivguanzhuview.setImageResource(R.drawable.follow_default);
			break;
		case 1:
			rlhotlayout.setBackgroundColor(0x00000000);
			rlaroundlayout.setBackgroundColor(0xFFB50100);
			rlguanzhulayout.setBackgroundColor(0x00000000);
			tvhotview.setTextColor(0xFFB50100);
			tvaroundview.setTextColor(Color.WHITE);
			tvguanzhuview.setTextColor(0xFFB50100);
			ivhotview.setImageResource(R.drawable.redu_default);
			ivaroundview.setImageResource(R.drawable.zhoubian_pressed);
			ivguanzhuview.setImageResource(R.drawable.follow_default);
			break;
		case 2:
			if (ivReportNote.getVisibility() == View.VISIBLE) {
				ivReportNote.setVisibility(View.GONE);
				UIApplication.getInstance().setHasFollowNote(false);
			}
			// Saving the "note_follow" time here sets the point that the next showFollowNote fetch
			// counts from.
			SharedPreferencesDao.saveLastTime(this, "note_follow");
			rlhotlayout.setBackgroundColor(0x00000000);
			rlaroundlayout.setBackgroundColor(0x00000000);
			rlguanzhulayout.setBackgroundColor(0xFFB50100);
			tvhotview.setTextColor(0xFFB50100);
			tvaroundview.setTextColor(0xFFB50100);
			tvguanzhuview.setTextColor(Color.WHITE);
			ivhotview.setImageResource(R.drawable.redu_default);
			ivaroundview.setImageResource(R.drawable.zhoubian_default);
			ivguanzhuview.setImageResource(R.drawable.follow_pressed);
			break;
		default:
			break;
		}
		if (tvpView != null)
			tvpView.setIsflaging(true);

		int currentInde = tvpView.getCurrentItem();
		// A jump of more than one page, or a visible map view, first resets the map fragment's
		// widgets. Example: the pager is on 0 and index is 2, so |2 - 0| = 2 > 1 and
		// initLoadWidget(0) runs before the switch.
		if ((Math.abs((index - currentInde)) > 1)
				|| (aMapFragment != null && aMapFragment.isShowMapView())) {
			aMapFragment.initLoadWidget(0);
			setViewPagerCurrent(index);
		} else {
			setViewPagerCurrent(index);
		}
	}

	/**
	 * Passing false jumps straight to the page without the smooth-scroll animation.
	 */
	private void setViewPagerCurrent(int index) {
		if (tvpView != null)
			tvpView.setCurrentItem(index, false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super skips the default back handling. On page 1 that
		// happens when the map fragment's onkeydown returns false; on page 0 it happens while the
		// start image is still visible.
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (tvpView.getCurrentItem() == 1) {
				if (aMapFragment != null && !aMapFragment.onkeydown())
					return ret;
				return super.onKeyDown(keyCode, event);
			} else if (tvpView.getCurrentItem() == 0) {
				if (startImgFragment.isVisable()) {
					return ret;
				}
				return super.onKeyDown(keyCode, event);
			}
		}
		ret = super.onKeyDown(keyCode, event);
		return ret;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A city-picker result with no data falls back to the map fragment's default city;
		// otherwise the "checkcity" extra is applied.
		if (requestCode == MapUIFragment.REQUESTCODE
				&& resultCode == MapUIFragment.RESOUTCODE
				&& aMapFragment != null) {
			if (data != null) {
				String checkcity = data.getStringExtra("checkcity");
				aMapFragment.setcheckCity(checkcity);
			} else {
				aMapFragment.setcheckCity(aMapFragment.getDefaultCity());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * When the menu closes while the help overlay is visible, the menu fragment is told to close
	 * its info as well.
	 */
	class OnMenuCloseListener implements SlidingMenu.OnCloseListener {

		@Override
		public void onClose() {
			if (rlhelplayout.getVisibility() == View.VISIBLE) {
				menuFragment.closeMenuInfo();
			}
		}
	}

	/**
	 * The handler is created as an instance field on the main thread, so handleMessage runs there.
	 * Empty data counts as "0" and hides the badge; a non-numeric value makes Integer.parseInt
	 * throw NumberFormatException.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				NoteEntity result = (NoteEntity) msg.obj;
				if (result != null) {
					int datas = Integer.parseInt(!TextUtils.isEmpty(result
							.getData()) ? result.getData() : "0");
					if (datas > 0) {
						ivReportNote.setVisibility(View.VISIBLE);
					} else {
						ivReportNote.setVisibility(View.GONE);
					}
				}
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		// The map view needs these activity lifecycle calls forwarded. onResume, onPause,
		// onLowMemory, onSaveInstanceState and onDestroy each forward theirs after null checks on
		// the fragment and its view.
		super.onResume();
		/* 刷新界面逻辑 */
		if (aMapFragment != null && aMapFragment.getMapView() != null)
			aMapFragment.getMapView().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		/* 暂停界面逻辑 */
		if (aMapFragment != null && aMapFragment.getMapView() != null)
			aMapFragment.getMapView().onPause();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		/* 销毁内存逻辑 */
		if (aMapFragment != null && aMapFragment.getMapView() != null)
			aMapFragment.getMapView().onLowMemory();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		/* 保存状态逻辑 */
		if (aMapFragment != null && aMapFragment.getMapView() != null)
			aMapFragment.getMapView().onSaveInstanceState(outState);
	}

	@Override
	public void finish() {
		if (sm.isSecondaryMenuShowing()) {
			sm.toggle();
		} else {
			if (!isExit) {
				isExit = true;
				ToastView.showToast(R.string.str_exit_notice);
				Timer tExit = new Timer();
				tExit.schedule(new TimerTask() {
					@Override
					public void run() {
						isExit = false;
					}
				}, 2000);

			} else {
				finishMainActivity();
			}
		}
	}

	/**
	 * Skips the two-press check: it asks the application to exit, then really finishes with the
	 * shrink-fade exit animation.
	 */
	public void finishMainActivity() {
		UIApplication.getInstance().exitApp();
		super.finish();
		overridePendingTransition(0, R.anim.shrink_fade_out);
	}

	/** 启动activity */
	public static void launcher(Context context) {
		// The context is cast to Activity for the transition and for finishing the caller, so a
		// non-Activity context throws ClassCastException after the activity has already been
		// started.
		Intent intent = new Intent(context, MainActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_out);
		((Activity) context).finish();
	}

	@Override
	public void intoApp() {
		// Unlike onCreate, this creates its own UpdateApkVerUtil rather than using the
		// application's instance.
		UpdateApkVerUtil apkVerUtil = new UpdateApkVerUtil();
		apkVerUtil.autoUpdateVerCheck(this);
		UIApplication.getInstance().setMainActivity(this);
	}

	@Override
	public void showMapInfo() {
		// Runs only while the "zhoubian_tag" help tag is 0. It shows the overlay with the map
		// intro image and then saves 1, so the overlay appears once.
		if (SharedPreferencesDao.getHelpTag(this, "zhoubian_tag") == 0) {
			rlhelplayout.setVisibility(View.VISIBLE);
			ivintro.setVisibility(View.GONE);
			ivintromap.setVisibility(View.VISIBLE);
			ivintromap.setImageResource(R.drawable.zhoubian_intro_img);
			SharedPreferencesDao.saveHelp("zhoubian_tag", this, 1);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (aMapFragment != null && aMapFragment.getMapView() != null)
			aMapFragment.getMapView().onDestroy();

		/** 操作服务 **/
		if (UIApplication.getInstance().isRunningService()) {
			stopService(new Intent(this, DownloadService.class));
		}
		uploadResultBroadCast.unRegisterUploadBroadCast();
		loginBroadCast.unRegisterLogin();
	}

	public void setUploadResult(UploadResultBroadCast.IUploadResult uploadResult) {

		this.uploadResult = uploadResult;
	}

	@Override
	public void initUserInfo(boolean hasLogin) {
		showFollowNote(hasLogin);
		if (menuFragment != null)
			menuFragment.showMessageNote();
		if (followActionFragment != null)
			followActionFragment.headRefreshing();
	}

	public void sendLoginBroadcast(boolean hasLogin) {
		// Sends the login state through the same receiver helper that initWidget registered with
		// this activity as its listener.
		loginBroadCast.sendLoginBroadCast(hasLogin);
	}

	@Override
	public void changeFollowState(boolean hasLogin) {
		showFollowNote(hasLogin);
		if (followActionFragment != null)
			followActionFragment.headRefreshing();
	}

}
