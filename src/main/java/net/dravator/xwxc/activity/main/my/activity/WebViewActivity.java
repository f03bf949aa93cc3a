/*
 * Shows a web page from the intent's "url" extra. For pages opened from the splash screen, it also
 * counts an ad view and chooses where the user goes on leaving. onCreate binds views, then
 * setupWebView installs settings and clients before loadContent reads the extras and loads the
 * page, so the callbacks are in place for the first load. The loading dialog opened in loadContent
 * is closed by onPageFinished. Both the back icon and the back key leave through exitPage. From
 * the splash with a push payload, handlePushKey picks the next screen by the push key, and most of
 * its paths finish this activity.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.util.LogUtil;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.main.MainActivity;
import net.dravator.xwxc.activity.main.hot.activity.SceneDetailActivity;
import net.dravator.xwxc.activity.main.hot.activity.ShareWebviewActivity;
import net.dravator.xwxc.activity.main.hot.model.SceneDetailModel;
import net.dravator.xwxc.activity.main.hot.model.SceneModel;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.push.PushModel;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.config.ServiceConfig;
import net.dravator.xwxc.activity.webservice.response.CountAdvRes;
import net.dravator.xwxc.activity.webservice.response.SceneDetailRes;
import net.dravator.xwxc.activity.widget.NoDataView;

/**
 * WebView页
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.noDataView)
    NoDataView noDataView;
    private String title;
    private String url;
    /**
     * Controls three things: whether countAdv is sent, whether page titles replace the toolbar
     * title, and which branch exitPage takes.
     */
    private boolean isFromSplash;
    /**
     * Sent only to countAdv, and 0 when the extra is missing.
     */
    private int id;
    // push参数
    private boolean isPush = false;
    /**
     * Read only in handlePushKey, which runs only when isFromSplash and isPush are both true and
     * this is non-null.
     */
    private PushModel pushModel = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // setupWebView must run first so the WebViewClient that dismisses the loading dialog is
        // attached before loadUrl is called.
        setupWebView();
        loadContent();
    }

    /**
     * 加载数据
     */
    private void loadContent() {
        Intent getIntent = getIntent();
        if (getIntent != null) {
            // 标题
            title = getIntent.getStringExtra("title");
            // Url
            url = getIntent.getStringExtra("url");
            // 是否来自splash
            isFromSplash = getIntent.getBooleanExtra("isFromSplash", false);
            // ID
            id = getIntent.getIntExtra("id", 0);
            isPush = getIntent.getBooleanExtra("isPush", false);
            pushModel = (PushModel) getIntent.getSerializableExtra("pushModel");
            // If the "title" extra is missing, the title is set to null until onReceivedTitle
            // replaces it, which happens only for splash pages.
            tvTitle.setText(title);
        }
        // When isNetworkConnected() is false, the web view is hidden, the no-data view is shown, and
        // countAdv is not sent.
        if (WZXCApplication.instance.isNetworkConnected()) {
            // 可用
            webView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            // With an empty or missing url, only a toast is shown; the loading dialog is never
            // opened, so nothing is left waiting for onPageFinished.
            if (!TextUtils.isEmpty(url)) {
                showLoading();
                // The url goes through ServiceConfig.rewriteUrl before loading, and the loading
                // dialog opened just above closes in onPageFinished.
                webView.loadUrl(ServiceConfig.rewriteUrl(url));
            } else {
                ToastUtil.showToast("程序开一个小差～!");
            }
            // The ad count is sent only for splash pages with the network up. Both callbacks just
            // log, so its result never changes what the page shows.
            if (isFromSplash) {
                // 广告统计
                WebServiceApi.countAdv(new ResponseListener<CountAdvRes>() {
                    @Override
                    public void onSuccess(CountAdvRes res) {
                        LogUtil.logDebugWithTag("", "");
                    }

                    @Override
                    public void onError(String msg) {
                        LogUtil.logDebugWithTag("", "");
                    }
                }, id);
            }
        } else {
            // 网络不可用
            webView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setNoDataImage(R.drawable.iv_no_network);
            noDataView.setNoDataText("网络不可用～!");
        }
    }

    /**
     * 设置WebView
     */
    private void setupWebView() {
        // JavaScript, built-in zoom and the wide viewport are set before any page loads, since
        // loadContent runs after this method.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for each page that finishes, including ones reached through goBack(), so
                // dismissLoading is also called when no dialog is open.
                super.onPageFinished(view, url);
                // 关闭Loading
                dismissLoading();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only splash pages take the document's title; other pages keep the title passed
                // in the intent.
                if (isFromSplash) {
                    tvTitle.setText(title);
                }
            }
        });
    }

    @OnClick(R.id.ivBack)
    void close() {
        exitPage();
    }

    /**
     * 退出
     */
    private void exitPage() {
        // There are three exits: splash with a push payload goes to handlePushKey; splash without
        // one opens MainActivity and finishes; any other launch just finishes.
        if (isFromSplash) {
            if (isPush && pushModel != null) {
                // push处理
                handlePushKey();
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key first walks back through the web history. exitPage runs only when there
            // is no earlier page.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                // 退出
                exitPage();
            }
        }
        // Non-back keys, and the back key once exitPage has run, fall through to the default
        // handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Push key处理
     */
    private void handlePushKey() {
        // The key must be non-null, since equals is called on it. Keys "3", "7" and any unlisted
        // key take no action and do not finish, so the page stays open.
        String pushKey = pushModel.getKey();
        // 处理不同的Push推送Key
        if (pushKey.equals("1")) {
            // 登录状态失效
            AppPrefs.setLoggedIn(WZXCApplication.instance, false);
            AppPrefs.saveLoginModel(WZXCApplication.instance, null);
            openLoginPage();
        } else if (pushKey.equals("2")) {
            if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
                // Keys "2", "4" and "6" open the message screen with position 3, 1 and 0
                // respectively when logged in, and the login page otherwise.
                openMessageNotify(3);
            } else {
                openLoginPage();
            }
        } else if (pushKey.equals("3")) {

        } else if (pushKey.equals("4")) {
            if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
                openMessageNotify(1);
            } else {
                openLoginPage();
            }
        } else if (pushKey.equals("5")) {
            // 资讯详情
            String sceneId = pushModel.getSceneId();
            String sceneType = pushModel.getNsType();
            // Both the scene id and its type must be non-empty, or key "5" does nothing. The type
            // then picks the target: "1200003" opens the share page, "1200002" opens the long-text
            // detail, and any other value opens SceneDetailActivity.
            if (!TextUtils.isEmpty(sceneId) && sceneType != null && !TextUtils.isEmpty(sceneType)) {
                if (sceneType.equals("1200003")) {
                    // 独立网页
                    openShareWebview(sceneId);
                } else if (sceneType.equals("1200002")) {
                    // 详情
                    openSceneDetail(sceneId);
                } else {
                    // 默认
                    openSceneDetailActivity(sceneId);
                }
            }
        } else if (pushKey.equals("6")) {
            if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
                openMessageNotify(0);
            } else {
                openLoginPage();
            }
        } else if (pushKey.equals("7")) {
        }
    }

    /**
     * 打开登录页
     */
    private void openLoginPage() {
        Intent openLoginIntent = new Intent(this, LoginActivity.class);
        // The "from" extra marks this login request as coming from a push.
        openLoginIntent.putExtra("from", "push");
        startActivity(openLoginIntent);
        finish();
    }

    /**
     * 打开详情
     */
    private void openSceneDetail(final String sceneId) {
        if (WZXCApplication.instance.isNetworkConnected()) {
            // "0" is sent as the user id when not logged in; otherwise the saved login model's id
            // is used.
            String userId = "0";
            if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
                LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
                userId = String.valueOf(loginModel.getId());
            }
            WebServiceApi.getSceneDetail(new ResponseListener<SceneDetailRes>() {
                @Override
                public void onSuccess(SceneDetailRes res) {
                    // 获取当前场景的详情
                    if (res != null) {
                        if (res.getCode().equals("1")) {
                            // 处理成功
                            final SceneDetailModel sceneDetail = res.getData();
                            if (sceneDetail != null) {
                                // 处理大图
                                String hasVideo = sceneDetail.getNsHasVod();
                                String imgLoadUrl = "";
                                String videoUrl = "";
                                String videoImageUrl = "";
                                // Only the string "1" counts as having video. In that case the
                                // video URL and its snapshot are used, the grey asset replaces an
                                // empty snapshot, and imgLoadUrl stays empty. For example,
                                // hasVideo "0" with hasImg "1" gives no video and imgLoadUrl set
                                // to getNsImgUrl().
                                if (hasVideo.equals("1")) {
                                    // 有视频
                                    videoUrl = sceneDetail.getNsVodUrl();
                                    // 获取视频截图
                                    videoImageUrl = sceneDetail.getNsVodUrlImg();
                                    // 不存在则显示灰色占位图
                                    if (TextUtils.isEmpty(videoImageUrl)) {
                                        videoImageUrl = "file:///android_asset/lazyload/grey.gif";
                                    }
                                } else {
                                    // 获取是否包含图片
                                    String hasImg = sceneDetail.getNsHasImg();
                                    if (hasImg.equals("0")) {
                                        // 没图
                                        imgLoadUrl = "";
                                    } else {
                                        // 有图
                                        imgLoadUrl = sceneDetail.getNsImgUrl();
                                    }
                                }
                                // Web
                                Intent iFull = new Intent(WebViewActivity.this, LongDraftWebViewActivity.class);
                                iFull.putExtra("isPush", true);
                                iFull.putExtra("videoUrl", videoUrl);
                                iFull.putExtra("videoImgUrl", videoImageUrl);
                                iFull.putExtra("imgUrl", imgLoadUrl);
                                iFull.putExtra("content", sceneDetail.getNsNewsContent());
                                iFull.putExtra("title", sceneDetail.getNsTitle());
                                iFull.putExtra("releaseDate", sceneDetail.getReleaseDate());
                                String newsSource = sceneDetail.getNsNewsSource();
                                // An empty or missing news source falls back to a fixed source
                                // name.
                                if (newsSource == null || TextUtils.isEmpty(newsSource)) {
                                    newsSource = "我在现场";
                                }
                                iFull.putExtra("from", newsSource);
                                iFull.putExtra("collectState", sceneDetail.getCollectionStates());
                                iFull.putExtra("sceneId", sceneDetail.getId());
                                startActivity(iFull);
                                // This activity finishes only after the detail screen starts. A
                                // null data object finishes nothing and shows no toast, while
                                // failure codes toast and leave the page open.
                                finish();
                            }
                        } else {
                            // 处理失败
                            ToastUtil.showToast(res.getMessage());
                        }
                    } else {
                        ToastUtil.showToast("程序开一个小差～!");
                    }
                }

                @Override
                public void onError(String msg) {
                    ToastUtil.showToast(msg);
                }
            }, sceneId, userId);
        } else {
            ToastUtil.showToast("请检查网络是否连接上～!");
        }
    }

    /**
     * 打开详情
     */
    private void openShareWebview(final String sceneId) {
        if (WZXCApplication.instance.isNetworkConnected()) {
            String userId = "0";
            if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
                LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
                userId = String.valueOf(loginModel.getId());
            }
            WebServiceApi.getSceneDetail(new ResponseListener<SceneDetailRes>() {
                @Override
                public void onSuccess(SceneDetailRes res) {
                    // 获取当前场景的详情
                    if (res != null) {
                        if (res.getCode().equals("1")) {
                            // 处理成功
                            SceneDetailModel sceneDetailModel = res.getData();
                            if (sceneDetailModel != null) {
                                // 处理数据
                                SceneModel sceneModel = new SceneModel();
                                sceneModel.setId(sceneDetailModel.getId());
                                sceneModel.setNsTitle(sceneDetailModel.getNsTitle());
                                // The HTML address is built from the sceneId argument, not from
                                // the id in the response.
                                sceneModel.setHtmlUrl("https://news.example/wap/activityIndex.do?sceneId=" + sceneId);
                                sceneModel.setNsHasVod(sceneDetailModel.getNsHasVod());
                                // The has-image flag arrives as a string and is parsed to an int;
                                // null or empty becomes 0.
                                if (sceneDetailModel.getNsHasImg() != null && !TextUtils.isEmpty(sceneDetailModel.getNsHasImg())) {
                                    sceneModel.setNsHasImg(Integer.parseInt(sceneDetailModel.getNsHasImg()));
                                } else {
                                    sceneModel.setNsHasImg(0);
                                }
                                sceneModel.setNsVodUrlImg(sceneDetailModel.getNsVodUrlImg());
                                sceneModel.setNsImgUrl(sceneDetailModel.getNsImgUrl());
                                Intent intentShare = new Intent(WebViewActivity.this, ShareWebviewActivity.class);
                                intentShare.putExtra("sceneModel", sceneModel);
                                intentShare.putExtra("isPush", true);
                                startActivity(intentShare);
                                // As in openSceneDetail, the page finishes only on success; every
                                // failure path toasts and stays open.
                                finish();
                            } else {
                                ToastUtil.showToast("程序开一个小差～!");
                            }
                        } else {
                            // 处理失败
                            ToastUtil.showToast(res.getMessage());
                        }
                    } else {
                        ToastUtil.showToast("程序开一个小差～!");
                    }
                }

                @Override
                public void onError(String msg) {
                    ToastUtil.showToast(msg);
                }
            }, sceneId, userId);
        } else {
            ToastUtil.showToast("请检查网络是否连接上～!");
        }
    }

    /***
     * 打开详情
     */
    private void openSceneDetailActivity(String sceneId) {
        // Any exception while building or starting the intent is printed, and the activity stays
        // open without finishing.
        try {
            String userId = "0";
            if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
                LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
                // Unlike the two network paths above, a null saved login model here falls back to
                // user id "0".
                if (loginModel != null) {
                    userId = String.valueOf(loginModel.getId());
                }
            }
            // 跳转详情
            Intent openDetail = new Intent(WebViewActivity.this, SceneDetailActivity.class);
            openDetail.putExtra("userId", userId);
            openDetail.putExtra("sceneId", sceneId);
            openDetail.putExtra("isPush", true);
            startActivity(openDetail);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开消息提醒
     */
    private void openMessageNotify(int currentIndex) {
        Intent messageIntent = new Intent(WebViewActivity.this, MessageNotifyActivity.class);
        messageIntent.putExtra("isPush", true);
        // The "position" value comes from the push key branch that called this method.
        messageIntent.putExtra("position", currentIndex);
        startActivity(messageIntent);
        finish();
    }
}
