/*
 * Signs a user in either with a phone number and password or through third-party authorization,
 * then stores the result and announces it over EventBus. The password path runs from login through
 * validateInput to WebServiceApi.login. The third-party path runs from sinaLogin or weixinLogin to
 * shareApi, and on to authListener, which fills the shared openId, loginType, nickName, avatarUrl,
 * gender and authFlag fields and downloads the avatar. uploadAvatarAndLogin then fetches storage
 * credentials, uploads the avatar with the OSS client and calls thirdAuth with the uploaded key.
 * Both paths end the same way on a code of "1": mark logged in, save the LoginModel, connect with
 * its token, post LoginEvent and finish. EventBus registration spans onCreate to onDestroy.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.util.device.DeviceInfo;
import net.dravator.xwxc.activity.util.time.TimeFormatter;
import net.dravator.xwxc.activity.main.MainActivity;
import net.dravator.xwxc.activity.main.event.LoginEvent;
import net.dravator.xwxc.activity.main.event.RegisterEvent;
import net.dravator.xwxc.activity.main.my.model.AppStoragePaths;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.webservice.api.WebRequests;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.LoginRes;
import net.dravator.xwxc.activity.webservice.response.OssInfoRes;
import net.dravator.xwxc.activity.webservice.response.ThirdAuthRes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    // 输入登录名
    @BindView(R.id.etPhone)
    EditText etPhone;
    // 清空输入名字
    @BindView(R.id.ivClearPhone)
    ImageView ivClearPhone;
    // 输入密码
    @BindView(R.id.etPwd)
    EditText etPwd;
    // 清空输入密码
    @BindView(R.id.ivClearPwd)
    ImageView ivClearPwd;
    // 登录
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    // 注册
    @BindView(R.id.tvRegister)
    TextView tvRegister;
    // 忘记密码
    @BindView(R.id.tvForgetPwd)
    TextView tvForgetPwd;
    // 新浪登录
    @BindView(R.id.ivSinaLogin)
    ImageView ivSinaLogin;
    // 微信登录
    @BindView(R.id.ivWeixinLogin)
    ImageView ivWeixinLogin;
    @BindView(R.id.rlRootLayout)
    RelativeLayout rlRootLayout;

    /**
     * Refilled from the trimmed input text on every login attempt.
     */
    private String phone;
    private String password;

    /**
     * Obtained in initViews and then used for authorization requests and activity-result
     * forwarding, so initViews must run before any click or result arrives.
     */
    private UMShareAPI shareApi;

    /**
     * This field and the ones below start as "" and are overwritten by authListener.onComplete,
     * then read by the avatar-download callback; loginType is "3" for SINA, "1" for WEIXIN and "2"
     * for QQ.
     */
    String openId = "";
    // 授权登录类型
    String loginType = "";
    // 用户昵称
    String nickName = "";
    // 头像地址
    String avatarUrl = "";
    // 性别
    String gender = "";
    // 授权标示 0->第三方授权登录
    String authFlag = "";

    // 记录跳转来源  push->从推送过来
    private String fromSource = "";

    /**
     * Both are set in initViews; thirdHeight uses integer division, so a height of 1000 gives 333.
     */
    private int screenHeight = 0; // 屏幕高度
    private int thirdHeight = 0; // 屏幕高度的三分之一

    /**
     * Delivered on the main thread whenever a RegisterEvent is posted, but only while this
     * activity is registered, that is, between onCreate and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerEventBus(RegisterEvent registerEvent) {
        ToastUtil.showToast(getResources().getString(R.string.register_success));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must precede init, because initViews attaches listeners to the bound EditTexts and would
        // hit null fields otherwise.
        ButterKnife.bind(this);

        EventBus.getDefault().register(this); // 注册EventBus

        // Runs after registration, so a RegisterEvent posted from now on reaches registerEventBus.
        init();
    }

    private void init() {
        initViews();
    }

    /**
     * A single listener serves the SINA and WEIXIN requests and is also handed to HandleQQError,
     * so all three platforms report here.
     */
    private UMAuthListener authListener = new UMAuthListener() {

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Hides the dialog shown by sinaLogin or weixinLogin; the download and upload that
            // follow run without it.
            dismissLoading();
            // Each platform names its id key differently ("uid" for SINA and QQ, "openid" for
            // WEIXIN), while the remaining keys are read identically.
            if (platform == SHARE_MEDIA.SINA) {
                openId = data.get("uid");
                loginType = "3";
                nickName = data.get("screen_name");
                avatarUrl = data.get("profile_image_url");
                gender = data.get("gender");
                authFlag = "0";
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                openId = data.get("openid");
                loginType = "1";
                nickName = data.get("screen_name");
                avatarUrl = data.get("profile_image_url");
                gender = data.get("gender");
                authFlag = "0";
            } else if (platform == SHARE_MEDIA.QQ) {
                openId = data.get("uid");
                loginType = "2";
                nickName = data.get("screen_name");
                avatarUrl = data.get("profile_image_url");
                gender = data.get("gender");
                authFlag = "0";
            }
            // 下载第三方的头像
            WebRequests.downloadAuthIcon(avatarUrl, new ResponseListener() {
                @Override
                public void onSuccess(Object o) {
                    // The listener treats the string "1" as a saved icon. It then replaces the
                    // remote avatarUrl with the local file path, and that path is what
                    // uploadAvatarAndLogin uploads.
                    if (o.toString().equals("1")) {
                        avatarUrl = AppStoragePaths.imageDir + "authIcon.jpg";
                        // The token is read at callback time rather than at the click, so it
                        // reflects whatever the application holds by then.
                        String token = WZXCApplication.instance.getToken();
                        uploadAvatarAndLogin("1", openId, loginType, nickName,
                                avatarUrl, gender, authFlag, token);
                    } else {
                        dismissLoading();
                        ToastUtil.showToast("授权登录失败");
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    dismissLoading();
                    ToastUtil.showToast("授权登录失败");
                }
            });
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Both failure and cancellation simply close the dialog and show a short toast; the
            // shared fields are left as they were.
            dismissLoading();
            Toast.makeText(LoginActivity.this, "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            dismissLoading();
            Toast.makeText(LoginActivity.this, "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };

    private void initViews() {
        // The same instance serves both the auth requests and onActivityResult.
        shareApi = UMShareAPI.get(this);

        Intent intent = getIntent();
        if (null != intent) {
            // Yields null when the "from" extra is absent; onBackPressed checks it with
            // TextUtils.isEmpty, which accepts null.
            fromSource = intent.getStringExtra("from");
        }

        // One listener serves both inputs, moving each field's hint in and out of its tag.
        etPhone.setOnFocusChangeListener(focusListener);
        etPwd.setOnFocusChangeListener(focusListener);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon tracks the text: typing the first character shows it, and
                // deleting the last one hides it.
                if (s.length() > 0) {
                    ivClearPhone.setVisibility(View.VISIBLE);
                } else {
                    ivClearPhone.setVisibility(View.GONE);
                }
            }
        });

        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    ivClearPwd.setVisibility(View.VISIBLE);
                } else {
                    ivClearPwd.setVisibility(View.GONE);
                }
            }
        });

        // Stored alongside thirdHeight; neither value is read anywhere else in this class.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        thirdHeight = screenHeight / 3;
    }

    /**
     * 清除输入手机中填写的内容
     */
    @OnClick(R.id.ivClearPhone)
    void clearEditPhoneContent() {
        // Setting empty text fires the watcher above, which also hides this clear icon.
        etPhone.setText("");
    }

    /**
     * 清除输入密码中填写的内容
     */
    @OnClick(R.id.ivClearPwd)
    void clearEditPwdContent() {
        etPwd.setText("");
    }

    @OnClick(R.id.tvLogin)
    void login() {
        // Trimming happens before validation, so surrounding spaces count neither toward the
        // 11-digit phone check nor toward the password length.
        phone = etPhone.getText().toString().trim();
        password = etPwd.getText().toString().trim();
        // IP and coordinates are sampled fresh on every attempt and sent with the credentials.
        String ip = DeviceInfo.getInstance().getIpAddress2();
        String latitude = WZXCApplication.instance.getLatitude();
        String longitude = WZXCApplication.instance.getLongitude();
        String token = WZXCApplication.instance.getToken();
        // On failure validateInput has already shown its own toast, so nothing else happens here.
        if (validateInput(phone, password)) {
            // The token falls back from the application's value to the stored cid. If both are
            // empty the attempt stops here, before the network check and before any dialog is
            // shown.
            if (TextUtils.isEmpty(token)) {
                token = AppPrefs.getCid(WZXCApplication.instance);
                if (TextUtils.isEmpty(token)) {
                    ToastUtil.showToast("网络异常～!");
                    return;
                }
            }
            if (WZXCApplication.instance.isNetworkConnected()) {
                showLoadingDialogWithMessage(false, "登录中...");
                WebServiceApi.login(new ResponseListener<LoginRes>() {
                    @Override
                    public void onSuccess(LoginRes loginRes) {
                        // Dismissed first so the dialog closes on every outcome, including a null
                        // response.
                        dismissLoading();
                        if (null != loginRes) {
                            // Only code "1" counts as success; any other code shows the server's
                            // message and leaves the screen open.
                            if (loginRes.getCode().equals("1")) {
                                LoginModel loginModel = loginRes.getData();
                                // 更新登录状态
                                AppPrefs.setLoggedIn(WZXCApplication.instance, true);
                                // 如果登录成功缓存登录数据
                                AppPrefs.saveLoginModel(WZXCApplication.instance, loginModel);

                                // Uses the token carried in the LoginModel just saved.
                                WZXCApplication.instance.connectRongIM(loginModel.getUiRongyunToken());

                                // Subscribers elsewhere learn of the new login before this screen
                                // closes.
                                EventBus.getDefault().post(new LoginEvent()); // 更新登录状态

                                finish();
                            } else {
                                ToastUtil.showToast(loginRes.getMessage());
                            }
                        } else {
                            ToastUtil.showToast("程序开一个小差～!");
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        dismissLoading();
                        ToastUtil.showToast(errorMessage);
                    }
                }, phone, password, latitude, longitude, ip, token);
            } else {
                ToastUtil.showToast("请检查网络是否连接上～!");
            }
        }
    }

    /**
     * 启动输入验证码界面
     */
    @OnClick(R.id.tvRegister)
    void startIdentifyingCodeActivity() {
        // Registration starts on the code-entry screen; this activity stays in the back stack
        // beneath it.
        Intent intent = new Intent(this, IdenfyingCodeActivity.class);
        startActivity(intent);
        transitionForward();
    }

    /**
     * 启动忘记密码界面
     */
    @OnClick(R.id.tvForgetPwd)
    void startForgetPwdActivity() {
        Intent intent = new Intent(this, ForgetPwdActivity.class);
        startActivity(intent);
        transitionForward();
    }

    /**
     * 执行新浪授权登录
     */
    @OnClick(R.id.ivSinaLogin)
    void sinaLogin() {
        // The dialog shown here is closed by whichever authListener callback arrives.
        showLoadingDialogWithMessage(true, "授权登录中...");
        shareApi.getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
    }

    /**
     * 执行微信授权登录
     */
    @OnClick(R.id.ivWeixinLogin)
    void weixinLogin() {
        // checkWeixin shows its own toast when it fails, so nothing is requested and no dialog
        // appears.
        if (checkWeixin()) {
            showLoadingDialogWithMessage(true, "授权登录中...");
            shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
        }
    }

    private boolean isWeixinInstalled() {
        return UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN);
    }

    private boolean isWeixinSupported() {
        return UMShareAPI.get(this).isSupport(this, SHARE_MEDIA.WEIXIN);
    }

    /**
     * Returns true only when the app is both installed and supported; each failing check shows
     * exactly one toast explaining why.
     */
    private boolean checkWeixin() {
        boolean result = false;
        if (isWeixinInstalled()) {
            if (isWeixinSupported()) {
                result = true;
            } else {
                ToastUtil.showToast("您安装的微信版本过低，请升级到最新版本");
            }
        } else {
            ToastUtil.showToast("您还没有安装微信～!");
        }
        return result;
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast. Only the phone's
     * length is tested, not its characters. Example: "1380013800" (10 chars) fails the length
     * check; an 11-char phone with password "12345" fails the 6–18 inclusive password range.
     */
    private boolean validateInput(String phone, String password) {
        boolean validate = false;

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getResources().getString(R.string.phone_not_null));
        } else if (phone.length() != 11) {
            ToastUtil.showToast(getResources().getString(R.string.phone_is_right));
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(getResources().getString(R.string.pwd_not_null));
        } else if (password.length() < 6 || password.length() > 18) {
            ToastUtil.showToast(getResources().getString(R.string.pwd_is_right));
        } else {
            validate = true;
        }

        return validate;
    }

    /**
     * On focus gain the hint is saved into the view's tag and cleared; on focus loss it is
     * restored from that tag. Restoring therefore depends on the field having gained focus first.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText editText = (EditText) v;
            if (hasFocus) {
                editText.setTag(editText.getHint().toString());
                editText.setHint("");
            } else {
                editText.setHint(editText.getTag().toString());
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate; after this no RegisterEvent reaches the
        // activity.
        EventBus.getDefault().unregister(this); // 注销EventBus
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both calls receive the same result; the first passes authListener, so an authorization
        // outcome carried in the result can reach the shared callbacks.
        shareApi.HandleQQError(this, requestCode, authListener);
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Only the value "push" reroutes back navigation, opening MainActivity and finishing this
        // screen; null, empty or any other value keeps the default behaviour.
        if (!TextUtils.isEmpty(fromSource)) {
            if (fromSource.equals("push")) {
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                transitionForward();
                finish();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    // 上传头像并授权登录
    private void uploadAvatarAndLogin(final String bucketId, final String openId, final String loginType, final String nickName,
    final String avatarUrl, final String sex, final String authFlag, final String token) {
        // Every failure branch below, whether a null response, a non-"1" code, an upload failure
        // or a request error, closes the loading dialog and shows a toast.
        WebServiceApi.getOssInfo(new ResponseListener<OssInfoRes>() {
            @Override
            public void onSuccess(OssInfoRes ossInfoRes) {
                if (null != ossInfoRes) {
                    if (ossInfoRes.getCode().equals("1")) {
                        // 初始化AccessKeyId和AccessKeySecret的方式
                        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(ossInfoRes.getKeyId(), ossInfoRes.getKeySecret());
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                        conf.setSocketTimeout(15 * 1000); // socket超时15秒
                        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

                        // The endpoint is passed through ServiceConfig.rewriteUrl before the
                        // client is built, so that method decides the final address.
                        String endpoint = ServiceConfig.rewriteUrl("http://oss-cn-hangzhou.aliyuncs.com"); // 阿里云OSS的地址
                        OSS oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);
                        // 构造上传请求
                        String key = TimeFormatter.getInstance().buildUniqueFileName();
                        // The object key is a unique name plus the local file's extension. With
                        // key "abc" and a path ending "authIcon.jpg", this yields
                        // "avatarImage/abc.jpg". The path must contain a dot, which holds for the
                        // only caller's fixed ".jpg" path.
                        final String avatarKey = "avatarImage/" + key + avatarUrl.substring(avatarUrl.lastIndexOf("."));
                        // Uploads the local file at avatarUrl into the bucket named by the
                        // response, under avatarKey.
                        PutObjectRequest put = new PutObjectRequest(ossInfoRes.getBucket(), avatarKey, avatarUrl);
                        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                            @Override
                            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                            }
                        });

                        // 异步上传请求
                        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                // The uploaded object key, not the local path, is sent to the
                                // server as the avatar.
                                WebServiceApi.thirdAuth(new ResponseListener<ThirdAuthRes>() {
                                    @Override
                                    public void onSuccess(ThirdAuthRes thirdAuthRes) {
                                        if (null != thirdAuthRes) {
                                            if (thirdAuthRes.getCode().equals("1")) {
                                                LoginModel loginModel = thirdAuthRes.getData();
                                                // 更新登录状态
                                                AppPrefs.setLoggedIn(WZXCApplication.instance, true);
                                                // 如果登录成功缓存登录数据
                                                AppPrefs.saveLoginModel(WZXCApplication.instance, loginModel);

                                                WZXCApplication.instance.connectRongIM(loginModel.getUiRongyunToken());

                                                EventBus.getDefault().post(new LoginEvent()); // 更新登录状态

                                                finish();
                                            } else {
                                                ToastUtil.showToast("授权登录失败～!");
                                            }
                                        } else {
                                            ToastUtil.showToast("授权登录失败");
                                        }
                                        // Runs after either branch, so the dialog closes whether
                                        // authorization succeeded or failed.
                                        dismissLoading();
                                    }

                                    @Override
                                    public void onError(String errorMessage) {
                                        ToastUtil.showToast(errorMessage);
                                        dismissLoading();
                                    }
                                }, bucketId, openId, loginType, nickName, avatarKey, sex, authFlag, token);
                            }

                            @Override
                            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                dismissLoading();
                                ToastUtil.showToast("授权登录失败");
                            }
                        });
                    } else {
                        dismissLoading();
                        ToastUtil.showToast(ossInfoRes.getMessage());
                    }
                } else {
                    dismissLoading();
                    ToastUtil.showToast("授权登录失败");
                }
            }

            @Override
            public void onError(String errorMessage) {
                dismissLoading();
                ToastUtil.showToast(errorMessage);
            }
        }, "200221");
    }

}
