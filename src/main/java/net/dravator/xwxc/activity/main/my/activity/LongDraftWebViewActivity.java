/*
 * Shows one long article in a web view and lets the user collect it or share it. onCreate binds
 * the views, registers for events and reads the intent extras, which fill an HTML template that is
 * loaded into the web view. LinkWebViewClient then routes taps on links inside the page.
 * collectState and sceneId, first taken from the intent, drive both the collect icon and the
 * collect or uncollect request, and a LoginEvent re-fetches the state from the server. The share
 * dialog is built lazily, and sharing goes through the Umeng ShareAction, whose shareListener
 * closes the dialog on every outcome.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

import java.util.ArrayList;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.main.MainActivity;
import net.dravator.xwxc.activity.main.event.CollectUpdateEvent;
import net.dravator.xwxc.activity.main.event.CommentRefreshEvent;
import net.dravator.xwxc.activity.main.event.LoginExpiredEvent;
import net.dravator.xwxc.activity.main.event.LoginEvent;
import net.dravator.xwxc.activity.main.hot.model.SceneDetailModel;
import net.dravator.xwxc.activity.main.imagebrowser.ImagePagerActivity;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.util.HtmlTemplate;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.CollectRes;
import net.dravator.xwxc.activity.webservice.response.SceneDetailRes;
import net.dravator.xwxc.activity.widget.BaseWebView;
import net.dravator.xwxc.activity.widget.NoDataView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LongDraftWebViewActivity extends BaseActivity implements View.OnClickListener {


    /**
     * These views are filled by the ViewBinder during ButterKnife.bind in onCreate and nulled by
     * its unbind, so they hold nothing before bind runs.
     */
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.wbLongDraft)
    BaseWebView wbLongDraft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.noDataView)
    NoDataView noDataView;

    private String title;
    private String from;
    private String releaseDate;
    private String content;
    private String videoUrl;
    private String videoImgUrl;
    private String imgUrl;
    /**
     * "0" means not collected, and any other non-empty value shows the collected icon. It is set
     * from the intent, replaced by loadCollectionState and flipped by collect().
     */
    private String collectState;
    private String sceneId;
    /**
     * Written by loadCollectionState as the string form of the login id; collect() uses its own
     * local int userId, which shadows this field.
     */
    private String userId;

    /**
     * Created on the first openSharePlatForm call and set back to null by dismissShareDialog, so
     * after a dismiss the next open builds a new dialog and finds the six icons again.
     */
    private Dialog shareDialog;
    private ImageView qqFriendView;
    private ImageView wxFriendView;
    private ImageView sinaView;
    private ImageView qzoneView;
    private ImageView wxCircleView;
    private ImageView copyLinkView;

    /**
     * True when the intent extra isPush is set. goBack then starts MainActivity instead of taking
     * the normal back step.
     */
    private boolean isPush = false;

    /**
     * Each outcome calls dismissShareDialog before showing its toast, so a finished, failed or
     * cancelled share does not leave the dialog up.
     */
    private UMShareListener shareListener = new UMShareListener() {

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

    /**
     * Receives CommentRefreshEvent on the main thread and does nothing with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void emptyEventBus(CommentRefreshEvent commentRefreshEvent) {

    }

    /**
     * Re-reads the collect state whenever a LoginEvent arrives. A user who logs in from the screen
     * that collect() opens then sees the icon match the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEventBus(LoginEvent loginEvent) {
        loadCollectionState();
    }

    /**
     * Fetches the current collect state from the server and updates the collect icon. It runs only
     * when isNetworkConnected() is true, a login model is stored, its id is not empty or "0", and
     * sceneId is set.
     */
    private void loadCollectionState() {
        if (WZXCApplication.instance.isNetworkConnected()) {
            LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
            if (loginModel != null) {
                userId = String.valueOf(loginModel.getId());
                // Example: a stored model with id 0 gives userId "0", which returns here with no
                // request and no loading dialog.
                if (TextUtils.isEmpty(userId) || userId.equals("0") || TextUtils.isEmpty(sceneId)) {
                    return;
                }
                showLoadingDialog(false);
                WebServiceApi.getSceneDetail(new ResponseListener<SceneDetailRes>() {
                    @Override
                    public void onSuccess(SceneDetailRes sceneDetailRes) {
                        if (sceneDetailRes != null) {
                            // Only code "1" updates collectState and the icon; any other code
                            // shows the server message and keeps both as they were.
                            if (sceneDetailRes.getCode().equals("1")) {
                                SceneDetailModel sceneDetailModel = sceneDetailRes.getData();
                                if (sceneDetailModel != null) {
                                    collectState = sceneDetailModel.getCollectionStates();
                                    if (!TextUtils.isEmpty(collectState) && !collectState.equals("0")) {
                                        ivCollect.setImageResource(R.drawable.iv_collect_has);
                                    } else {
                                        ivCollect.setImageResource(R.drawable.iv_collect);
                                    }
                                }
                            } else {
                                ToastUtil.showToast(sceneDetailRes.getMessage());
                            }
                        } else {
                            ToastUtil.showToast("程序开一个小差～!");
                        }
                        // Dismisses the loading dialog shown above on every success path,
                        // including a null response.
                        dismissLoading();
                    }

                    @Override
                    public void onError(String msg) {
                        dismissLoading();
                        ToastUtil.showToast(msg);
                    }
                }, sceneId, userId);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, and bind must come before initData,
        // because readIntent writes to tvTitle and ivCollect.
        setContentView(R.layout.activity_long_draft_webview);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy. This activity receives LoginEvent and
        // CommentRefreshEvent on the main thread.
        EventBus.getDefault().register(this);
        initData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the web view's own pause state in step with the activity; onPause below is the
        // other half of this pair.
        wbLongDraft.onResume();

    }


    @Override
    protected void onPause() {
        super.onPause();
        wbLongDraft.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        readIntent();
        initWebView();
    }

    /**
     * When the intent is null, no extras are read and no content loads, and the icon check below
     * shows the not-collected icon because collectState is still null.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            isPush = intent.getBooleanExtra("isPush", false);
            title = intent.getStringExtra("title");
            from = intent.getStringExtra("from");
            releaseDate = intent.getStringExtra("releaseDate");
            content = intent.getStringExtra("content");
            videoUrl = intent.getStringExtra("videoUrl");
            videoImgUrl = intent.getStringExtra("videoImgUrl");
            imgUrl = intent.getStringExtra("imgUrl");
            collectState = intent.getStringExtra("collectState");
            sceneId = intent.getStringExtra("sceneId");
            tvTitle.setText(title);
            // Runs right after the extras are read, so the HTML is built from the values just
            // taken from the intent.
            loadContent();
        }
        // Example: collectState "1" shows iv_collect_has, while null, "" or "0" shows iv_collect.
        if (!TextUtils.isEmpty(collectState) && !collectState.equals("0")) {
            ivCollect.setImageResource(R.drawable.iv_collect_has);
        } else {
            ivCollect.setImageResource(R.drawable.iv_collect);
        }
    }

    private void initWebView() {
        wbLongDraft.setWebViewClient(new LinkWebViewClient());
    }

    private void loadContent() {
        HtmlTemplate htmlTemplate = HtmlTemplate.getInstance(this);
        // The template is filled even when offline, but it is loaded into the web view only when
        // the network is up.
        String html = htmlTemplate.fillContent(this, videoUrl, videoImgUrl, imgUrl, content, title, releaseDate, from);
        if (WZXCApplication.instance.isNetworkConnected()) {
            // This loading dialog stays up until LinkWebViewClient.onPageFinished calls
            // dismissLoading.
            showLoadingDialog(false);
            wbLongDraft.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            wbLongDraft.loadHtml(html);
        } else {
            // Offline, the no-data view with the no-network image replaces both the web view and
            // the title.
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setNoDataImage(R.drawable.iv_no_network);
            noDataView.setNoDataText("网络不可用～!");
            wbLongDraft.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the image browser at position within images. is_from_draft is passed as the string
     * "true", not as a boolean.
     */
    private void openImagePager(int position, ArrayList<String> images) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", images);
        intent.putExtra("image_index", position);
        intent.putExtra("is_from_draft", "true");
        startActivity(intent);
        transitionForward();
    }


    class LinkWebViewClient extends WebViewClient {

        // Image links open in the image browser; video links are not loaded here.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Because the method returns true for every URL, the WebView never navigates on its
            // own; only the final branch loads a URL, into this same view.
            if (TextUtils.isEmpty(url)) {
                ToastUtil.showToast("内容获取失败");
            } else if (url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".gif") || url.endsWith(".PNG") ||
                    url.endsWith(".JPG") || url.endsWith(".GIF")) {
                // The suffix test matches only the six listed spellings, so a URL ending in ".Png"
                // matches no image case and is loaded in the web view by the last branch. A tapped
                // image opens alone, as a one-item list at index 0.
                if (WZXCApplication.instance.isNetworkConnected()) {
                    ArrayList<String> images = new ArrayList<>();
                    images.add(url);
                    openImagePager(0, images);
                } else {
                    ToastUtil.showToast("请检查网络是否连接上～!");
                }
            } else if (url.endsWith(".mp4") || url.endsWith(".3gp") || url.endsWith(".rtsp")) {
                // For a video link nothing happens when online; when offline only a toast is
                // shown.
                if (!WZXCApplication.instance.isNetworkConnected()) {
                    ToastUtil.showToast("请检查网络是否连接上～!");
                }
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Ends the loading dialog that loadContent showed. This also runs for pages loaded
            // through the final branch of shouldOverrideUrlLoading.
            dismissLoading();
        }
    }

    @OnClick(R.id.ivBack)
    void close() {
        goBack();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Both the toolbar back icon and the system back key land here. The normal path calls
     * super.onBackPressed because this class's own onBackPressed would call goBack again.
     */
    private void goBack() {
        if (isPush) {
            startActivity(new Intent(LongDraftWebViewActivity.this, MainActivity.class));
            transitionForward();
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.ivCollect)
    void collect() {
        if (WZXCApplication.instance.isNetworkConnected()) {
            // A missing collectState or sceneId stops here before the login check, so even a
            // logged-out user gets this error toast.
            if (TextUtils.isEmpty(collectState) || TextUtils.isEmpty(sceneId)) {
                ToastUtil.showToast("数据加载错误");
                return;
            }
            if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
                int userId = AppPrefs.getLoginModel(WZXCApplication.instance).getId();
                if (WZXCApplication.instance.isNetworkConnected()) {
                    String actionType;
                    // Example: collectState "0" sends actionType "1", which the success branch
                    // turns into collected. Any other value, such as "1", sends "2", which turns
                    // into not collected.
                    if (collectState.equals("0")) {
                        actionType = "1";
                        showLoadingDialogWithMessage(false, "收藏中");
                    } else {
                        actionType = "2";
                        showLoadingDialogWithMessage(false, "取消收藏中");
                    }
                    WebServiceApi.collect(new ResponseListener<CollectRes>() {
                        @Override
                        public void onSuccess(CollectRes collectRes) {
                            dismissLoading();
                            if (collectRes != null) {
                                if (collectRes.getCode().equals("1")) {
                                    // The flip reads collectState when the response arrives. A
                                    // value other than "0" or "1" leaves the state and icon
                                    // unchanged, yet the CollectUpdateEvent is still posted.
                                    if (collectState.equals("0")) {
                                        collectState = "1";
                                        ivCollect.setImageResource(R.drawable.iv_collect_has);
                                        ToastUtil.showToast("收藏成功");
                                    } else if (collectState.equals("1")) {
                                        collectState = "0";
                                        ivCollect.setImageResource(R.drawable.iv_collect);
                                        ToastUtil.showToast("取消收藏成功");
                                    }
                                    // Posts the new state together with sceneId to EventBus
                                    // subscribers.
                                    EventBus.getDefault().post(new CollectUpdateEvent(collectState, sceneId));
                                } else if (collectRes.getCode().equals("-1")) {
                                    EventBus.getDefault().post(new LoginExpiredEvent());
                                    showSessionExpiredDialog(LongDraftWebViewActivity.this, collectRes.getMessage());
                                } else {
                                    ToastUtil.showToast(collectRes.getMessage());
                                }
                            } else {
                                ToastUtil.showToast("程序开一个小差～!");
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            dismissLoading();
                            ToastUtil.showToast(msg);
                        }
                    }, String.valueOf(userId), sceneId, actionType);
                } else {
                    ToastUtil.showToast("请检查网络是否连接上～!");
                }
            } else {
                // A logged-out user is sent to LoginActivity and no collect request is made.
                startActivity(new Intent(LongDraftWebViewActivity.this, LoginActivity.class));
                transitionForward();
            }
        } else {
            ToastUtil.showToast("请检查网络是否连接上～!");
        }
    }

    @OnClick(R.id.ivShare)
    void openSharePlatForm() {
        if (WZXCApplication.instance.isNetworkConnected()) {
            // The dialog is built once per instance: full screen width, anchored to the bottom,
            // with this activity as the click listener of all six icons.
            if (shareDialog == null) {
                shareDialog = new Dialog(this, R.style.loading_dialog);
                shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                shareDialog.setContentView(R.layout.dialog_share);
                qqFriendView = (ImageView) shareDialog.findViewById(R.id.ivQqFriend);
                wxFriendView = (ImageView) shareDialog.findViewById(R.id.ivWxFriend);
                sinaView = (ImageView) shareDialog.findViewById(R.id.ivSina);
                qzoneView = (ImageView) shareDialog.findViewById(R.id.ivQzone);
                wxCircleView = (ImageView) shareDialog.findViewById(R.id.ivWxCircle);
                copyLinkView = (ImageView) shareDialog.findViewById(R.id.ivCopyLink);
                shareDialog.setCancelable(true);
                qqFriendView.setOnClickListener(this);
                wxFriendView.setOnClickListener(this);
                sinaView.setOnClickListener(this);
                qzoneView.setOnClickListener(this);
                wxCircleView.setOnClickListener(this);
                copyLinkView.setOnClickListener(this);
                WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                Display d = manager.getDefaultDisplay();
                WindowManager.LayoutParams p = shareDialog.getWindow().getAttributes();
                p.width = d.getWidth();
                Window window = shareDialog.getWindow();
                window.setAttributes(p);
                window.setGravity(Gravity.BOTTOM);
                shareDialog.getWindow().setWindowAnimations(R.style.dialog_animation);
            }
            // Icons that onClick disabled during an earlier showing are made clickable again
            // before each show; a tap while the dialog is already showing does nothing.
            if (!shareDialog.isShowing()) {
                qqFriendView.setClickable(true);
                wxFriendView.setClickable(true);
                sinaView.setClickable(true);
                qzoneView.setClickable(true);
                wxCircleView.setClickable(true);
                copyLinkView.setClickable(true);
                shareDialog.show();
            }
        } else {
            ToastUtil.showToast("请检查网络是否连接上～!");
        }
    }

    /**
     * Each platform icon is disabled after a tap, so a repeat tap cannot start a second share from
     * the same showing. Each show of the dialog makes the icons clickable again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSina:
                // Sina goes straight to doShare, skipping the install and support checks that
                // sharePlatform makes for the other platforms.
                doShare(SHARE_MEDIA.SINA);
                sinaView.setClickable(false);
                break;
            case R.id.ivWxFriend:
                sharePlatform(SHARE_MEDIA.WEIXIN);
                wxFriendView.setClickable(false);
                break;
            case R.id.ivQqFriend:
                sharePlatform(SHARE_MEDIA.QQ);
                qqFriendView.setClickable(false);
                break;
            case R.id.ivWxCircle:
                sharePlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                wxCircleView.setClickable(false);
                break;
            case R.id.ivQzone:
                sharePlatform(SHARE_MEDIA.QZONE);
                qzoneView.setClickable(false);
                break;
            case R.id.ivCopyLink:
                ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied link is the same sceneId-based URL that doShare uses as the share
                // target.
                cmb.setText("http://share.example/wap/newShare/dist/#/draft/SceneId=" + sceneId);
                dismissShareDialog();
                copyLinkView.setClickable(false);
                break;
            default:
                break;
        }
    }

    private boolean isPlatformInstalled(SHARE_MEDIA share_media) {
        return UMShareAPI.get(LongDraftWebViewActivity.this).isInstall(LongDraftWebViewActivity.this, share_media);
    }

    private boolean isPlatformSupported(SHARE_MEDIA share_media) {
        return UMShareAPI.get(LongDraftWebViewActivity.this).isSupport(LongDraftWebViewActivity.this, share_media);
    }

    /**
     * For QZONE, the support check also uses QQ. Example: sharing to QZONE with QQ installed but
     * not supported gives the QQ-version toast. Every failure path closes the dialog; after
     * doShare the dialog stays up until shareListener reports.
     */
    private void sharePlatform(SHARE_MEDIA share_media) {
        boolean isInstalled;
        boolean isSupported;
        // Qzone sharing relies on the QQ client
        if (share_media.equals(SHARE_MEDIA.QZONE)) {
            isInstalled = isPlatformInstalled(SHARE_MEDIA.QQ);
        } else {
            isInstalled = isPlatformInstalled(share_media);
        }
        if (isInstalled) {
            if (share_media.equals(SHARE_MEDIA.QZONE)) {
                isSupported = isPlatformSupported(SHARE_MEDIA.QQ);
            } else {
                isSupported = isPlatformSupported(share_media);
            }
            if (isSupported) {
                doShare(share_media);
            } else {
                if (share_media.equals(SHARE_MEDIA.WEIXIN) || share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    ToastUtil.showToast("您安装的微信版本过低，请升级到最新版本");
                    dismissShareDialog();
                } else {
                    ToastUtil.showToast("您安装的QQ版本过低，请升级到最新版本");
                    dismissShareDialog();
                }
            }
        } else {
            if (share_media.equals(SHARE_MEDIA.WEIXIN) || share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                ToastUtil.showToast("您还没有安装微信～!");
                dismissShareDialog();
            } else {
                ToastUtil.showToast("您还没有安装QQ～!");
                dismissShareDialog();
            }
        }
    }

    /**
     * Picks the share image in the order videoImgUrl, imgUrl, then the app launcher icon, and uses
     * title as both the title and the text. Any exception is only printed, so no toast appears and
     * the dialog stays open.
     */
    private void doShare(SHARE_MEDIA share_media) {
        UMImage imagelocal;
        try {
            if (!TextUtils.isEmpty(videoImgUrl)) {
                imagelocal = new UMImage(this, videoImgUrl);
            } else if (!TextUtils.isEmpty(imgUrl)) {
                imagelocal = new UMImage(this, imgUrl);
            } else {
                imagelocal = new UMImage(this, R.drawable.app_launcher);
            }
            String shareUrl = "http://share.example/wap/newShare/dist/#/draft/SceneId=" + sceneId;
            new ShareAction(this).setPlatform(share_media).withMedia(imagelocal).withTitle(title)
                    .withText(title).withTargetUrl(shareUrl).setCallback(shareListener).share();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    private void dismissShareDialog() {
        // Only a showing dialog is dismissed and dropped. A dialog closed another way, such as by
        // the back key since it is cancelable, is kept and reused by the next openSharePlatForm.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed to UMShareAPI after the base class handles it.
        UMShareAPI.get(LongDraftWebViewActivity.this).onActivityResult(requestCode, resultCode, data);
    }
}
