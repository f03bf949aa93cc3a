package net.dravator.xwxc.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import net.dravator.mediaplayer.XhMmMediaPlayerActivity;
import net.dravator.xwxc.adapter.SceneAdapter;
import net.dravator.xwxc.anim.TitleExpandAnimation;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.asynctask.BtnFollowAsyncTask;
import net.dravator.xwxc.asynctask.OnCallbackResultListener;
import net.dravator.xwxc.commen.AnimationUtil;
import net.dravator.xwxc.commen.SharePopWindow;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.entity.AdverticeEntity;
import net.dravator.xwxc.entity.FollowStepEntitiy;
import net.dravator.xwxc.entity.NoteEntity;
import net.dravator.xwxc.entity.SceneEntity;
import net.dravator.xwxc.entity.UserEntity;
import net.dravator.xwxc.file.SharedPreferencesDao;
import net.dravator.xwxc.fragment.CommentFragment;
import net.dravator.xwxc.fragment.SceneDetailFragment;
import net.dravator.xwxc.fragment.UploadErrorMsgView;
import net.dravator.xwxc.main.config.SlideAdapter;
import net.dravator.xwxc.main.config.SlideConfig;
import net.dravator.xwxc.umeng.UmengShareUtil;
import net.dravator.xwxc.util.AddressUtil;
import net.dravator.xwxc.util.LoginBroadCast;
import net.dravator.xwxc.util.LookUserInfoSkip;
import net.dravator.xwxc.web.HttpRequestHelper;
import net.dravator.xwxc.web.WebResponse;
import net.dravator.xwxc.widget.CircleImageView;
import net.dravator.xwxc.widget.TouchViewPager;
import net.dravator.xwxc.widget.UICommentInputView;

/**
 * 路演详情
 */
public class MainSceneDetailActivity extends XwxcBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        SceneAdapter.IItemClickListener, SharePopWindow.OnShareItemClickListener, UICommentInputView.IcommentViewVisiableListener
{

    /**
     * Label of page 0; tapping it pages to 0, and the width of its string also sizes the cursor
     * step.
     */
    private TextView tvSceneLive;

    /**
     * Label of page 1; tapping it pages to 1.
     */
    private TextView tvSeeAndSay;

    /**
     * Pager for the SlideConfig fragments; its offscreen limit of 2 keeps both pages alive.
     */
    private TouchViewPager tvpDetailScene;

    /**
     * Underline image, first shifted by a matrix in calculateCursor, then slid between the
     * cursorStep entries by moveCursor.
     */
    private ImageView ivTabCursor;

    /**
     * Becomes visible when an upward swipe collapses rayUser; tapping it expands rayUser again.
     */
    private ImageView ivDropDown;

    /**
     * Creator header row; hidden while loading and collapsible by swipe.
     */
    private RelativeLayout rayUser;

    private RelativeLayout raySceneTab;

    /**
     * Shown by hideNoData only when the title is not empty.
     */
    private RelativeLayout rlshowdetailinfo;

    private View viewbg;

    /**
     * Title bar that dispatchTouchEvent collapses and restores.
     */
    RelativeLayout llscene_title = null;

    /**
     * Bottom bar holding tvneedreport; it is animated together with the title bar.
     */
    RelativeLayout rlbottomlayout = null;

    /**
     * Advert banner; hidden without network, on a null advert result, 3000 ms after an advert
     * shows, or by its close button.
     */
    RelativeLayout rlAdvertiselayout = null;

    /**
     * Bottom action: on page 0 it opens the report screen, on page 1 it shows the comment input;
     * selectReport sets its text.
     */
    private TextView tvneedreport = null;

    private ImageButton ibtnFollow = null;

    ImageButton ibtnBack;

    private ImageButton ibtnShare = null;

    private TextView tvbaodaonumber = null;

    private TextView tvshowjoinnumber = null;

    /**
     * Null until setSceneEntity or LoadSceneTask supplies it; while null, share, invite and follow
     * only toast a loading message.
     */
    private SceneEntity sceneEntity = null;

    private UploadErrorMsgView uploadErrorMsgView;

    private RelativeLayout rlhelplayout = null;

    private ImageView ivhelptop;

    /**
     * Y of the last ACTION_DOWN or ACTION_UP, used to measure swipe distance and direction.
     */
    private float lastY = 0;

    /**
     * Whether the title and bottom bars are collapsed; it flips only when a swipe actually starts
     * an animation.
     */
    private boolean mIsTitleHide = false;

    // 当前页
    private int currenIndex;

    // 存储移动的位置
    private int[] cursorStep;

    /**
     * Makes the creator avatar load only on the first non-null setSceneEntity.
     */
    private boolean isLoadLocationFlag = true;

