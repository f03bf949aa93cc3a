/*
 * Shows a user's profile page: avatar, background, nickname, signature and a level line, above
 * four tabbed lists of reports held in a ViewPager with a sliding cursor under the tabs. onCreate
 * binds views, registers for EventBus, and then initPage. That sets the cursor width, builds the
 * fragments and selects the starting tab. It also loads the user from the server, falling back to
 * the model stored in AppPrefs. Tapping the avatar or background opens a photo-source dialog when
 * logged in, or the login screen otherwise. The picked or captured image passes through the system
 * crop intent, and the cropped file is uploaded to OSS and then registered with the server. The
 * fields isUpdatingUserIcon, isFromCamera and cropImagePath carry state between these steps.
 */
package net.dravator.xwxc.activity.main.my.personal;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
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

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import net.dravator.xwxc.activity.webservice.config.ServiceConfig;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.util.Util;
import com.bumptech.glide.Glide;
import com.umeng.socialize.UMShareAPI;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.util.time.TimeFormatter;
import net.dravator.xwxc.activity.main.event.ModifyUserInfoEvent;
import net.dravator.xwxc.activity.main.event.LoginExpiredEvent;
import net.dravator.xwxc.activity.main.event.AvatarChangedEvent;
import net.dravator.xwxc.activity.main.my.activity.LoginActivity;
import net.dravator.xwxc.activity.main.my.activity.SettingActivity;
import net.dravator.xwxc.activity.main.my.model.AppStoragePaths;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.util.ScreenUtil;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.LoginRes;
import net.dravator.xwxc.activity.webservice.response.OssInfoRes;
import net.dravator.xwxc.activity.webservice.response.UpdateImageRes;
import net.dravator.xwxc.activity.widget.scrollable.ScrollableLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.hybridsquad.android.library.CropHelper;

/**
 * 个人中心
 */
public class Personal2Activity extends BaseActivity{
	/**
	 * rlTitleLayoutFinal and flTitleLayout are two alternative title bars; the scroll listener in
	 * initData shows exactly one of them at a time.
	 */
	@BindView(R.id.rlTitleLayoutFinal)
	RelativeLayout rlTitleLayoutFinal;//滚动后的头布局
	@BindView(R.id.ivBackFinal)
	ImageView ivBackFinal;//滚动后的左图标
	@BindView(R.id.tvTitleFinal)
	TextView tvTitleFinal;//滚动后的标题
	@BindView(R.id.ivRightFinal)
	ImageView ivRightFinal;//滚动后的右图标
	@BindView(R.id.flTitleLayout)
	FrameLayout flTitleLayout;
	@BindView(R.id.ivBack)
	ImageView ivBack;
	@BindView(R.id.ivRight)
	ImageView ivRight;
	
	@BindView(R.id.scrollableLayout)
	ScrollableLayout scrollableLayout;
	@BindView(R.id.rlScroll)
	RelativeLayout rlScroll;
	@BindView(R.id.ivBackground)
	ImageView ivBackground;//背景图标
	@BindView(R.id.circleImageViewUserIcon)
	CircleImageView circleImageViewUserIcon;//用户头像
	@BindView(R.id.tvNickName)
	TextView tvNickName;//用户昵称
	@BindView(R.id.tvSign)
	TextView tvSign;//个性签名
	@BindView(R.id.tvUserIdentify)
	TextView tvUserIdentify;//等级和头衔
	@BindView(R.id.llCursorLayout)
	LinearLayout llCursorLayout;
	@BindView(R.id.tvReport)
	TextView tvReport;//已上报
	@BindView(R.id.tvDraft)
	TextView tvDraft;//草稿箱
	@BindView(R.id.tvChecking)
	TextView tvChecking;//审核中
	@BindView(R.id.tvCheckFalse)
	TextView tvCheckFalse;//审核未通过
	@BindView(R.id.ivCursor)
	ImageView ivCursor;
	/**
	 * Declared as a plain ViewPager; tabs change it through setCurrentItem in selectTab.
	 */
	@BindView(R.id.noScrollViewPager)
	ViewPager noScrollViewPager;//fragment装载容器
	
	//已上报Fragment
	private ReportFragment reportFragment;
	//草稿箱Fragment
	private DraftFragment draftFragment;
	//审核中Fragment
	private CheckingFragment checkingFragment;
	//审核未通过Fragment
	private CheckFalseFragment checkFalseFragment;
	
	//装载所有Fragment的集合
	private List<BaseFragment> pageFragments;
	//用户信息实体类
	private LoginModel loginModel = null;
	//用户id
	private String userId = "";
	
	//成员变量
	private int currentPosition = 0;//上一个Fragment在集合中的索引
	/**
	 * Read from the "typePosition" extra and used directly as an index into pageFragments, so only
	 * 0 to 3 are valid.
	 */
	private int initialPosition = 0;//待显示的Fragment在集合中的索引
	/**
	 * One quarter of the screen width in pixels; a value of 0 means not yet measured, and the
	 * cursor methods then fall back to other sources.
	 */
	private int cursorWidth = 0;//游标的宽度
	private int tabIndexCache = 0;//Fragment在容器集合中的索引
	
