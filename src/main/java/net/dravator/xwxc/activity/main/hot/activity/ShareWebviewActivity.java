/*
 * Shows a scene's web page in a WebView and lets the user share it from a bottom sheet of platform
 * icons or copy a link. onCreate binds the views and configures the WebView. It then reads the
 * scene from the intent and the login from preferences, builds the page URL and loads it, or shows
 * a no-network view when offline. Tapping the share icon builds the sheet, and each icon shares,
 * checks the target app first, or copies a link. The share callbacks and the failure branches
 * close the sheet through dismissShareDialog, and back handling sends push-opened pages to
 * MainActivity.
 */
package net.dravator.xwxc.activity.main.hot.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.main.MainActivity;
import net.dravator.xwxc.activity.main.hot.model.SceneModel;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.webservice.config.ServiceConfig;
import net.dravator.xwxc.activity.widget.NoDataView;

/**
 * The activity is itself the View.OnClickListener, so the six share-sheet icons share one onClick
 * that switches on view id.
 */
public class ShareWebviewActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView  tvTitle;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.noDataView)
    NoDataView noDataView;

    /**
     * When the intent carries no scene, title and shareUrl stay empty. loadData then toasts
     * instead of loading, and openSharePlatForm does nothing.
     */
    private String         title = "";
    private String         shareUrl = "";
    /**
     * The login id as text, or "0" when no login is stored; it is appended to the page URL and to
     * both shared links.
     */
    private String         userId = "0";
    /**
     * Set from the intent's isPush extra; it decides where back navigation goes.
     */
    private boolean        fromPush = false;
    /**
     * shareUrl can only get a value from a non-null scene, and the share sheet opens only when
     * shareUrl is non-empty. The sheet's handlers can therefore read this field.
     */
    private SceneModel     sceneModel;
    /**
     * Built by openSharePlatForm when absent or hidden, and set back to null by
     * dismissShareDialog; the icon fields below belong to the newest instance.
     */
    private Dialog     shareDialog;
    private ImageView  qqFriendButton;
    private ImageView  wxFriendButton;
    private ImageView  sinaButton;
    private ImageView  qzoneButton;
    private ImageView  wxCircleButton;
    private ImageView  copyLinkButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_webview);
        ButterKnife.bind(this);
        init();
    }

    /**
     * setupWebView must run first so the settings and client are in place before loadData calls
     * loadUrl. The loading indicator shown there is dismissed by the client's onPageFinished.
     */
    private void init() {
        setupWebView();
        loadData();
    }

    private void loadData() {
        // 设置默认属性
        ivRight.setImageResource(R.drawable.rank_share_selector);

        // 页面传过来的参数
        Intent intent = getIntent();
        if (intent != null) {
            fromPush = intent.getBooleanExtra("isPush", false);
            sceneModel = (SceneModel)intent.getSerializableExtra("sceneModel");
            if (sceneModel != null) {
                title = sceneModel.getNsTitle();
                shareUrl = sceneModel.getHtmlUrl();
            }
            // Inside the null check, so with no intent the title view keeps its layout text.
            tvTitle.setText(title);
        }
        LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
        if (loginModel != null) {
            userId = String.valueOf(loginModel.getId());
        } else {
            userId = "0";
        }
        if (WZXCApplication.instance.isNetworkConnected()) {
            webView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(shareUrl)) {
                showLoading();
                // For example, an html url ending in ?id=5 with userId 12 becomes ?id=5&userId=12
                // and then passes through ServiceConfig.rewriteUrl. The appended form also stays
                // in shareUrl, which later only serves as a non-empty check.
                shareUrl = shareUrl + "&userId=" + userId;
                webView.loadUrl(ServiceConfig.rewriteUrl(shareUrl));
            } else {
                ToastUtil.showToast("程序开一个小差～!");
            }
        } else {
            // 显示断网
            webView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setNoDataImage(R.drawable.iv_no_network);
            noDataView.setNoDataText("网络不可用～!");
        }
    }

    private void setupWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 为5.0以上版本进行的处理
            // Lets https pages keep plain http images and media on 5.0 and later; http scripts stay blocked.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);// 兼容模式：仅允许http图片等被动内容(5.0以上默认不允许混合)
        }
        // Only onPageFinished adds behaviour. The other two overrides defer to WebViewClient, so
        // link navigation keeps the default handling.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after each finished page, which ends the loading indicator shown in
                // loadData.
                dismissLoading();
            }
        });

    }

    @OnClick(R.id.ivBack)
    void close() {
        handleBack();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * close and onBackPressed both come here. A page opened from a push starts MainActivity and
     * finishes with the forward transition instead of popping.
     */
    private void handleBack() {
        if (fromPush) {
            startActivity(new Intent(this, MainActivity.class));
            transitionForward();
            finish();
        } else {
            // Calls the superclass directly; calling onBackPressed here would route straight back
            // into this method.
            super.onBackPressed();
        }
    }

    @OnClick(R.id.ivRight)
    void openSharePlatForm() {
        // When offline the tap only shows a toast; when shareUrl is empty the tap does nothing.
        if (WZXCApplication.instance.isNetworkConnected()) {
            if (!TextUtils.isEmpty(shareUrl)) {
                // The sheet is built lazily. Any sheet that is not showing is rebuilt, so each
                // open gets fresh, clickable buttons.
                if (shareDialog == null || !shareDialog.isShowing()) {
                    shareDialog = new Dialog(this, R.style.loading_dialog);
                    shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    shareDialog.setContentView(R.layout.dialog_share);

                    qqFriendButton = (ImageView) shareDialog.findViewById(R.id.ivQqFriend);
                    wxFriendButton = (ImageView) shareDialog.findViewById(R.id.ivWxFriend);
                    sinaButton = (ImageView) shareDialog.findViewById(R.id.ivSina);
                    qzoneButton = (ImageView) shareDialog.findViewById(R.id.ivQzone);
                    wxCircleButton = (ImageView) shareDialog.findViewById(R.id.ivWxCircle);
                    copyLinkButton = (ImageView) shareDialog.findViewById(R.id.ivCopyLink);

                    shareDialog.setCancelable(true);

                    qqFriendButton.setOnClickListener(this);
                    wxFriendButton.setOnClickListener(this);
                    sinaButton.setOnClickListener(this);
                    qzoneButton.setOnClickListener(this);
                    wxCircleButton.setOnClickListener(this);
                    copyLinkButton.setOnClickListener(this);

                    // 设置分享弹窗的大小
                    WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
                    Display display = wm.getDefaultDisplay();
                    WindowManager.LayoutParams params = shareDialog.getWindow().getAttributes();
                    // Full display width, and with bottom gravity the sheet spans the lower edge
                    // of the screen.
                    params.width = display.getWidth();

                    Window window = shareDialog.getWindow();
                    window.setAttributes(params);
                    window.setGravity(Gravity.BOTTOM);
                    shareDialog.getWindow().setWindowAnimations(R.style.dialog_animation);

                }

                // Also reached when a sheet that is already showing was kept; nothing more happens
                // then.
                if (!shareDialog.isShowing()) {
                    shareDialog.show();
                }
            }
        } else {
            ToastUtil.showToast("请检查网络是否连接上～!");
        }
    }

    // -------------------------友盟分享平台-----------------------
    @Override
    public void onClick(View v) {
        // Each icon disables itself after acting, and the next open rebuilds the sheet with
        // clickable icons. The ivSina case calls doShare directly and skips the install and
        // version checks that the other platform cases get.
        switch (v.getId()) {
            case R.id.ivQqFriend:
                shareWithCheck(SHARE_MEDIA.QQ);
                qqFriendButton.setClickable(false);
                break;
            case R.id.ivWxFriend:
                shareWithCheck(SHARE_MEDIA.WEIXIN);
                wxFriendButton.setClickable(false);
                break;
            case R.id.ivSina:
                doShare(SHARE_MEDIA.SINA);
                sinaButton.setClickable(false);
                break;
            case R.id.ivQzone:
                shareWithCheck(SHARE_MEDIA.QZONE);
                qzoneButton.setClickable(false);
                break;
            case R.id.ivWxCircle:
                shareWithCheck(SHARE_MEDIA.WEIXIN_CIRCLE);
                wxCircleButton.setClickable(false);
                break;
            case R.id.ivCopyLink:
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies a link built from the scene id and userId, not from shareUrl. It closes
                // the sheet directly because no share callback follows.
                clipboard.setText("https://share.example/wap/activityIndex.do?sceneId=" + sceneModel.getId() + "&userId=" + userId);
                dismissShareDialog();
                copyLinkButton.setClickable(false);
                break;
            default:
                break;
        }

    }

    /**
     * Asks UMShareAPI whether the platform's app is on this device; shareWithCheck asks this
     * before it asks isPlatformSupported.
     */
    private boolean isPlatformInstalled(SHARE_MEDIA share_media) {
        UMShareAPI umShareAPI = UMShareAPI.get(this);
        boolean isInstall = umShareAPI.isInstall(this, share_media);
        return isInstall;
    }

    private boolean isPlatformSupported(SHARE_MEDIA share_media){
        UMShareAPI umShareAPI = UMShareAPI.get(this);
        boolean isSupport = umShareAPI.isSupport(this, share_media);
        return isSupport;
    }

    private void shareWithCheck(SHARE_MEDIA share_media){

        boolean isInstalled;
        // For QZONE, both checks query SHARE_MEDIA.QQ instead, but the share itself still targets
        // QZONE.
        if (share_media.equals(SHARE_MEDIA.QZONE)){
            isInstalled = isPlatformInstalled(SHARE_MEDIA.QQ);
        }else {
            isInstalled = isPlatformInstalled(share_media);
        }
        if (isInstalled) {
            //安装APP 检查APP版本
            boolean isSupported;
            if (share_media.equals(SHARE_MEDIA.QZONE)){
                isSupported = isPlatformSupported(SHARE_MEDIA.QQ);
            }else {
                isSupported = isPlatformSupported(share_media);
            }
            if (isSupported){
                doShare(share_media);
            }else {
                // The message is chosen by platform family: the two WEIXIN values get the WEIXIN
                // text, and QQ and QZONE get the QQ text. Each branch closes the sheet.
                if (share_media.equals(SHARE_MEDIA.WEIXIN)||share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)){
                    ToastUtil.showToast("您安装的微信版本过低，请升级到最新版本");
                    dismissShareDialog();
                }else {
                    ToastUtil.showToast("您安装的QQ版本过低，请升级到最新版本");
                    dismissShareDialog();
                }
            }
        } else {
            //没有安装APP
            if (share_media.equals(SHARE_MEDIA.WEIXIN)||share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)){
                ToastUtil.showToast("您还没有安装微信～!");
                dismissShareDialog();
            }else {
                ToastUtil.showToast("您还没有安装QQ～!");
                dismissShareDialog();
            }
        }
    }

    private void doShare(SHARE_MEDIA share_media) {
        // Any exception (e.g. a null nsHasVod) is printed, reported to the user and closes the
        // sheet. No share starts.
        try {
            String nsHasVod = sceneModel.getNsHasVod();//有视频
            int nsHasImg = sceneModel.getNsHasImg();//0是图片没上传，1有图片

            // Image priority: the video cover when nsHasVod is "1", otherwise the launcher icon
            // when nsHasImg is 0, otherwise the network image if its URL is non-empty, falling
            // back to the launcher icon. For example, nsHasVod "0", nsHasImg 1 and an empty image
            // url give the launcher icon.
            UMImage localImage;
            if (nsHasVod.equals("1")) {
                localImage = new UMImage(this, sceneModel.getNsVodUrlImg());
            } else if (nsHasImg == 0) {
                localImage = new UMImage(this, R.drawable.app_launcher);
            } else {
                if (!TextUtils.isEmpty(sceneModel.getNsImgUrl())) {
                    //image 网络图片
                    localImage = new UMImage(this, sceneModel.getNsImgUrl());
                } else {
                    //image 本地图片
                    localImage = new UMImage(this, R.drawable.app_launcher);
                }
            }
            // The shared target is a filter link built from the scene id and userId, not the page
            // URL loaded in the WebView.
            String filterShareLink = "https://share.example/wap/activityFilter.do?sceneId=" + sceneModel.getId()+"&userId="+userId ;

            // share() starts the platform flow, and its outcome arrives later in shareListener,
            // which closes the sheet.
            new ShareAction(this).setPlatform(share_media)
                    .withMedia(localImage)
                    .withTitle(title)
                    .withText(title)
                    .withTargetUrl(filterShareLink)
                    .setCallback(shareListener)
                    .share();
        } catch (Exception e) {
            e.printStackTrace();
            dismissShareDialog();
            ToastUtil.showToast("分享失败啦");
        }
    }

    /**
     * Every outcome closes the sheet; error and cancel also show a toast, while success stays
     * silent.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA platform) {
            dismissShareDialog();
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

    /**
     * Nulling after dismissing makes the next open build a new sheet. A sheet that is already
     * hidden, for example cancelled by tapping outside, stays non-null, yet it is still rebuilt
     * because it is not showing.
     */
    private void dismissShareDialog() {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to UMShareAPI so that share flows returning through onActivityResult
        // can finish and report to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key arrives here before onBackPressed. The page history is walked first; with
        // none left the activity finishes, and the event still goes on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