    // 是否已经发生动画
    private boolean isAnim = false;

    /**
     * Replaced in initWidget by the "myUserId" extra, which is null when the extra is absent.
     */
    private String myUserId = "0";

    /**
     * Scene id; it comes from the "nsrId" extra and is replaced by the link's "id" query parameter
     * when the intent carries a data URI.
     */
    private String nsrId = "";

    private String title = "";

    private String nsIntro = "";

    private String shortUrl = "";

    /**
     * First image address from getImgUrl, passed to share; empty when none was found.
     */
    private String imgUrl = "";

    /**
     * Preview image from the extra; if empty, setSceneEntity fills it from the scene's image.
     */
    private String xcImgUrl = "";

    private String nsRemarks = "";

    /**
     * Taken from the link; "1" makes finishactivity close directly, skipping the navigation choice
     * and the follow-change broadcast.
     */
    private String returnType = "";

    private String userName = "";

    /**
     * Badge on the page-1 tab; shown when showTabNote reports a count above 0, hidden once page 1
     * is selected.
     */
    private ImageView ivSceneTabNote;

    /**
     * Set from the "isPush" extra; decides in finishactivity whether MainActivity may need
     * launching.
     */
    private boolean isPush;

    private SceneDetailFragment sceneDetailFragment;

    private CommentFragment commentFragment;

    private List<Fragment> fragments;

    private SlideAdapter slideAdapter = null;

    private int focusColor = 0;

    private int unfocusColor = 0;

    /**
     * String id last given to tvneedreport by selectReport.
     */
    private int resid = 0;

    private ImageView imgAdvertise;

    private ImageButton ibtnCloseAdv, ibtnScrollTop;

    /**
     * True only when the data URI has scheme "xwxc" and host "scene"; going back then launches
     * MainActivity.
     */
    private boolean launchFromBrowser = false;

    /**
     * Advert target with HttpRequestHelper params added; the banner click does nothing while it is
     * empty.
     */
    private String advWebUrl = "";

    private String advWebTitle = "";

    private SharePopWindow sharePopWindow = null;

    private CircleImageView ivUserHeader;

    private TextView tvXcCreater;

    private TextView tvDate;

    private TextView tvSummary;

    private TextView tvdetailTitle;

    private TextView tvNoData;

    private UICommentInputView commentInputView;

    /**
     * Next follow action to send; showStepFollowed sets 0 when the scene is followed and 1 when it
     * is not.
     */
    private int operType = 1; //1、关注 0、取消关注

    /**
     * operType as it was right after load; finishactivity compares the two to detect a change made
     * on this screen.
     */
    private int tempOperType = operType;

    /**
     * Gates swipe handling; cleared when the scene is null and while page 1 is shown.
     */
    private boolean isTouch = true;

    /**
     * Set when a swipe collapses rayUser, so hideNoData does not show it again.
     */
    private boolean goneUser = false;

    /**
     * Ensures initHelpIntro runs at most once per activity instance.
     */
    private boolean initHelp = false;