	private String deviceModel = "";//设备型号
	
	//相关变量
	private static int REQUEST_PICK = 1001;//相册选择照片的返回码
	/**
	 * The three request codes are matched in onActivityResult, which also handles request code 700
	 * for the draft tab.
	 */
	private static int REQUEST_CAPTURE = 1002;//拍照的返回吗
	private static int REQUEST_CROP = 1003;//裁剪图片的返回码
	private Dialog photoDialog;//选择照片来源对话框
	private CropHelper imageHelper;//图片帮助对象
	private String cropImagePath;//裁剪好的本地图片路径
	private String ossObjectKey;//Oss服务保存的图片的key值
	/**
	 * updateUserIcon sets this to true and updateBackImage to false before the dialog opens;
	 * uploadCroppedImage reads it to choose between avatar and background.
	 */
	private boolean isUpdatingUserIcon = true;//是否是更换用户头像
	/**
	 * Set in onActivityResult by the image's source; when true, the upload in uploadCroppedImage
	 * is posted with an 8 second delay.
	 */
	private boolean isFromCamera = false;//照片是否来源于拍照
	
	/**
	 * 监听EventBus事件
	 * @param label
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyUseringoEventBus(ModifyUserInfoEvent label){
		// The event value replaces the nickname text as is; visibility is not changed, so a name
		// hidden earlier for being empty stays hidden.
		String personallabel = label.getValue();	//修改名称
		tvNickName.setText(personallabel);
	}
	
	/**
	 * Reloads the avatar from the event's model; a null event or model leaves the icon unchanged.
	 * This activity posts the same event itself after a successful avatar upload.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	 public void modityAvatar(AvatarChangedEvent user){
		if (user != null){
			LoginModel model = user.getUser();
			if (model != null){
				Glide.with(Personal2Activity.this)
				.load(model.getUiHeadImage())
				.placeholder(R.drawable.icon_head)
				.into(circleImageViewUserIcon);
			}
		}
		
	}

	/**
	 * Broadcasts the expiry first so other subscribers react, then shows the dialog from
	 * BaseActivity on this screen.
	 */
	public void notifyAndShowMessage(String message) {
		EventBus.getDefault().post(new LoginExpiredEvent());
		showSessionExpiredDialog(this, message);
	}
	//生命周期方法
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout must be set before binding, and binding must come before registering and
		// initPage, since both the event handlers and initPage use the bound views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person2);
		//绑定ButterKnife
		ButterKnife.bind(this);