    private LoginBroadCast loginBroadCast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content view must be set before initWidget looks up views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_detail_activity);
        initWidget();
        loginBroadCast = new LoginBroadCast(this);
    }

    /**
     * Extras here are read back in initWidget; context is cast to Activity for the transition, so
     * it must be an Activity.
     */
    public static void launcher(Context context, String myUserId, String nsrId, String title, boolean isPush) {
        Intent intent = new Intent(context, MainSceneDetailActivity.class);
        intent.putExtra("myUserId", myUserId);
        intent.putExtra("nsrId", nsrId);
        intent.putExtra("title", title);
        intent.putExtra("isPush", isPush);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
    }

    /**
     * Same as the other launcher, adding xcImgUrl so sharing has an image before the scene loads.
     */
    public static void launcher(Context context, String myUserId, String nsrId, String title, String xcImgUrl, boolean isPush) {
        Intent intent = new Intent(context, MainSceneDetailActivity.class);
        intent.putExtra("myUserId", myUserId);
        intent.putExtra("nsrId", nsrId);
        intent.putExtra("title", title);
        intent.putExtra("xcImgUrl", xcImgUrl);
        intent.putExtra("isPush", isPush);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
    }
    

    public UmengShareUtil getShareUtil(){
        return UmengShareUtil.getStance(this);
    }

    /**
     * Binds views, reads the launch data, positions the tab cursor, requests the advert, builds
     * the pager, picks out both fragments and starts the unread-note lookup.
     */
    public void initWidget() {
        uploadErrorMsgView = (UploadErrorMsgView) findViewById(R.id.uploadErrorView);
        uploadErrorMsgView.registerErrorListener();
        ivhelptop = (ImageView) findViewById(R.id.ivhelptop);
        imgAdvertise = (ImageView) findViewById(R.id.show_img_advertise);
        imgAdvertise.setOnClickListener(this);
        rlhelplayout = (RelativeLayout) findViewById(R.id.rlhelplayout);
        rlhelplayout.setOnClickListener(this);
        
        myUserId = getIntent().getStringExtra("myUserId");
        title = getIntent().getStringExtra("title");
        xcImgUrl = getIntent().getStringExtra("xcImgUrl");
        nsrId = getIntent().getStringExtra("nsrId");

        Uri uri = getIntent().getData();

        if (uri != null) {// 直接来自与浏览器或者其他应用程序的Intent
            nsrId = uri.getQueryParameter("id");
            returnType = uri.getQueryParameter("returnType");
            String scheme = uri.getScheme();
            String host = uri.getHost();

            if ("xwxc".equals(scheme) && "scene".equals(host)) {
                launchFromBrowser = true;
            }
        }

        focusColor = getResources().getColor(R.color.black_color);

        unfocusColor = getResources().getColor(R.color.scene_tab_unselect_color);

        tvdetailTitle = (TextView) findViewById(R.id.tvdetailTitle);
        tvdetailTitle.setText(title);

        tvbaodaonumber = (TextView) findViewById(R.id.tvbaodaonumber);

        tvshowjoinnumber = (TextView) findViewById(R.id.tvshowjoinnumber);

        tvNoData = (TextView) findViewById(R.id.tvNoData);

        tvSceneLive = (TextView) findViewById(R.id.tvSceneLive);
        tvSceneLive.setOnClickListener(this);

        tvSeeAndSay = (TextView) findViewById(R.id.tvSeeAndSay);
        tvSeeAndSay.setOnClickListener(this);

        tvpDetailScene = (TouchViewPager) findViewById(R.id.tvpDetailScene);
        tvpDetailScene.setOffscreenPageLimit(2);
        ivTabCursor = (ImageView) findViewById(R.id.ivTabCursor);
        ivSceneTabNote = (ImageView) findViewById(R.id.ivSceneTabNote);
        ivDropDown = (ImageView) findViewById(R.id.ivDropDown);
        ivDropDown.setOnClickListener(this);
        rayUser = (RelativeLayout) findViewById(R.id.rayUser);
        raySceneTab = (RelativeLayout) findViewById(R.id.raySceneTab);
        rlshowdetailinfo = (RelativeLayout) findViewById(R.id.rlshowdetailinfo);

        viewbg = findViewById(R.id.viewbg);

        ibtnFollow = (ImageButton) findViewById(R.id.ibtnFollow);
        ibtnFollow.setOnClickListener(this);
        tvneedreport = (TextView) findViewById(R.id.tvneedreport);
        tvneedreport.setOnClickListener(this);

        rlbottomlayout = (RelativeLayout) findViewById(R.id.rlbottomlayout);

        llscene_title = (RelativeLayout) findViewById(R.id.llscene_title);
        rlAdvertiselayout = (RelativeLayout) findViewById(R.id.rladvertise);
        ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
        ibtnShare = (ImageButton) findViewById(R.id.ibtnShare);
        ibtnCloseAdv = (ImageButton) findViewById(R.id.close_img_advertise);
        ibtnScrollTop = (ImageButton) findViewById(R.id.ibtnScrollTop);

        ivUserHeader = (CircleImageView) findViewById(R.id.ivUserHeader);
        tvXcCreater = (TextView) findViewById(R.id.tvXcCreater);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvSummary = (TextView) findViewById(R.id.tvSummary);
        commentInputView = (UICommentInputView)findViewById(R.id.uiCommentView);
        commentInputView.setCommentViewVisiableListener(this);
        ivUserHeader.setOnClickListener(this);
        ibtnBack.setOnClickListener(this);
        ibtnShare.setOnClickListener(this);
        ibtnCloseAdv.setOnClickListener(this);
        ibtnScrollTop.setOnClickListener(this);
        // calculateCursor must come before setFocusTab, because moveCursor indexes cursorStep;
        // currenIndex is still 0 here, so the cursor slides from step 0 to step 0.
        calculateCursor();
        setFocusTab(currenIndex);
        isPush = getIntent().getBooleanExtra("isPush", false);
        // Without network the advert request is skipped and the banner hidden.
        if (UIApplication.application.isHasNetWork()) {
            new AdvertiseTask().execute(nsrId);
        } else {
            rlAdvertiselayout.setVisibility(View.GONE);
        }

        slideAdapter = new SlideAdapter(getSupportFragmentManager());

        fragments = SlideConfig.getIns().getSceneFragments(myUserId, nsrId, title, xcImgUrl);

        slideAdapter.setFragments(fragments);

        tvpDetailScene.setAdapter(slideAdapter);

        // The page listener is attached after these calls, so selecting page 0 here does not run
        // selectReport.
        tvpDetailScene.setCurrentItem(0);

        setCurrentPager(0);

        tvpDetailScene.setOnPageChangeListener(this);

        // These casts assume SlideConfig's list holds a SceneDetailFragment at 0 and a
        // CommentFragment at 1; any other order throws ClassCastException.
        sceneDetailFragment = (SceneDetailFragment) SlideConfig.getIns().getFragments().get(0);
        commentFragment = (CommentFragment) SlideConfig.getIns().getFragments().get(1);

        sharePopWindow = new SharePopWindow(MainSceneDetailActivity.this, nsrId);
        sharePopWindow.setOnShareItemClickListener(this);

        showTabNote();
    }
    
    public View getViewbg(){
        return viewbg;
    }
    
    public UICommentInputView getCommentInputView(){
        return commentInputView;
    }
    
    /**
     * Hides everything but the no-data text; hideNoData reverses this once a scene arrives.
     */
    public void showLoading() {
        tvNoData.setVisibility(View.VISIBLE);
        rayUser.setVisibility(View.GONE);
        raySceneTab.setVisibility(View.GONE);
        rlbottomlayout.setVisibility(View.GONE);
        rlshowdetailinfo.setVisibility(View.GONE);
    }

    /**
     * rayUser stays hidden if a swipe collapsed it, and the info block shows only for a non-empty
     * title; swipes are re-enabled.
     */
    private void hideNoData(String title) {
        if (!goneUser){
            rayUser.setVisibility(View.VISIBLE);
        }
        raySceneTab.setVisibility(View.VISIBLE);
        rlbottomlayout.setVisibility(View.VISIBLE);
        if (!initHelp) {
            initHelpIntro();
        }
        tvNoData.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(title)){
            rlshowdetailinfo.setVisibility(View.VISIBLE);
        }
        isTouch = true;
    }

    /**
     * 初始化帮助
     */
    private void initHelpIntro() {
        initHelp = true;
        if (SharedPreferencesDao.getHelpTag(MainSceneDetailActivity.this, "scene_help") == 0) {
            ivhelptop.setVisibility(View.VISIBLE);
            ivhelptop.setImageResource(R.drawable.follow_intro_img);
            rlhelplayout.setVisibility(View.VISIBLE);
            SharedPreferencesDao.saveHelp("scene_help", MainSceneDetailActivity.this, 1);
        } else {
            rlhelplayout.setVisibility(View.GONE);
        }
    }

    /**
     * 计算“路演滚动条”初始位置以及单页移动时移动的距离
     */
    private void calculateCursor() {
        int bmpWidth = getResources().getDrawable(R.drawable.ic_scene_tab_line).getIntrinsicWidth();
        int marginCenter = getResources().getDrawable(R.drawable.ic_drop_down_normal).getIntrinsicWidth()
                + getResources().getDimensionPixelSize(R.dimen.list_margin) / 2;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int offset = (screenWidth / 2) - ((bmpWidth - calculateTextViewWidth()) / 2 + (marginCenter / 2) + calculateTextViewWidth());
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        ivTabCursor.setImageMatrix(matrix);
        int step = marginCenter + calculateTextViewWidth();
        cursorStep = new int[] { step * 0, step * 1 };

    }

    // 用来计算滚动条的偏移量的时候使用，放弃使用TextView带来的padding
    private int calculateTextViewWidth() {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.search_title_txt_size));
        int textWidth = (int) textPaint.measureText(getString(R.string.str_scene_live));
        return textWidth;
    }

    /**
     * 滚动条移动时生产动画
     * 
     * @param index
     */
    private void moveCursor(int index) {
        Animation anim = AnimationUtil.slideHorizontalAnimation(cursorStep[currenIndex], cursorStep[index], 100);
        anim.setFillAfter(true);
        AnimationUtil.startAnimation(ivTabCursor, anim, 0);
    }

    /**
     * 焦点设置
     * 
     * @param index
     */
    private void setFocusTab(int index) {
        setFocus(index);
        moveCursor(index);
        currenIndex = index;
    }

    /**
     * 设置焦点
     * 
     * @param index
     */
    private void setFocus(int index) {
        if (index == 0) {
            tvSceneLive.setTextColor(focusColor);
            tvSeeAndSay.setTextColor(unfocusColor);

        } else {
            tvSceneLive.setTextColor(unfocusColor);
            tvSeeAndSay.setTextColor(focusColor);
        }

    }

    /**
     * 延迟关闭广告图
     */
    private void delayCloseAvd(long delayTime) {
        if (rlAdvertiselayout.getVisibility() == View.VISIBLE) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(1);
                }
            }, delayTime);
        }
    }

    public String getNsRemarks() {
        return nsRemarks;
    }

    /**
     * Message 1 hides the banner; message 2 carries showTabNote's NoteEntity, whose data string
     * (empty counts as "0") shows the badge when above 0.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                rlAdvertiselayout.setVisibility(View.GONE);
                break;
            case 2:
                NoteEntity result = (NoteEntity) msg.obj;
                
                if (result != null) {
                    int datas = Integer.parseInt(!TextUtils.isEmpty(result.getData()) ? result.getData() : "0");
                    if (datas > 0) {
                        ivSceneTabNote.setVisibility(View.VISIBLE);
                    } else {
                        ivSceneTabNote.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            }
            return false;
        }
    });

    /**
     * Banner and its close button always share one visibility.
     */
    private void showAdv(int visibity) {
        rlAdvertiselayout.setVisibility(visibity);
        ibtnCloseAdv.setVisibility(visibity);
    }

    /**
     * A non-null scene enables the buttons, fills the header and sets the follow button; a null
     * scene disables swiping.
     */
    public void setSceneEntity(SceneEntity sceneEntity) {
        this.sceneEntity = sceneEntity;
        if (sceneEntity != null) {

            enableView(true);

            nsRemarks = sceneEntity.getNsRemarks();

            title = sceneEntity.getNsTitle();
            
            hideNoData(title);

            // Following is allowed only when the scene state is "1"; otherwise the button is
            // disabled and gets a disabled image.
            if ("1".equals(sceneEntity.getStates())) {
                showStepFollowed("1".equals(sceneEntity.getIsTrack())?true:false);
                // Snapshot after the button state is set, so leaving without toggling sends no
                // broadcast.
                tempOperType = operType;
            } else {
                ibtnFollow.setClickable(false);
                ibtnFollow.setBackgroundResource(R.drawable.ic_follow_unable);
            }

            shortUrl = sceneEntity.getNsWxShareUrl();

            userName = sceneEntity.getUserName();

            if(TextUtils.isEmpty(xcImgUrl)){
                xcImgUrl = sceneEntity.getNsImgUrl();
            }

            tvdetailTitle.setText(title);

            tvbaodaonumber.setText(String.format(getString(R.string.str_baodao_num), sceneEntity.getReports()));

            tvshowjoinnumber.setText(new StringBuilder().append(sceneEntity.getBrowses()).append(getString(R.string.str_user_see)).toString());

            tvDate.setText(sceneEntity.getReleaseDate());

            if (TextUtils.isEmpty(userName)) {
                userName = getString(R.string.xc_user);
            }

            tvXcCreater.setText(userName);

            nsIntro = sceneEntity.getNsIntro();
            tvSummary.setText(nsIntro);

            // Avatar loads only the first time; later refreshes keep it.
            if (isLoadLocationFlag) {
                if (!TextUtils.isEmpty(sceneEntity.getUserImgUrl())){
                    ivUserHeader.setImageDrawable(sceneEntity.getUserImgUrl(), R.drawable.friend_head_default);
                }else{
                    ivUserHeader.setImgResource(R.drawable.friend_head_default);
                }
                isLoadLocationFlag = false;
            }
            

        } else {
            // With a null scene, the info block is hidden when pushed or when a title is known.
            isTouch = false;
            if (isPush || !TextUtils.isEmpty(title)){
                rlshowdetailinfo.setVisibility(View.GONE);
            }
        }
        ibtnBack.setClickable(true);
    }

    /**
     * Clears the app-wide WeChat-send flag if set.
     */
    public void resetWeixinStatus() {
        if (UIApplication.getInstance().isSendWeixin()) { // 重置微信状态
            UIApplication.getInstance().setSendWeixin(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a login made for following, the scene is reloaded to refresh the follow state and
        // the flag is cleared.
        if (UIApplication.application.isHasLoginForFollow()) {
            new LoadSceneTask().execute();
            UIApplication.application.setHasLoginForFollow(false);
        }
        uploadErrorMsgView.checkHasUploadError(this);
        // Registered here and unregistered in onPause, so share callbacks reach the fragment only
        // while the screen is in the foreground.
        getShareUtil().registerShareListener(sceneDetailFragment.getShareListener());
        // A pending WeChat send is synced to the fragment on return.
        if (UIApplication.getInstance().isSendWeixin()) {
            sceneDetailFragment.synShare(SHARE_MEDIA.WEIXIN);

        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        getShareUtil().unregisterShareListener(sceneDetailFragment.getShareListener());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first goes to the comment input; only if it does not consume it does the screen
        // finish. The key is reported as unhandled either way.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(!commentInputView.back()){
                finishactivity();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        resetWeixinStatus();
        getShareUtil().onDestroy();
        uploadErrorMsgView.UnRegisterErrorListener();
    }

    /**
     * returnType "1" just closes. A push closes if the app is already open, else launches
     * MainActivity; a browser launch launches MainActivity. If the follow state changed, a
     * follow-change broadcast is sent and, when the scene ends up followed (operType 0), the
     * preference keyed userId_nsrId is removed.
     */
    @Override
    public void finishactivity() {
        if ("1".equals(returnType)) {
            super.finishactivity();
        } else {
            if (isPush) {
                if (UIApplication.application.isHasOpenApp()) {
                    super.finishactivity();
                } else {
                    MainActivity.launcher(this);
                }
            } else if (launchFromBrowser) {
                MainActivity.launcher(this);
            } else {
                super.finishactivity();
            }
            if (tempOperType != operType) {
                UIApplication.getInstance().setHasFollowNote(true);
                loginBroadCast.sendFollowChangeBroadcast(true);
                if(operType == 0){
                    String key = new StringBuilder().append(UIApplication.getInstance().getUserId_2()).append("_").append(nsrId).toString();
                    SharedPreferencesDao.remove(key,this);
                }
            }
        }
    }

    /**
     * Sends a counter request for this scene with the given action code; the result is ignored.
     */
    private void btnFollowCount(String actId) {
        new BtnFollowAsyncTask(new OnCallbackResultListener() {
            @Override
            public void onPostResult(boolean result, Object obj) {
            }
        }).execute(nsrId, actId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ibtnBack: // 返回
            finishactivity();
            break;
        case R.id.ivDropDown: // 路演详情滚动条旁边的下箭头
            // Restores the collapsed creator row and clears goneUser so hideNoData may show it
            // again.
            ivDropDown.setVisibility(View.INVISIBLE);
            goneUser = false;
            titleAnimateView(rayUser, 0,300);
            break;
        case R.id.ibtnShare:
            // Clears the fragment's report entity before the popup opens, then counts the share
            // tap.
            sceneDetailFragment.setReposrtListEntity(null);
            sharePopWindow.show();
            btnFollowCount("1300009");
            break;
        case R.id.ivUserHeader:
            if (sceneEntity != null) {
                LookUserInfoSkip.userinfoSkip(this, sceneEntity.getCreateUser());
            }
            btnFollowCount("1300008");
            break;
        case R.id.tvSceneLive: {
            setCurrentPager(0);
        }
            break;
        case R.id.tvSeeAndSay: {
            setCurrentPager(1);
        }
            break;
        case R.id.ibtnFollow: // 关注
            if (UIApplication.application.isHasNetWork()) {
                UserEntity userEntity = UIApplication.getInstance().getUserEntity();
                // The user id string must parse as an integer, or parseInt throws; 0 or below
                // counts as logged out.
                int userId = Integer.parseInt(UIApplication.getInstance().getUserId_2());
                if (userEntity == null || userId <= 0){
                    alertLogin();
                } else {
                    if(sceneEntity != null){
                        new StepFollowAsyncTask().execute(operType);
                    }else{
                        ToastView.showToast(R.string.data_loading);
                    }
                }
            } else {
                ToastView.showToast(R.string.network_error);
            }
            break;
        case R.id.tvneedreport: // 我要报道
            // Page 0 opens the report screen for this scene; page 1 opens the comment input.
            if(currenIndex == 0){
                ResportActivity.launcher(this, nsrId, title);
            }else{
                commentInputView.show();
            }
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
        }
    }

    /**
     * Toggles back, share and report together; showState uses it to block them while the comment
     * input is shown.
     */
    public void enableView(boolean flag) {
        ibtnBack.setClickable(flag);
        ibtnShare.setClickable(flag);
        tvneedreport.setClickable(flag);
    }

    @Override
    public void onclickImage(String indexUrl, String imageurl) {
        PhotoListActivity.launcher(this, indexUrl, imageurl);
    }

    @Override
    public void onclickvideo(String videourl) {
        if(!TextUtils.isEmpty(videourl)){
            XhMmMediaPlayerActivity.luncher(this, videourl, title);
        }
    }

    private Dialog dialog;
    
    /**
     * The dialog object is reused, but its layout and listeners are rebuilt on each call; width is
     * 87% of the display and height 300 px.
     */
    private void alertLogin() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.update_dialog_style);
        }
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    dialog.dismiss();
                    break;
                }
                return false;
            }
        });
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.login_check_dialog_layout, null);
        Button btnLogin = (Button) layout.findViewById(R.id.btnDlgLgoin);
        Button btnCancel = (Button) layout.findViewById(R.id.btnDlgCancel);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.launcher(MainSceneDetailActivity.this, true);
                dialog.cancel();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setContentView(layout);
        dialog.show();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.87);
        lp.height = 300;
        lp.alpha = 0.9f;
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Like titleAnimateView with a fixed 300 ms; type 1 is used to collapse and 0 to restore.
     */
    private void animateView(View v, int type) {
        Animation animView = new TitleExpandAnimation(v, type);
        animView.setDuration(300);
        v.startAnimation(animView);
    }
    
    private void titleAnimateView(View v, int type,long time) {
        Animation animView = new TitleExpandAnimation(v, type);
        animView.setDuration(time);
        v.startAnimation(animView);
    }

    /**
     * Disables the button during the request; on success showStepFollowed flips operType to the
     * opposite action, and the button is re-enabled either way.
     */
    class StepFollowAsyncTask extends AsyncTask<Integer, Void, FollowStepEntitiy> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ibtnFollow.setClickable(false);
        }

        @Override
        protected FollowStepEntitiy doInBackground(Integer... params) {
            // operType is written on the background thread from the requested action, so
            // onPostExecute can tell which action was sent.
            operType = params[0];
            FollowStepEntitiy followStepEntitiy = WebResponse.stepToFollow(operType, nsrId);
            return followStepEntitiy;
        }

        @Override
        protected void onPostExecute(FollowStepEntitiy result) {
            super.onPostExecute(result);
            if (result != null && WebResponse.success(result.getStatus())) {
                if(operType == 1){
                    ToastView.showToast(R.string.str_step_follow_success);
                    showStepFollowed(true);                    
                }else if(operType == 0){
                    ToastView.showToast(R.string.str_cancel_step_follow);
                    showStepFollowed(false);
                }
            } else {
                ToastView.showToast(R.string.str_step_follow_failed);
            }
            ibtnFollow.setClickable(true);
        }
    }

    /**
     * Reloads the scene after a login; a null or not-tracked result shows the not-followed state,
     * and tempOperType is reset to the fresh state.
     */
    class LoadSceneTask extends AsyncTask<Object, Object, SceneEntity> {

        @Override
        protected SceneEntity doInBackground(Object... args) {
            return (SceneEntity) WebResponse.getLiveReport(myUserId, "1", nsrId);
        }

        @Override
        protected void onPostExecute(SceneEntity result) {
            super.onPostExecute(result);
            if (result != null) {
                sceneEntity = result;
            }
            if (result != null && "1".equals(result.getIsTrack())) {
                showStepFollowed(true);
            }else{
                showStepFollowed(false);
            }
            tempOperType = operType;
        }
    }

    /**
     * The button shows the current state, while operType holds the action a tap will send.
     */
    private void showStepFollowed(boolean steped){
        if(steped){
            ibtnFollow.setImageResource(R.drawable.ic_follow_press);
            operType = 0;
        }else{
            ibtnFollow.setImageResource(R.drawable.ic_follow_normal);
            operType = 1;
        }
    }

    /**
     * Children get the event first and the method always returns false. Example: DOWN at y=500, UP
     * at 480 gives dY=20 > 8 upward, which collapses the creator row if visible and the bars if
     * shown, then mIsTitleHide becomes true. A later DOWN 300, UP 360 restores them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        if (isTouch) {
            int action = ev.getAction();
            float y = ev.getY();
            switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
    
            case MotionEvent.ACTION_UP:
                float dY = Math.abs(y - lastY);
                boolean down = y > lastY ? true : false;
                lastY = y;
                if (rayUser.getVisibility() == View.VISIBLE) {
                    if (dY > 8 && !down) {
                        ivDropDown.setVisibility(View.VISIBLE);
                        goneUser = true;
                        titleAnimateView(rayUser, 1,500);
                    }
                }
                if (dY > 8 && !mIsTitleHide) {
                    if (!down) {
                        titleAnimateView(llscene_title, 1,300);
                        animateView(rlbottomlayout, 1);
                        isAnim = true;
                    }
                } else if (dY > 8 && mIsTitleHide) {
                    if (down) {
                        titleAnimateView(llscene_title, 0,300);
                        animateView(rlbottomlayout, 0);
                        isAnim = true;
                    }
                }
                // isAnim makes the flag flip only when an animation started; a swipe in the wrong
                // direction leaves it.
                if (isAnim) {
                    mIsTitleHide = !mIsTitleHide;
                    isAnim = false;
                }

                break;
            default:
                break;
            }
        }
        return false;
    }
    
    /**
     * Requests the advert with fixed arguments; a non-null result shows the banner, loads its
     * image, stores the target and hides it after 3000 ms.
     */
    private class AdvertiseTask extends AsyncTask<String, Void, AdverticeEntity> {

        @Override
        protected AdverticeEntity doInBackground(String... params) {
            String nsid = params[0];
            return WebResponse.getAdvertiseInfo("1003", nsid, "27");
        }

        @Override
        protected void onPostExecute(AdverticeEntity result) {
            super.onPostExecute(result);
            if (result != null) {
                showAdv(View.VISIBLE);
                UIApplication.getInstance().displayImage(imgAdvertise, result.getImgUrl(), 0);
                advWebUrl = HttpRequestHelper.getInstance().addParams(result.getWebUrl());
                advWebTitle = result.getTitle();
                delayCloseAvd(3000);
            } else {
                showAdv(View.GONE);
            }
        }
    }

    /**
     * Keeps the first address from the split, or "" when none.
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
     * Shares without video, using the cached title, remarks, URL and images.
     */
    @Override
    public void share() {
        if (sceneEntity != null) {
            boolean hasVod = false;
            getShareUtil().share(true, title, nsRemarks, sceneEntity.getNsShareTextMin(), sceneEntity.getNsShareTextMax(), shortUrl, imgUrl, hasVod, "", xcImgUrl);
        } else {
            ToastView.showToast(R.string.data_loading);
        }
    }

    /**
     * Needs network and a loaded scene; the texts come straight from sceneEntity.
     */
    @Override
    public void inviteByWeChat() {
        if (UIApplication.application.isHasNetWork()) {
            if (sceneEntity != null) {
                getShareUtil().shareWX(title, sceneEntity.getNsRemarks(), sceneEntity.getNsYaoqingText(),
                        sceneEntity.getNsWxShareUrl(), xcImgUrl);
            } else {
                ToastView.showToast(R.string.data_loading);
            }
        } else {
            ToastView.showToast(R.string.network_error);
        }
    }

    @Override
    public void inviteBySms() {
        if (sceneEntity != null) {
            getShareUtil().shareSMS(sceneEntity.getNsYaoqingText(), xcImgUrl);
        } else {
            ToastView.showToast(R.string.data_loading);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
        setFocusTab(index);
        selectReport(index);
    }

    /**
     * Page 0 enables swiping. Page 1 hides the badge, saves the view time for nsrId (the next
     * showTabNote query sends it) and disables swiping.
     */
    private void selectReport(int index) {
        if (index == 0) {
            resid = R.string.write_baodao;
            setTouch(true);
        } else {
            resid = R.string.write_taolun;
            ivSceneTabNote.setVisibility(View.INVISIBLE);
            SharedPreferencesDao.saveLastTime(this,nsrId);
            setTouch(false);
        }
        tvneedreport.setText(resid);
    }

    /**
     * Smooth-scrolls; the tab focus and the button text follow through onPageSelected.
     */
    private void setCurrentPager(int position) {
        if (tvpDetailScene != null) {
            tvpDetailScene.setCurrentItem(position, true);
        }
    }

    @Override
    public void showState(boolean isShow) {
        enableView(!isShow);
    }

    @Override
    public void submit(String content) {
        // Comment text from the input view goes to the comment fragment.
        commentFragment.doSubmitComment(content);
    }

    /**
     * The network lookup runs on a plain thread; its result goes to mHandler as message 2 for the
     * UI update.
     */
    private void showTabNote() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                NoteEntity result = WebResponse.showSeeAndSayNote(nsrId,
                      SharedPreferencesDao.getLastTime(MainSceneDetailActivity.this,nsrId));
                Message msg = mHandler.obtainMessage();
                msg.obj = result;
                msg.what = 2;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 88 with OK and data passes the updated counts and position back to the detail
		// fragment.
		if (requestCode == 88 && resultCode == Activity.RESULT_OK && data != null) {
			String nsrGoods = data.getStringExtra("nsrGoodNum");
			String nsrComments = data.getStringExtra("nsrCommentNum");
			int shareCount = data.getIntExtra("shareCount", 0);
			int position = data.getIntExtra("position", 0);
			sceneDetailFragment.updateSceneData(nsrGoods,nsrComments,shareCount,position);
		}

		// Every result, request 88 included, is also passed to the share util for its auth
		// callbacks.
		getShareUtil().authorCallBack(requestCode, resultCode, data);
		

	}
}