		//注册eventbus
		EventBus.getDefault().register(this);
		//初始化
		initPage();
	}
	
	/**
	 * Order matters: the cursor width is set before the offset uses it, and initData builds
	 * pageFragments and the adapter that selectTab needs.
	 */
	private void initPage(){
		//通过获取屏幕宽度、位移动画初始化游标位置
		initCursorWidth();
		//初始化数值、Fragment集合及导航栏
		initData();
		//选中默认的Fragment
		setCursorOffset(initialPosition);
		// Animates from currentPosition (0 on start) to the initial tab; selectTab then animates
		// again, this time from that same position to itself.
		animateCursorTo(initialPosition);
		updateTabColors(initialPosition);
		selectTab(initialPosition);
		//更新页面信息
		loadUserInfo();
	}
	
	/**
	 * 初始化数值
	 */
	private void initData(){
		//初始化中转类
		Intent intent = getIntent();
		// If the extra is missing, getStringExtra returns null, so userId can be null here as well
		// as empty.
		if (intent != null){
			//获取用户id
			userId = intent.getStringExtra("userId");
			//获取选中Fragment索引
			initialPosition = intent.getIntExtra("typePosition", 0);
		}
		
		//初始化图片处理类
		imageHelper = new CropHelper();
		
		// The order of adds fixes the tab indices: 0 reported, 1 drafts, 2 under review, 3
		// rejected, matching the click handlers' selectTab arguments.
		reportFragment = new ReportFragment();
		draftFragment = new DraftFragment();
		checkingFragment = new CheckingFragment();
		checkFalseFragment = new CheckFalseFragment();
		pageFragments = new ArrayList<BaseFragment>();
		
		pageFragments.add(reportFragment);
		pageFragments.add(draftFragment);
		pageFragments.add(checkingFragment);
		pageFragments.add(checkFalseFragment);
		
		// The adapter reads pageFragments every time it is called, so the list must be filled
		// before the pager asks for items.
		noScrollViewPager.setAdapter(new Personal2Activity.TabPagerAdapter(getSupportFragmentManager()));

		// Switches to the collapsed title bar, with the nickname as its title, when the layout
		// reports the given scroll offset, and back to the normal bar for any other offset.
		scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
			@Override
			public void onScroll(int currentY, int maxY) {
				// An exact equality with 310dp converted to pixels; at density 3 that is 930 px,
				// and any other currentY, larger or smaller, shows the normal bar.
				if (currentY == dpToPx(310)){
					rlTitleLayoutFinal.setVisibility(View.VISIBLE);
					flTitleLayout.setVisibility(View.GONE);
					if (loginModel != null){
						tvTitleFinal.setText(loginModel.getUiNick());
					}
				}else{
					rlTitleLayoutFinal.setVisibility(View.GONE);
					flTitleLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		
		// ScrollableLayout is pointed at the current tab's fragment as its inner scroll container;
		// selectTab changes this whenever the tab changes.
		scrollableLayout.getHelper().setCurrentScrollableContainer(pageFragments.get(initialPosition));
		
		deviceModel = Build.DEVICE;
	}
	
	//fragment适配器
	public class TabPagerAdapter extends FragmentPagerAdapter {

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Positions at or beyond the list size give null instead of throwing.
			return getCount() > position ? pageFragments.get(position) : null;
		}

		@Override
		public int getCount() {
			// Reports 0 pages while pageFragments is still null.
			return null == pageFragments ? 0 : pageFragments.size();
		}
	}
	
	//游标位置及动画设置
	/**
	 * 初始化游标宽度
	 */
	private void initCursorWidth(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// On a screen 1080 px wide this gives 270 px per tab.
		cursorWidth = dm.widthPixels / 4;
	}

	/**
	 * 设置游标点x的偏移值
	 * @param offset
	 */
	private void setCursorOffset(int offset){	
		Matrix matrix = new Matrix();
		// Falls back to ScreenUtil when the display metrics gave 0.
		if(0 == cursorWidth){
			cursorWidth = ScreenUtil.getInstance().getWidth2()/4;
		}
		// The offset is in tab units: tab 2 with a 270 px cursor shifts the image by 540 px.
		matrix.postTranslate(cursorWidth*offset, 0);
		ivCursor.setImageMatrix(matrix);
	}

	/**
	 * 游标动画
	 * @param position
	 */
	private void animateCursorTo(int position) {
		
		if(0 == cursorWidth){
			// Second fallback: the measured width of the first tab, which is also 0 if layout has
			// not run yet.
			cursorWidth = tvReport.getWidth();
		}
		// Animates from the old tab's x position to the new one; going from tab 1 to tab 3 at 270
		// px moves from 270 to 810.
		Animation animation = new TranslateAnimation(
				cursorWidth * currentPosition, cursorWidth * position, 0, 0);
		// Updated at once, so the next call starts from this tab even if this animation has not
		// finished.
		currentPosition = position;
		// Keeps the cursor drawn at the end position after the animation finishes.
		animation.setFillAfter(true);
		animation.setDuration(300);
		ivCursor.startAnimation(animation);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// The cursor's layout width is reset to a quarter of the screen on every call, even when
		// cursorWidth came from a fallback.
		int width_count = dm.widthPixels / 4;

		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ivCursor
				.getLayoutParams(); // 取游标当前的布局参数
		linearParams.width = width_count; // 游标宽度设为屏幕宽度的四分之一

		ivCursor.setLayoutParams(linearParams); // 应用设置好的布局参数
	}
	
	//导航栏文字颜色设置
	private void updateTabColors(int position){
		// Assumes the first four children of llCursorLayout are the tab TextViews; the selected
		// one gets the highlight color and the rest the normal color.
		for (int i = 0; i < 4; i++){
			TextView textView = (TextView)llCursorLayout.getChildAt(i);
			if (position == i) {
				textView.setTextColor(getResources().getColor(R.color.color_c20000));
            }else{
            	textView.setTextColor(getResources().getColor(R.color.color_535353));
            }
		}
	}
	
	/**
	 * Server data is preferred; with no network, a null response, an error or any code other than
	 * "1" or "-1", the stored model is shown instead.
	 */
	private void loadUserInfo(){
		if (WZXCApplication.instance.isNetworkConnected()){
			//网络请求获取用户信息
			WebServiceApi.getUserInfo(new ResponseListener<LoginRes>() {
				@Override
				public void onSuccess(LoginRes data) {
					if (null != data){
						// Code "1" is success and "-1" means the session expired; the code is
						// compared as a string, so a null code would throw here.
						if (data.getCode().equals("1")){
							//获取数据
							loginModel = data.getData();
							String headImage = loginModel.getUiHeadImage();
							String backgroundImagePath = loginModel.getUiBackImage();
							//更新连接session
							LoginModel localModel = AppPrefs.getLoginModel(WZXCApplication.instance);
							if (localModel != null){
								loginModel.setConnectionSession(localModel.getConnectionSession());
							}
							//更新本地用户信息
							AppPrefs.saveLoginModel(WZXCApplication.instance, loginModel);

							//更新页面信息
							if (!TextUtils.isEmpty(headImage)) {
								// Glide is only called on the main thread; if this callback
								// arrives on another thread, the images are skipped while the text
								// fields below are still set.
								if (Util.isOnMainThread()) {
									Glide.with(Personal2Activity.this)
										.load(headImage)
														.placeholder(R.drawable.icon_head)
														.into(circleImageViewUserIcon);
								}
							}else{
								if (Util.isOnMainThread()) {
									Glide.with(Personal2Activity.this)
									.load(R.drawable.icon_head)
									.into(circleImageViewUserIcon);
								}
							}

							if (!TextUtils.isEmpty(backgroundImagePath)) {
								// A background from the server is shown only while isNoImageMode() is
								// false. Otherwise the default drawable is used even when a path
								// exists.
								if (!WZXCApplication.instance.isNoImageMode()) {
									if (Util.isOnMainThread()) {
										Glide.with(Personal2Activity.this)
																.load(backgroundImagePath)
																.placeholder(R.drawable.iv_person_background)
																.into(ivBackground);
									}
								}else{
									if (Util.isOnMainThread()) {
										Glide.with(Personal2Activity.this)
										.load(R.drawable.iv_person_background)
										.into(ivBackground);
									}
								}
							}else{
								if (Util.isOnMainThread()) {
									Glide.with(Personal2Activity.this)
									.load(R.drawable.iv_person_background)
									.into(ivBackground);
								}
							}

							if (!TextUtils.isEmpty(loginModel.getUiNick())) {
								tvNickName.setVisibility(View.VISIBLE);
								tvNickName.setText(loginModel.getUiNick());
							}else{
								tvNickName.setVisibility(View.GONE);
							}
							if (!TextUtils.isEmpty(loginModel.getUiSignature())) {
								tvSign.setVisibility(View.VISIBLE);
								tvSign.setText(loginModel.getUiSignature());
							}else{
								tvSign.setVisibility(View.GONE);
							}
							String userStatus = loginModel.getUiUserStatusName();
							// A missing or empty status name becomes the default label.
							if (userStatus == null || TextUtils.isEmpty(userStatus)){
								userStatus = "现场用户";
							}
							// Level is score divided by 400, rounded up, with 0 shown as LV 1:
							// score 0 gives 1, 250 gives 1, 400 gives 1, and 401 gives 2.
							int grade = loginModel.getUiScore();
							if ( grade == 0){
								tvUserIdentify.setText(userStatus + "  " + "LV " + 1);
							}else{
								int remain = grade % 400;
								int level = grade / 400;
								if (remain == 0){
									tvUserIdentify.setText(userStatus + "  " + "LV " + String.valueOf(level));
								}else{
									tvUserIdentify.setText(userStatus + "  " + "LV " + String.valueOf(level + 1));
								}
							}
						}else if (data.getCode().equals("-1")) {
							// Same steps as notifyAndShowMessage: broadcast the expiry, then show
							// the dialog with the server's message.
							EventBus.getDefault()
									.post(new LoginExpiredEvent());
							showSessionExpiredDialog(Personal2Activity.this, data.getMessage());
						} else{
							//加载本地用户信息
							loadLocalUserInfo();
						}
					}else{
						loadLocalUserInfo();
					}
				}

				@Override
				public void onError(String message) {
					loadLocalUserInfo();
				}
			}, userId);
		}else{
			loadLocalUserInfo();
		}
	}
	
	/**
	 * 加载本地用户信息
	 */
	private void loadLocalUserInfo(){
		// Overwrites loginModel with the stored copy; if none is stored, nothing on screen
		// changes.
		loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
		if (loginModel != null) {
			String headImage = loginModel.getUiHeadImage();
			String backgroundImagePath = loginModel.getUiBackImage();

			if (!TextUtils.isEmpty(headImage)) { 
				if (Util.isOnMainThread()) {
					Glide.with(Personal2Activity.this)
										.load(headImage)
										.placeholder(R.drawable.icon_head)
										.into(circleImageViewUserIcon);
				}
			}else{
				if (Util.isOnMainThread()) {
					Glide.with(Personal2Activity.this)
					.load(R.drawable.icon_head)
					.into(circleImageViewUserIcon);
				}
			}
			// Unlike the server path, this path does not check isNoImageMode, so a stored
			// background path is always loaded.
			if (!TextUtils.isEmpty(backgroundImagePath)) {
				if (Util.isOnMainThread()) {
					Glide.with(Personal2Activity.this)
										.load(backgroundImagePath)
										.placeholder(R.drawable.iv_person_background)
										.into(ivBackground);
				}
			}else{
				if (Util.isOnMainThread()) {
					Glide.with(Personal2Activity.this)
					.load(R.drawable.iv_person_background)
					.into(ivBackground);
				}
			}
			if (!TextUtils.isEmpty(loginModel.getUiNick())) {
				tvNickName.setVisibility(View.VISIBLE);
				tvNickName.setText(loginModel.getUiNick());
			}else{
				tvNickName.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(loginModel.getUiSignature())) {
				tvSign.setVisibility(View.VISIBLE);
				tvSign.setText(loginModel.getUiSignature());
			} else {
				tvSign.setVisibility(View.GONE);
			}
			String userStatus = loginModel.getUiUserStatusName();
			if (userStatus == null || TextUtils.isEmpty(userStatus)){
				userStatus = "现场用户";
			}
			// Same level rule as in loadUserInfo: 800 gives LV 2 and 801 gives LV 3.
			int grade = loginModel.getUiScore();
			if ( grade == 0){
				tvUserIdentify.setText(userStatus + "  " + "LV " + 1);
			}else{
				int remain = grade % 400;
				int level = grade / 400;
				if (remain == 0){
					tvUserIdentify.setText(userStatus + "  " + "LV " + String.valueOf(level));
				}else{
					tvUserIdentify.setText(userStatus + "  " + "LV " + String.valueOf(level + 1));
				}
			}
		}
	}
	
	//点击事件
	@OnClick(R.id.tvReport)
	void showReportFragment(){
		// The index here and in the three handlers below must match the order of pageFragments.
		selectTab(0);
	}
	
	@OnClick(R.id.tvDraft)
	void showDraftFragment(){
		selectTab(1);
	}
	
	@OnClick(R.id.tvChecking)
	void showCheckingFragment(){
		selectTab(2);
	}
	
	@OnClick(R.id.tvCheckFalse)
	void showCheckFalse(){
		selectTab(3);
	}
	
	/**
	 * Keeps four things in step for one tab: the pager page, the cursor, the tab colors and the
	 * scroll container. An index outside 0 to 3 throws at pageFragments.get.
	 */
	private void selectTab(int index){
		noScrollViewPager.setCurrentItem(index);
		animateCursorTo(index);
		updateTabColors(index);
		scrollableLayout.getHelper().setCurrentScrollableContainer(pageFragments.get(index));
	}
	
	/**
	 * Returns the id from the launch intent, which can be null or empty.
	 */
	public String getCurrentUserId() {
		return userId;
	}

	@OnClick({R.id.ivBackFinal,R.id.ivBack})
	void close(){
		finish();
	}
	
	@OnClick({R.id.ivRightFinal,R.id.ivRight})
	void skipSettingActivity(){
		Intent settingIntent = new Intent(Personal2Activity.this, SettingActivity.class);
		startActivity(settingIntent);
		// transitionForward comes from BaseActivity and runs after startActivity so it applies to
		// this navigation.
		transitionForward();
	}
	
	/**
	 * 更换背景
	 */
	@OnClick(R.id.ivBackground)
	void updateBackImage(){
		// The flag is set before the dialog so the crop result, which arrives later, is uploaded
		// as a background.
		if (AppPrefs.isLoggedIn(WZXCApplication.instance)){
			isUpdatingUserIcon = false;
			showPhotoSelectDialog();
		}else{
			Intent loginIntent = new Intent(Personal2Activity.this, LoginActivity.class);
			startActivity(loginIntent);
			transitionForward();
		}
	}
	
	/**
	 * 更换头像
	 */
	@OnClick(R.id.circleImageViewUserIcon)
	void updateUserIcon(){
		if (AppPrefs.isLoggedIn(Personal2Activity.this)){
			isUpdatingUserIcon = true;
			showPhotoSelectDialog();
		}else{
			Intent loginIntent = new Intent(Personal2Activity.this, LoginActivity.class);
			startActivity(loginIntent);
			transitionForward();
		}
	}
	
	/**
	 * 显示选择图片对话框（拍摄和相机相册）
	 */
	private void showPhotoSelectDialog() {
		//弹出修改对话框
		if(null == photoDialog){
			// The dialog is reused only while the field still holds it; every button handler sets
			// the field to null, so after any choice a new dialog is created.
			photoDialog = new Dialog(Personal2Activity.this, R.style.dialog);
		}
		// The content view is set and the listeners are attached again each time, including on a
		// reused dialog.
		photoDialog.setContentView(R.layout.dialog_photo_select);
		TextView tvPhotoAlbum = (TextView) photoDialog.findViewById(R.id.tvPhotoAlbum);
		TextView tvPhoto = (TextView) photoDialog.findViewById(R.id.tvPhoto);
		TextView tvDefaultPic = (TextView) photoDialog.findViewById(R.id.tvDefaultPic);
		TextView tvCancel = (TextView) photoDialog.findViewById(R.id.tvCancel);
		//隐藏重置头像按钮
		tvDefaultPic.setVisibility(View.GONE);
		//相册选择图片
		tvPhotoAlbum.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				photoDialog.dismiss();
				photoDialog = null;
				// Picks from the external image store; the result comes back under REQUEST_PICK
				// with the image URI in data.
				Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);  
		        startActivityForResult(intent , REQUEST_PICK);
			}
		});
		//拍照获取图片
		tvPhoto.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				photoDialog.dismiss();
				photoDialog = null;
				// No output file is given, so the camera may return only a small bitmap in the
				// "data" extra, which cropFromIntent handles when no URI is present.
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, REQUEST_CAPTURE);
			}
		});
		//取消
		tvCancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				photoDialog.dismiss();
				photoDialog = null;
			}
		});


		Window window = photoDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialog_animation);
		photoDialog.setCancelable(true);
		photoDialog.show();
	}

	//处理图片相关事件
	/**
	 * activity返回处理结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Checked for every result, apart from the image flow; -1 is the value of RESULT_OK, so
		// only a successful return from request 700 refreshes the drafts.
		if (resultCode==-1&&requestCode==700) {
			//删除草稿箱中的草稿，刷新页
			draftFragment.refresh();
		}
		if(resultCode == RESULT_OK){
			if(REQUEST_PICK == requestCode){//读取相册图片
				if(null != data){//读取相册图片成功
					// 取得返回的Uri,基本上选择照片的时候返回的是以Uri形式，但是在拍照中有得机子呢Uri是空的，所以要特别注意
					isFromCamera = false;
					// Crops to a 150 by 150 px square.
					startCrop(data.getData(),150);
				}else{//读取相册图片失败
					ToastUtil.showToast("获取照片失败");
				}
			}else if(REQUEST_CAPTURE == requestCode){//拍照获取图片
				if(null != data){//拍照获取图片成功
					// 取得返回的Uri,基本上选择照片的时候返回的是以Uri形式，但是在拍照中有得机子呢Uri是空的，所以要特别注意
					isFromCamera = true;
					// Camera results go through cropFromIntent, which can handle a missing URI,
					// unlike startCrop.
					cropFromIntent(data,REQUEST_CAPTURE,150);
				}else{//拍照获取图片失败
					ToastUtil.showToast("获取照片失败");
				}
			}else if(REQUEST_CROP == requestCode){
				if(null != data){//裁剪图片成功
					// The uploaded file is the one at cropImagePath, set when the crop was
					// launched, not any bitmap inside data.
					uploadCroppedImage(data);
				}else{//裁剪图片失败
					ToastUtil.showToast("裁剪照片失败");
				}
			}
		}
		// Every result is also passed to the share SDK, whatever its request code.
		UMShareAPI.get(this)
				.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	private int dpToPx(int dp) {
		// Converts using the screen density: 310 dp at density 3 gives 930 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/**
	 * 生命周期方法
	 */
	@Override
	protected void onDestroy() {
		// Unregisters so events posted after the activity is gone no longer reach its handlers.
		super.onDestroy();
		//销毁EventBus
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * 裁剪头像
	 */
	private void startCrop(Uri uri, int size) {
		// Asks the system crop activity for a 1:1 crop of size by size pixels, written as JPEG to
		// a new file in AppStoragePaths.imageDir.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 裁剪图片的宽高
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);

		intent.putExtra("return-data", true);
		// 输出目录
		File file = new File(AppStoragePaths.imageDir);
		// Creates the image directory on first use; mkdirs also creates any missing parents.
		if(!file.exists()){
			file.mkdirs();
		}
		// Names are WZXC plus a timestamp to the second plus .jpg, so two crops started in the
		// same second share one file.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String fileName = "WZXC" + sdf.format(new Date()) + ".jpg";
		File cropFile2 = new File(AppStoragePaths.imageDir, fileName);
		// Stored before launching so uploadCroppedImage can find the file when the crop returns.
		cropImagePath = cropFile2.getPath();
		intent.putExtra("output", Uri.fromFile(cropFile2));
		intent.putExtra("outputFormat", "JPEG");
		startActivityForResult(intent, REQUEST_CROP);
	}

	/**
	 * 裁剪 Intent返回的方法调用
	 */
	private void cropFromIntent(Intent data, int REQUEST, int size) {
		try {
			File file = new File(AppStoragePaths.imageDir);
			if(!file.exists()){
				file.mkdirs();
			}
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String fileName = "WZXC" + sdf.format(new Date()) + ".jpg";
			File cropFile = new File(AppStoragePaths.imageDir, fileName);
			
			// With no URI, the "data" extra bitmap is written to cropFile at JPEG quality 100, and
			// that file becomes the crop input; the crop then writes its output to the same file.
			Uri uri = data.getData();
			if (uri == null) {
				Bundle bundle = data.getExtras();
				if (bundle == null) {
					ToastUtil.showToast("找不到图片");
					return;
				}
				
				// The extra is cast to Bitmap without a check; if it is absent, compress throws
				// and the catch below ends the flow.
				Bitmap bitmap = (Bitmap) bundle.get("data");
				FileOutputStream stream = new FileOutputStream(cropFile);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				
				uri = Uri.fromFile(cropFile);
				
				stream.flush();
				stream.close();
			}
			// The crop writes cropFile in both cases, so that is the file to upload.
			cropImagePath = cropFile.getPath();
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			
			// aspectX aspectY 是宽高的比例
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// outputX outputY 是裁剪图片宽高
			intent.putExtra("outputX", size);
			intent.putExtra("outputY", size);

			intent.putExtra("return-data", true);
			intent.putExtra("output", Uri.fromFile(cropFile));
			intent.putExtra("outputFormat", "JPEG");
			startActivityForResult(intent, REQUEST_CROP);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 上传裁剪好的图片
	 * @param data
	 */
	private void uploadCroppedImage(Intent data){
		// Covers both a missing result and a crop path that was never set.
		if(null == data || TextUtils.isEmpty(cropImagePath)){
			ToastUtil.showToast("裁剪图片失败");
			return;
		}
		
		// Four cases: avatar or background, each from the gallery or the camera; the camera cases
		// wait 8 seconds before uploading.
		if (isUpdatingUserIcon){//上传头像

			if (isFromCamera){
				// Uploads start only while isNetworkConnected() is true. Otherwise only a toast is
				// shown.
				if (WZXCApplication.instance.isNetworkConnected()){
					// The loading dialog stays up until dismissLoading is called in one of the
					// upload callbacks.
					showLoadingDialogWithMessage(false, "更该头像中...");
					//拍照返回后延迟8秒再上传
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							//上传头像
							uploadAvatar(userId, cropImagePath);
						}
					}, 8000L);
				}else{
					ToastUtil.showToast("请检查网络是否连接上～!");
				}
			}else{
				if (WZXCApplication.instance.isNetworkConnected()){
					showLoadingDialogWithMessage(false, "更该头像中...");
					//上传头像
					uploadAvatar(userId, cropImagePath);
				}else{
					ToastUtil.showToast("请检查网络是否连接上～!");
				}
			}
		}else{//上传背景
			if (isFromCamera) {
				if (WZXCApplication.instance.isNetworkConnected()){
					showLoadingDialogWithMessage(false, "更该背景中...");
					//拍照返回后延迟8秒再上传
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							//上传背景图片
							uploadBackground(userId, cropImagePath);
						}
					}, 8000L);
				} else {
					ToastUtil.showToast("请检查网络是否连接上～!");
				}
			}else{
				if (WZXCApplication.instance.isNetworkConnected()){
					showLoadingDialogWithMessage(false, "更该背景中...");
					//上传背景图片
					uploadBackground(userId, cropImagePath);
				}else{
					ToastUtil.showToast("请检查网络是否连接上～!");
				}
			}
		}
	}
	
	/**
	 * 上传头像
	 * @param userId
	 * @param filePath
	 */
	private void uploadAvatar(final String userId, final String filePath){
		//获取oss上传信息
		WebServiceApi.getOssInfo(new ResponseListener<OssInfoRes>() {
			@Override
			public void onSuccess(OssInfoRes ossInfo) {
				// Steps: fetch upload credentials, build an OSS client, upload the file, then send
				// the object key to the server; each failure point dismisses the loading dialog
				// and shows a toast.
				if (null != ossInfo){
					if (ossInfo.getCode().equals("1")){
						//鉴权
						OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(ossInfo.getKeyId(), ossInfo.getKeySecret());
						ClientConfiguration conf = new ClientConfiguration();
						// 15 second connection and socket timeouts, up to 5 concurrent requests
						// and 2 retries on error.
						conf.setConnectionTimeout(15 * 1000);
						conf.setSocketTimeout(15 * 1000);
						conf.setMaxConcurrentRequest(5);
						conf.setMaxErrorRetry(2);
						// The endpoint is passed through ServiceConfig.rewriteUrl before the
						// client uses it.
						OSS oss = new OSSClient(Personal2Activity.this.getApplicationContext(), ServiceConfig.rewriteUrl("https://oss-cn-hangzhou.aliyuncs.com"), credentialProvider, conf);

						// The key is a folder prefix, a unique name and the file's extension. The
						// crop paths built here end in .jpg, so the extension is .jpg. The key is
						// kept in a field that the updateImage call below reads.
						ossObjectKey = "avatarImage/" + TimeFormatter.getInstance().buildUniqueFileName() + filePath.substring(filePath.lastIndexOf("."));

						PutObjectRequest put = new PutObjectRequest(ossInfo.getBucket(), ossObjectKey, filePath);
						// The progress callback is empty, so the loading dialog shows no progress.
						put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {

							@Override
							public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

							}
						});

						// Uploads in the background; the file is read from filePath, so it must
						// still exist when the upload runs.
						oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
							@Override
							public void onSuccess(PutObjectRequest request, PutObjectResult result) {
								// Sends the new key to the server in the avatar slot, with an
								// empty string in the background slot; uploadBackground swaps
								// these.
								WebServiceApi.updateImage(new ResponseListener<UpdateImageRes>() {
									@Override
									public void onSuccess(UpdateImageRes data) {
										if (null != data){
											if (data.getCode().equals("1")){
												ToastUtil.showToast("更改头像成功");
												//更换用户头像，更新用户信息标志设为true
												AppPrefs.setUpdateUsericon(WZXCApplication.instance, true);
												if (loginModel != null) {
													// The model gets the local file path, not the
													// uploaded key. The AvatarChangedEvent post also reaches
													// modityAvatar in this activity, which reloads the
													// icon from that path.
													loginModel.setUiHeadImage(filePath);
													//传递用户信息
													EventBus.getDefault().post(new AvatarChangedEvent(loginModel));
												} else {
													// With no model loaded, there is no event to post,
													// so the icon is set directly from the local file.
													if (Util.isOnMainThread()) {
														Glide.with(Personal2Activity.this)
																					.load(filePath)
																					.placeholder(R.drawable.icon_head)
																					.into(circleImageViewUserIcon);
													}
												}
											}else{
												ToastUtil.showToast(data.getMessage());
											}
										}else{
											ToastUtil.showToast("程序开一个小差～!");
										}

										// Reached after all three outcomes of this response, so
										// the dialog closes on success, on a server error code and
										// on a null response.
										dismissLoading();
									}

									@Override
									public void onError(String errMessage) {
										dismissLoading();
										ToastUtil.showToast(errMessage);
									}
				                }, userId, ossObjectKey, "");
							}

							@Override
							public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
								dismissLoading();
								// This callback runs on an SDK thread; ToastUtil shows the toast
								// on the main thread.
								ToastUtil.showToast("更新头像失败");
							}
						});
					}else{
						dismissLoading();
						ToastUtil.showToast(ossInfo.getMessage());
					}
				}else{
					dismissLoading();
					ToastUtil.showToast("程序开一个小差～!");
				}
			}

			@Override
			public void onError(String message) {
				dismissLoading();
				ToastUtil.showToast(message);
			}

		}, "200221");
	}
	
	/**
	 * 上传背景
	 * @param userId
	 * @param filePath
	 */
	private void uploadBackground(final String userId, final String filePath){
		//获取oss上传信息
		WebServiceApi.getOssInfo(new ResponseListener<OssInfoRes>() {
			@Override
			public void onSuccess(OssInfoRes ossInfo) {
				if (null != ossInfo){
					if (ossInfo.getCode().equals("1")){
						//鉴权
						OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(ossInfo.getKeyId(), ossInfo.getKeySecret());
						ClientConfiguration conf = new ClientConfiguration();
						conf.setConnectionTimeout(15 * 1000);
						conf.setSocketTimeout(15 * 1000);
						conf.setMaxConcurrentRequest(5);
						conf.setMaxErrorRetry(2);
						OSS oss = new OSSClient(Personal2Activity.this.getApplicationContext(), ServiceConfig.rewriteUrl("https://oss-cn-hangzhou.aliyuncs.com"), credentialProvider, conf);

						// Same key scheme as the avatar upload, under the backgroundImage/ prefix.
						ossObjectKey = "backgroundImage/" + TimeFormatter.getInstance().buildUniqueFileName() + filePath.substring(filePath.lastIndexOf("."));

						PutObjectRequest put = new PutObjectRequest(ossInfo.getBucket(), ossObjectKey, filePath);
						put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {

							@Override
							public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

							}
						});

						oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
							@Override
							public void onSuccess(PutObjectRequest request, PutObjectResult result) {
								// The key goes in the last argument this time and the avatar slot
								// is empty.
								WebServiceApi.updateImage(new ResponseListener<UpdateImageRes>() {
									@Override
									public void onSuccess(UpdateImageRes data) {
										if (null != data){
											if (data.getCode().equals("1")){
												ToastUtil.showToast("更改背景成功");
												//显示背景
												if (Util.isOnMainThread()) {
													Glide.with(Personal2Activity.this)
																				.load(filePath)
																				.placeholder(R.drawable.iv_person_background)
																				.into(ivBackground);
												}
											}else{
												ToastUtil.showToast(data.getMessage());
											}
										}else{
											ToastUtil.showToast("程序开一个小差～!");
										}

										dismissLoading();
									}

									@Override
									public void onError(String errMessage) {
										dismissLoading();
										ToastUtil.showToast(errMessage);
									}
				                }, userId, "", ossObjectKey);
							}

							@Override
							public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
								dismissLoading();
								// No other recovery: the loading dialog is closed and the old
								// background stays.
								ToastUtil.showToast("更新背景失败");
							}
						});
					}else{
						dismissLoading();
						ToastUtil.showToast(ossInfo.getMessage());
					}
				}else{
					dismissLoading();
					ToastUtil.showToast("程序开一个小差～!");
				}
			}

			@Override
			public void onError(String message) {
				dismissLoading();
				ToastUtil.showToast(message);
			}

		}, "200231");
	}
}
