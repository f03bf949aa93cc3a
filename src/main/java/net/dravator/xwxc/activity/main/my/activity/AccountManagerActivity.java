/*
 * Runs the account settings screen. It shows the stored login profile and lets the user change the
 * avatar, nickname, city, signature, phone and password, bind or unbind two third-party accounts,
 * and log out. Views come from the generated ViewBinder, and clicks reach the @OnClick methods.
 * Edits made in other screens return as EventBus events to the @Subscribe methods, while city,
 * picker, camera and crop results return through onActivityResult. loginModel, read from AppPrefs,
 * is the shared copy that handlers change and save back. Several decisions read label text
 * instead: "未绑定" in tvPhoneAccount, tvBindWeixin or tvBindSina means nothing is bound there.
 * Avatar changes and third-party binds both fetch upload credentials with getOssInfo, put a local
 * image file into the returned bucket, and then call a server method.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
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

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.main.MainActivity;
import net.dravator.xwxc.activity.main.event.ModifyUserInfoEvent;
import net.dravator.xwxc.activity.main.event.ModifyPhoneEvent;
import net.dravator.xwxc.activity.main.event.LoginExpiredEvent;
import net.dravator.xwxc.activity.main.event.BindPhoneEvent;
import net.dravator.xwxc.activity.main.event.AvatarChangedEvent;
import net.dravator.xwxc.activity.main.my.model.AppStoragePaths;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.util.time.TimeFormatter;
import net.dravator.xwxc.activity.webservice.api.WebRequests;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.LogoutRes;
import net.dravator.xwxc.activity.webservice.response.OssInfoRes;
import net.dravator.xwxc.activity.webservice.response.PerfectRes;
import net.dravator.xwxc.activity.webservice.response.RemoveUserAuthorRes;
import net.dravator.xwxc.activity.webservice.response.ThirdAuthRes;
import net.dravator.xwxc.activity.webservice.response.UpdateImageRes;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * showLoadingDialogWithMessage, dismissLoading, transitionForward and showSessionExpiredDialog are
 * not declared here and come from the BaseActivity hierarchy.
 */
public class AccountManagerActivity extends BaseActivity{
    
    /**
     * These view fields are filled by AccountManagerActivity$$ViewBinder during ButterKnife.bind
     * and nulled by its unbind. They are package-private so the generated binder in this package
     * can assign them.
     */
    @BindView(R.id.ivBack)
    ImageView ivBack;
    
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    
    @BindView(R.id.rlUserIcon)
    RelativeLayout rlUserIcon;
    
    @BindView(R.id.circleImageViewUserIcon)
    CircleImageView circleImageViewUserIcon;
    
    @BindView(R.id.rlNickName)
    RelativeLayout rlNickName;
    
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    
    @BindView(R.id.rlCity)
    RelativeLayout rlCity;
    
    @BindView(R.id.tvCity)
    TextView tvCity;
    
    @BindView(R.id.rlSign)
    RelativeLayout rlSign;
    
    @BindView(R.id.tvSign)
    TextView tvSign;
    
    @BindView(R.id.rlPhoneAccout)
    RelativeLayout rlPhoneAccout;
    
    @BindView(R.id.tvPhoneAccount)
    TextView tvPhoneAccount;
    
    @BindView(R.id.rlModifyPwd)
    RelativeLayout rlModifyPwd;
    
    @BindView(R.id.rlBindWeixin)
    RelativeLayout rlBindWeixin;
    
    @BindView(R.id.tvBindWeixin)
    TextView tvBindWeixin;
    
    @BindView(R.id.rlBindSina)
    RelativeLayout rlBindSina;
    
    @BindView(R.id.tvBindSina)
    TextView tvBindSina;
    
    @BindView(R.id.tvLogout)
    TextView tvLogout;
    
    /**
     * Request codes that onActivityResult uses to tell picker, camera and crop results apart. The
     * literal 660 in updateCity is the city picker's code, so none of these may equal it or each
     * other.
     */
    private static int pickImageRequestCode = 1001;
    private static int cameraRequestCode = 1002;
    private static int cropRequestCode = 1003;
    
    /**
     * The profile from AppPrefs. It is reloaded by refreshUserInfo and by each event handler,
     * changed in place by network callbacks, and then saved back. It is null when AppPrefs holds
     * no model; refreshUserInfo, updatePhone and uploadAvatar test for that.
     */
    private LoginModel loginModel;
    
    /**
     * This dialog and the two below are created on first show. Their buttons set them back to null
     * after dismiss, so the next show builds a new Dialog.
     */
    private Dialog photoSelectDialog;
    
    private Dialog bindAccountDialog;
    
    private Dialog unbindAccountDialog;
    
    /**
     * Obtained in onCreate and used to start third-party authorization. It receives every activity
     * result in onActivityResult so that those flows can complete.
     */
    private UMShareAPI shareApi;
    
    /**
     * This field and the four below are filled by authListener.onComplete from the platform's data
     * map and read when the avatar download finishes, so they describe the latest authorization.
     */
    private String thirdPartyUid = "";
    
    private String thirdPartyType = "";
    
    private String thirdPartyNickName = "";
    
    private String thirdPartyAvatarUrl = "";
    
    private String thirdPartyGender = "";
    
    /**
     * Starts as "0" and becomes the stored model's id in refreshUserInfo. It is sent as the user
     * id to the city, unbind, bind and avatar calls.
     */
    private String userId = "0";
    
    /**
     * Set from the bind label at authorization time, false when the label reads "未绑定". The
     * download callback turns it into the first thirdAuth argument: "3" when true, "2" when false.
     */
    private boolean alreadyBound;
    
    /**
     * This is always empty. It fills the argument slots of perfectUserInfo and updateImage that this
     * screen does not change.
     */
    private String unusedText = "";
    
    /**
     * The local file the crop writes to, and the file that gets uploaded. cropImage and
     * cropPickedImage set it. handleCropResult refuses to upload while it is empty.
     */
    private String imagePath = "";
    
    /**
     * True when the image being cropped came from the camera. handleCropResult then waits 8000 ms
     * before uploading instead of uploading at once.
     */
    private boolean fromCamera = false;
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyUseringoEventBus(ModifyUserInfoEvent event) {
        // type 0 changes the nickname and type 1 the signature. Any other type changes no label
        // but still re-saves the freshly loaded model.
        int type = event.getType();
        String newLabel = event.getValue();
        // The model is reloaded from AppPrefs before the change, so the save below writes the
        // latest stored profile plus this one edit.
        loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
        if (type==0) {
            tvNickName.setText(newLabel);
            ToastUtil.showToast("修改昵称成功～！");
            loginModel.setUiNick(newLabel);
        } else if(type==1) {
            tvSign.setText(newLabel);
            ToastUtil.showToast("修改签名成功～!");
            loginModel.setUiSignature(newLabel);
        }
        AppPrefs.saveLoginModel(WZXCApplication.instance, loginModel);
    }
    
    /**
     * A phone change and a first-time phone binding update the same label and model field and
     * differ only in the toast. Afterwards tvPhoneAccount no longer reads "未绑定", so updatePhone
     * and updatePwd take their bound-phone branches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyPhoneEventBus(ModifyPhoneEvent event) {
        tvPhoneAccount.setText(event.getPhone());
        ToastUtil.showToast("修改手机号成功～!");
        loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
        loginModel.setUiPhone(event.getPhone());
        AppPrefs.saveLoginModel(WZXCApplication.instance, loginModel);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindPhoneEventBus(BindPhoneEvent event) {
        tvPhoneAccount.setText(event.getPhone());
        ToastUtil.showToast("绑定手机号成功～!");
        loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
        loginModel.setUiPhone(event.getPhone());
        AppPrefs.saveLoginModel(WZXCApplication.instance, loginModel);
    }
    
    /**
     * Shared by the WEIXIN and SINA authorizations. getPlatformInfo reports through it, and
     * onActivityResult forwards results to shareApi so these callbacks can fire.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // The loading dialog opened by the bind click is also closed on failure and on cancel.
            Toast.makeText(AccountManagerActivity.this, "Authorize fail", Toast.LENGTH_SHORT).show();
            dismissLoading();
        }
        
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The first loading dialog closes here. The branch below opens a second one, which
            // stays up through the avatar download, the upload and thirdAuth.
            dismissLoading();
            if (platform == SHARE_MEDIA.SINA) {
                thirdPartyUid = data.get("uid");
                // Type "3" is used for SINA and "1" for WEIXIN. These are the same codes that
                // unbindThirdParty and the thirdAuth success branch test.
                thirdPartyType = "3";
                thirdPartyNickName = data.get("screen_name");
                thirdPartyAvatarUrl = data.get("profile_image_url");
                thirdPartyGender = data.get("gender");
                if (tvBindSina.getText().toString().equals("未绑定")) {
                    alreadyBound = false;
                } else {
                    alreadyBound = true;
                }
                
                showLoadingDialogWithMessage(false, "绑定微博中...");
                
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                // WEIXIN supplies the id under "openid", while SINA uses "uid"; both end up in
                // thirdPartyUid.
                thirdPartyUid = data.get("openid");
                thirdPartyType = "1";
                thirdPartyNickName = data.get("screen_name");
                thirdPartyAvatarUrl = data.get("profile_image_url");
                thirdPartyGender = data.get("gender");
                if (tvBindWeixin.getText().toString().equals("未绑定")) {
                    alreadyBound = false;
                } else {
                    alreadyBound = true;
                }
                
                showLoadingDialogWithMessage(false, "绑定微信中...");
                
            }
            
            // The platform avatar is downloaded first, because bindThirdParty uploads a local file
            // rather than a URL.
            WebRequests.downloadAuthIcon(thirdPartyAvatarUrl,
                    new ResponseListener() {
                        
                        @Override
                        public void onSuccess(Object arg0) {
                            // thirdPartyAvatarUrl now holds a local path, imageDir plus
                            // "authIcon.jpg". bindThirdParty uploads that file and reuses its
                            // ".jpg" extension in the object key.
                            thirdPartyAvatarUrl = AppStoragePaths.imageDir + "authIcon.jpg";
                            // oldAuth ends up "3" when the label showed a bound name, and "2" when
                            // it read "未绑定".
                            String oldAuth = "2";
                            if (alreadyBound) {
                                oldAuth = "3";
                            } else {
                                oldAuth = "2";
                            }
                            // The app token is read from the application object when the download
                            // succeeds, not when authorization started.
                            String token = WZXCApplication.instance.getToken();
                            bindThirdParty(oldAuth, thirdPartyUid, thirdPartyType, thirdPartyNickName, thirdPartyAvatarUrl, thirdPartyGender, userId, token);
                        }
                        
                        @Override
                        public void onError(String arg0) {
                            // A failed avatar download ends the bind attempt before any upload or
                            // server call.
                            dismissLoading();
                            ToastUtil.showToast("绑定账号失败～!");
                        }
                    });
            
        }
        
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(AccountManagerActivity.this, "Authorize cancel", Toast.LENGTH_SHORT).show();
            dismissLoading();
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView so the views exist. The EventBus
        // subscription stays active until onDestroy unregisters it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manager);
        ButterKnife.bind(this);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        
        shareApi = UMShareAPI.get(this);
        
        initData();
    }
    
    private void initData() {
        refreshUserInfo();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Closes any leftover loading dialog whenever the screen comes back to the front, for
        // example when an activity or app it started returns.
        dismissLoading();
    }
    
    /**
     * Copies the stored profile into the labels. When no model is stored, only the title is set
     * and userId keeps its previous value.
     */
    private void refreshUserInfo() {
        tvTitle.setText("账号管理");
        loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
        if (loginModel != null) {
            String headImage = loginModel.getUiHeadImage();
            if (TextUtils.isEmpty(headImage)) {
                // Glide is asked to load only on the main thread; otherwise the image view is left
                // unchanged.
                if (com.bumptech.glide.util.Util.isOnMainThread()) {
                    com.bumptech.glide.Glide.with(this).load(Integer.valueOf(R.drawable.icon_head)).into(circleImageViewUserIcon);
                }
            } else {
                if (com.bumptech.glide.util.Util.isOnMainThread()) {
                    com.bumptech.glide.Glide.with(this).load(headImage).placeholder(R.drawable.icon_head).into(circleImageViewUserIcon);
                }
            }
            
            tvNickName.setText(loginModel.getUiNick());
            
            // A null, empty or "0" province shows as an empty city label.
            if (loginModel.getUiProvince()!=null&&!TextUtils.isEmpty(loginModel.getUiProvince())&&!loginModel.getUiProvince().equals("0")) {
                tvCity.setText(loginModel.getUiProvince());
            } else {
                tvCity.setText("");
            }
            tvSign.setText(loginModel.getUiSignature());
            // A stored phone of "0" shows "未绑定". updatePhone and updatePwd test that label text to
            // decide whether a phone is bound.
            if (loginModel.getUiPhone().equals("0")) {
                tvPhoneAccount.setText("未绑定");
            } else {
                tvPhoneAccount.setText(loginModel.getUiPhone());
            }
            userId = String.valueOf(loginModel.getId());
            
            // A null or empty bound name shows "未绑定". bindWeixin and bindSina read this label to
            // choose between binding and unbinding.
            tvBindWeixin.setText(TextUtils.isEmpty(loginModel.getWechatName()) ? "未绑定" : loginModel.getWechatName());
            tvBindSina.setText(TextUtils.isEmpty(loginModel.getMicroblogName()) ? "未绑定" : loginModel.getMicroblogName());
        }
    }
    
    @OnClick(R.id.ivBack)
    void close() {
        finish();
    }
    
    @OnClick(R.id.circleImageViewUserIcon)
    void updateUserIcon() {
        // A user who is not logged in is sent to LoginActivity instead of the photo picker.
        if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
            showPhotoSelectDialog();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            transitionForward();
        }
    }
    
    @OnClick(R.id.rlNickName)
    void updateNickName() {
        // The label text, not the model, is passed as the starting value. Nothing is read back
        // here; the label changes when a type-0 ModifyUserInfoEvent reaches
        // modifyUseringoEventBus.
        String nickName = tvNickName.getText().toString();
        Intent intent = new Intent(this, ModifyNickNameActivity.class);
        intent.putExtra("nickName", nickName);
        startActivity(intent);
        transitionForward();
    }
    
    @OnClick(R.id.rlCity)
    void updateCity() {
        Intent intent = new Intent(this, CityActivity.class);
        intent.putExtra("from", "account_manager");
        // Request code 660 routes the result to the first block of onActivityResult, which reads
        // the city from the "pcName" extra.
        startActivityForResult(intent, 660);
        transitionForward();
    }
    
    @OnClick(R.id.rlSign)
    void updateSign() {
        String signature = tvSign.getText().toString();
        Intent intent = new Intent(this, ModifySignActivity.class);
        intent.putExtra("sign", signature);
        startActivity(intent);
        transitionForward();
    }
    
    @OnClick(R.id.rlPhoneAccout)
    void updatePhone() {
        // "未绑定" leads to the binding flow with the user id. Any other label text is treated as the
        // current phone and passed to the change flow.
        if (tvPhoneAccount.getText().toString().equals("未绑定")) {
            if (loginModel != null) {
                userId = String.valueOf(loginModel.getId());
            }
            Intent intent = new Intent(this, BindPhoneOneActivity.class);
            intent.putExtra("userId", userId);
            startActivity(intent);
            transitionForward();
        } else {
            Intent intent = new Intent(this, ModifyPhoneOneActivity.class);
            intent.putExtra("phone", tvPhoneAccount.getText().toString());
            startActivity(intent);
            transitionForward();
        }
    }
    
    @OnClick(R.id.rlModifyPwd)
    void updatePwd() {
        // A password change needs a bound phone, judged by the same label. The phone sent comes
        // from loginModel, not from the label.
        if (tvPhoneAccount.getText().toString().equals("未绑定")) {
            ToastUtil.showToast("请先绑定手机号～!");
        } else {
            if (loginModel != null) {
                userId = String.valueOf(loginModel.getId());
            }
            Intent intent = new Intent(this, ModifyPwdOneActivity.class);
            intent.putExtra("phone", loginModel.getUiPhone());
            intent.putExtra("userId", userId);
            startActivity(intent);
            transitionForward();
        }
    }
    
    @OnClick(R.id.rlBindWeixin)
    void bindWeixin() {
        if (checkWeixinAvailable()) {
            String authedWeixin = tvBindWeixin.getText().toString();
            // checkWeixinAvailable shows its own toast when it fails, so nothing else happens
            // then. After it passes, binding is refused while the account status is "800005".
            if (!loginModel.getUiAccountStatus().equals("800005")) {
                if (authedWeixin.equals("未绑定")) {
                    showLoadingDialogWithMessage(true, "授权微信中...");
                    // Asynchronous: the outcome arrives in authListener, which takes over the
                    // loading dialog.
                    shareApi.getPlatformInfo(AccountManagerActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                } else {
                    // A bound label leads to the confirm dialog. "1" is passed through to
                    // removeUserAuthor and picks the WEIXIN label to reset.
                    showUnbindDialog("1");
                }
            } else {
                ToastUtil.showToast("不能绑定～!");
            }
        }
    }
    
    @OnClick(R.id.rlBindSina)
    void bindSina() {
        String authedSina = tvBindSina.getText().toString();
        // Same pattern as bindWeixin but without the install check, and refused while the status
        // is "800002". "3" is the SINA code passed on to unbinding.
        if (!loginModel.getUiAccountStatus().equals("800002")) {
            if (authedSina.equals("未绑定")) {
                showLoadingDialogWithMessage(false, "授权微博中...");
                shareApi.getPlatformInfo(AccountManagerActivity.this, SHARE_MEDIA.SINA, authListener);
            } else {
                showUnbindDialog("3");
            }
        } else {
            ToastUtil.showToast("不能绑定～!");
        }
    }
    
    @OnClick(R.id.tvLogout)
    void loingOut() {
        // isNetworkConnected() gates every network call on this screen. When it returns false, the user
        // gets the network check toast instead.
        if (WZXCApplication.instance.isNetworkConnected()) {
            // On code "1" the local session is cleared before leaving: the login flag is turned
            // off, the stored model removed and LoginExpiredEvent posted. Then MainActivity opens
            // with position 2, this screen finishes, and RongIM is logged out.
            WebServiceApi.logout(new ResponseListener<LogoutRes>() {
                
                @Override
                public void onSuccess(LogoutRes res) {
                    if (res != null) {
                        if (res.getCode().equals("1")) {
                            AppPrefs.setLoggedIn(WZXCApplication.instance, false);
                            AppPrefs.saveLoginModel(WZXCApplication.instance, (LoginModel) null);
                            org.greenrobot.eventbus.EventBus.getDefault().post(new LoginExpiredEvent());
                            Intent intent = new Intent(AccountManagerActivity.this, MainActivity.class);
                            intent.putExtra("position", 2);
                            startActivity(intent);
                            AccountManagerActivity.this.finish();
                            transitionForward();
                            RongIM.getInstance().logout();
                        } else if (res.getCode().equals("-1")) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new LoginExpiredEvent());
                            showSessionExpiredDialog(AccountManagerActivity.this,res.getMessage());
                        } else {
                            ToastUtil.showToast(res.getMessage());
                        }
                    } else {
                        // A null response or any other code gives a toast, and the screen stays
                        // open.
                        ToastUtil.showToast("程序开一个小差～!");
                    }
                }
                
                @Override
                public void onError(String arg0) {
                    ToastUtil.showToast(arg0);
                }
            }, String.valueOf(loginModel.getId()));
        } else {
            ToastUtil.showToast("请检查网络是否连接上～!");
        }
    }
    
    private boolean isWeixinInstalled() {
        return UMShareAPI.get(this).isInstall(AccountManagerActivity.this, SHARE_MEDIA.WEIXIN);
    }
    
    private boolean isWeixinSupported() {
        return UMShareAPI.get(this).isSupport(AccountManagerActivity.this, SHARE_MEDIA.WEIXIN);
    }
    
    /**
     * Installed is checked before supported, so a missing app and an outdated one get different
     * toasts. The result is true only when both checks pass.
     */
    private boolean checkWeixinAvailable() {
        boolean isAvailable = false;
        if (isWeixinInstalled()) {
            if (isWeixinSupported()) {
                isAvailable = true;
            } else {
                ToastUtil.showToast("您安装的微信版本过低，请升级到最新版本");
            }
        } else {
            ToastUtil.showToast("您还没有安装微信～!");
        }
        return isAvailable;
    }
    
    /**
     * The dialog sits at the bottom of the window. The default-picture option is hidden, leaving
     * album, camera and cancel.
     */
    private void showPhotoSelectDialog() {
        if (photoSelectDialog == null) {
            photoSelectDialog = new Dialog(this, R.style.dialog);
        }
        // Content and listeners are set on every show, so a reused dialog also gets fresh
        // handlers.
        photoSelectDialog.setContentView(R.layout.dialog_photo_select);
        TextView tvPhotoAlbum = (TextView) photoSelectDialog.findViewById(R.id.tvPhotoAlbum);
        TextView tvPhoto = (TextView) photoSelectDialog.findViewById(R.id.tvPhoto);
        TextView tvDefaultPic = (TextView) photoSelectDialog.findViewById(R.id.tvDefaultPic);
        TextView tvCancel = (TextView) photoSelectDialog.findViewById(R.id.tvCancel);
        
        tvDefaultPic.setVisibility(View.GONE);
        
        tvPhotoAlbum.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                photoSelectDialog.dismiss();
                photoSelectDialog = null;
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // When the result returns, the picked image's URI goes to cropImage with size 150.
                startActivityForResult(intent, pickImageRequestCode);
            }
        });
        
        tvPhoto.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                photoSelectDialog.dismiss();
                photoSelectDialog = null;
                // No output file is given to the camera. cropPickedImage accepts either a URI or a
                // bitmap in the "data" extra.
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                startActivityForResult(intent, cameraRequestCode);
            }
        });
        
        tvCancel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                photoSelectDialog.dismiss();
                photoSelectDialog = null;
            }
        });
        
        Window window = photoSelectDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_animation);
        
        photoSelectDialog.setCancelable(true);
        
        photoSelectDialog.show();
    }
    
    /**
     * oldAuth is the platform code, "1" or "3" from the click handlers. The OK listener captures
     * it and uses it only if the user confirms.
     */
    private void showUnbindDialog(final String oldAuth) {
        if (unbindAccountDialog == null) {
            unbindAccountDialog = new Dialog(this, R.style.dialog2);
        }
        unbindAccountDialog.setContentView(R.layout.dialog_unbind_account);
        final TextView tvCancel = (TextView) unbindAccountDialog.findViewById(R.id.tvCancel);
        final TextView tvOk = (TextView) unbindAccountDialog.findViewById(R.id.tvOk);
        Window window = unbindAccountDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_animation2);
        unbindAccountDialog.setCancelable(true);
        unbindAccountDialog.setCanceledOnTouchOutside(true);
        
        tvCancel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                unbindAccountDialog.dismiss();
                unbindAccountDialog = null;
            }
        });
        
        tvOk.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                unbindAccountDialog.dismiss();
                unbindAccountDialog = null;
                unbindThirdParty(oldAuth);
            }
        });
        
        unbindAccountDialog.show();
    }
    
    /**
     * On success the label goes back to "未绑定", and that label is what the next bind click
     * reads. The stored model drops the bound name too, so the screen shows the same when opened
     * again. The loading dialog closes on every path.
     */
    private void unbindThirdParty(final String oldAuth) {
        showLoadingDialogWithMessage(false, "取消绑定中");
        WebServiceApi.removeUserAuthor(new ResponseListener<RemoveUserAuthorRes>() {
            
            @Override
            public void onSuccess(RemoveUserAuthorRes res) {
                if (res != null) {
                    if (res.getCode().equals("1")) {
                        // A code other than "1" or "3" leaves both labels and names unchanged, but
                        // the model is still saved.
                        if (oldAuth.equals("1")) {
                            tvBindWeixin.setText("未绑定");
                            loginModel.setWechatName("");
                        } else if (oldAuth.equals("3")) {
                            tvBindSina.setText("未绑定");
                            loginModel.setMicroblogName("");
                        }
                        AppPrefs.saveLoginModel(WZXCApplication.instance, loginModel);
                    } else if (res.getCode().equals("-1")) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginExpiredEvent());
                        showSessionExpiredDialog(AccountManagerActivity.this,res.getMessage());
                    } else {
                        ToastUtil.showToast(res.getMessage());
                    }
                } else {
                    ToastUtil.showToast("程序开一个小差～!");
                }
                dismissLoading();
            }
            
            @Override
            public void onError(String arg0) {
                ToastUtil.showToast(arg0);
                dismissLoading();
            }
        }, userId, oldAuth);
    }
    
    /**
     * Shown when thirdAuth answers "3". Confirming calls bindThirdParty again with the same
     * arguments, which fetches credentials and uploads the icon file again before calling
     * thirdAuth.
     */
    private void showBindDialog(final String oldAuth, final String openId, final String otherThirdType, final String nikeName, final String icon, final String sex, final String id, final String app_token) {
        if (bindAccountDialog == null) {
            bindAccountDialog = new Dialog(this, R.style.dialog2);
        }
        bindAccountDialog.setContentView(R.layout.dialog_bind_account);
        final TextView tvCancel = (TextView) bindAccountDialog.findViewById(R.id.tvCancel);
        final TextView tvOk = (TextView) bindAccountDialog.findViewById(R.id.tvOk);
        Window window = bindAccountDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_animation2);
        bindAccountDialog.setCancelable(true);
        bindAccountDialog.setCanceledOnTouchOutside(true);
        
        tvCancel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                bindAccountDialog.dismiss();
                bindAccountDialog = null;
            }
        });
        
        tvOk.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                bindAccountDialog.dismiss();
                bindAccountDialog = null;
                bindThirdParty(oldAuth, openId, otherThirdType, nikeName, icon, sex, id, app_token);
            }
        });
        
        bindAccountDialog.show();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The city result does not depend on resultCode: any returned Intent is handled, whatever
        // resultCode is.
        if (requestCode == 660 && data != null) {
            final String cityName = data.getStringExtra("pcName");
            if (WZXCApplication.instance.isNetworkConnected()) {
                showLoadingDialogWithMessage(false, "更改城市中...");
                // Only the city argument carries a value, and the four unusedText slots stay
                // empty. The label and model change only after code "1".
                WebServiceApi.perfectUserInfo(new ResponseListener<PerfectRes>() {
                    
                    @Override
                    public void onSuccess(PerfectRes res) {
                        if (res != null) {
                            if (res.getCode().equals("1")) {
                                tvCity.setText(cityName);
                                loginModel.setUiProvince(cityName);
                                AppPrefs.saveLoginModel(WZXCApplication.instance, loginModel);
                                ToastUtil.showToast("修改城市成功～!");
                            } else if (res.getCode().equals("-1")) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new LoginExpiredEvent());
                                showSessionExpiredDialog(AccountManagerActivity.this,res.getMessage());
                            } else {
                                ToastUtil.showToast(res.getMessage());
                            }
                        } else {
                            ToastUtil.showToast("程序开一个小差～!");
                        }
                        dismissLoading();
                    }
                    
                    @Override
                    public void onError(String arg0) {
                        dismissLoading();
                        ToastUtil.showToast(arg0);
                    }
                }, userId, unusedText, unusedText, unusedText, unusedText, cityName);
            } else {
                ToastUtil.showToast("请检查网络是否连接上～!");
            }
        }
        // Image results need RESULT_OK, so a cancelled pick, capture or crop is ignored without a
        // toast.
        if (resultCode == RESULT_OK) {
            if (requestCode == pickImageRequestCode) {
                if (data != null) {
                    fromCamera = false;
                    // The picker returns a URI the crop can read directly, so no temporary bitmap
                    // file is written on this path.
                    cropImage(data.getData(), 150);
                } else {
                    ToastUtil.showToast("获取照片失败");
                }
            } else if (requestCode == cameraRequestCode) {
                if (data != null) {
                    fromCamera = true;
                    cropPickedImage(data, cameraRequestCode, 150);
                } else {
                    ToastUtil.showToast("获取照片失败");
                }
            } else if (requestCode == cropRequestCode) {
                if (data != null) {
                    handleCropResult(data);
                } else {
                    ToastUtil.showToast("裁剪照片失败");
                }
            }
        }
        
        // Every result, including city and image ones, is also handed to shareApi so a pending
        // authorization can finish and reach authListener.
        shareApi.HandleQQError(this, requestCode, authListener);
        shareApi.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no events reach this activity after it is
        // destroyed.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
    
    /**
     * Sends the image to the system crop action for a square output of outputSize by outputSize
     * pixels. The crop is asked to write a JPEG to a new file, and that path is stored in
     * imagePath for handleCropResult.
     */
    private void cropImage(Uri uri, int outputSize) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputSize);
        intent.putExtra("outputY", outputSize);
        intent.putExtra("return-data", true);
        
        File folder = new File(AppStoragePaths.imageDir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The file name is "WZXC", then fourteen digits from year to second, then ".jpg". Two
        // crops started within the same second get the same name.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date currentTime = new Date();
        String name = format.format(currentTime);
        String filename = "WZXC" + name + ".jpg";
        File tempFile = new File(AppStoragePaths.imageDir, filename);
        imagePath = tempFile.getPath();
        
        // The output extra points the crop at tempFile, while return-data also asks for the bitmap
        // in the result. handleCropResult uploads the file at imagePath.
        intent.putExtra("output", Uri.fromFile(tempFile));
        intent.putExtra("outputFormat", "JPEG");
        startActivityForResult(intent, cropRequestCode);
    }
    
    /**
     * A camera result carries either a URI or only a bitmap in the "data" extra. The bitmap is
     * first written to tempFile as JPEG, so the crop gets a URI in both cases.
     */
    private void cropPickedImage(Intent data, int requestCode, int outputSize) {
        try {
            File folder = new File(AppStoragePaths.imageDir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            Date currentTime = new Date();
            String name = format.format(currentTime);
            String filename = "WZXC" + name + ".jpg";
            File tempFile = new File(AppStoragePaths.imageDir, filename);
            
            Uri cameraPhotoUri = data.getData();
            // No URI and no extras ends the flow here with a toast, and nothing is cropped.
            if (cameraPhotoUri == null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    ToastUtil.showToast("找不到图片");
                    return;
                }
                Bitmap photo = (Bitmap) bundle.get("data");
                FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                // Quality 100 writes the bitmap at full JPEG quality. The crop's output then
                // targets the same file.
                photo.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                cameraPhotoUri = Uri.fromFile(tempFile);
                fileOutputStream.flush();
                fileOutputStream.close();
            }
            // The crop writes tempFile in both cases, so that is the file to upload.
            imagePath = tempFile.getPath();
            
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(cameraPhotoUri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", outputSize);
            intent.putExtra("outputY", outputSize);
            intent.putExtra("return-data", true);
            
            intent.putExtra("output", Uri.fromFile(tempFile));
            intent.putExtra("outputFormat", "JPEG");
            startActivityForResult(intent, cropRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void handleCropResult(Intent data) {
        // imagePath is also required to be non-empty; the crop helpers set it before launching the
        // crop.
        if (data != null && !TextUtils.isEmpty(imagePath)) {
            if (fromCamera) {
                if (WZXCApplication.instance.isNetworkConnected()) {
                    showLoadingDialogWithMessage(false, "更该头像中...");
                    // Camera crops wait 8000 ms on a Handler before uploading, with the loading
                    // dialog already showing. Gallery crops upload at once.
                    new Handler().postDelayed(new Runnable() {
                        
                        @Override
                        public void run() {
                            // imagePath is read when the Runnable runs, so the upload uses the
                            // field's value at that moment.
                            uploadAvatar(userId, imagePath);
                        }
                    }, 8000);
                } else {
                    ToastUtil.showToast("请检查网络是否连接上～!");
                }
            } else {
                if (WZXCApplication.instance.isNetworkConnected()) {
                    showLoadingDialogWithMessage(false, "更该头像中...");
                    uploadAvatar(userId, imagePath);
                } else {
                    ToastUtil.showToast("请检查网络是否连接上～!");
                }
                
            }
        } else {
            ToastUtil.showToast("裁剪图片失败");
        }
    }
    
    /**
     * The parameters shadow the userId and imagePath fields, so the callbacks below use the values
     * passed in.
     */
    private void uploadAvatar(final String userId, final String imagePath) {
        if (WZXCApplication.instance.isNetworkConnected()) {
            showLoadingDialogWithMessage(false, "更该头像中...");
            // There are three steps: fetch bucket and credentials, upload the file, then send the
            // object key to updateImage. Every failure path closes the loading dialog and shows a
            // toast.
            WebServiceApi.getOssInfo(new ResponseListener<OssInfoRes>() {
                
                @Override
                public void onSuccess(OssInfoRes res) {
                    if (res != null) {
                        if (res.getCode().equals("1")) {
                            // The credentials come from this response and live only in this local
                            // client.
                            OSSPlainTextAKSKCredentialProvider ossKey = new OSSPlainTextAKSKCredentialProvider(res.getKeyId(), res.getKeySecret());
                            ClientConfiguration conf = new ClientConfiguration();
                            conf.setConnectionTimeout(15 * 1000); // 连接超时
                            conf.setSocketTimeout(15 * 1000); // socket超时
                            conf.setMaxConcurrentRequest(5); // 最大并发请求数
                            conf.setMaxErrorRetry(2); // 失败后最大重试次数
                            // A new client is built for each upload, with 15 s connection and
                            // socket timeouts, up to 5 concurrent requests and 2 retries.
                            OSS oss = new OSSClient(getApplicationContext(), ServiceConfig.rewriteUrl("https://oss-cn-hangzhou.aliyuncs.com"), ossKey, conf);
                            
                            // For imagePath "/dir/photo.jpg", lastIndexOf(".") finds ".jpg", so
                            // the key is "avatarImage/" plus buildUniqueFileName() plus ".jpg".
                            String imageObjectKey = "avatarImage/" + TimeFormatter.getInstance().buildUniqueFileName() + imagePath.substring(imagePath.lastIndexOf("."));
                            // 构造上传请求
                            PutObjectRequest put = new PutObjectRequest(res.getBucket(), imageObjectKey, imagePath);
                            
                            // 异步上传时可以设置进度回调
                            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                                @Override
                                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                    
                                }
                            });
                            
                            // updateImage is called inside the upload callback, so the server is
                            // told only after the file is stored.
                            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                @Override
                                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                    WebServiceApi.updateImage(new ResponseListener<UpdateImageRes>() {
                                        
                                        @Override
                                        public void onSuccess(UpdateImageRes res) {
                                            if (res != null) {
                                                // The local path, not the object key, is shown and
                                                // put in loginModel. loginModel is posted in
                                                // AvatarChangedEvent but is not written with saveLoginModel
                                                // here.
                                                if (res.getCode().equals("1")) {
                                                    ToastUtil.showToast("更改头像成功");
                                                    // Records in AppPrefs that the avatar was updated.
                                                    AppPrefs.setUpdateUsericon(WZXCApplication.instance, true);
                                                    if (com.bumptech.glide.util.Util.isOnMainThread()) {
                                                        com.bumptech.glide.Glide.with(AccountManagerActivity.this).load(imagePath).placeholder(R.drawable.icon_head).into(circleImageViewUserIcon);
                                                    }
                                                    if (loginModel != null) {
                                                        loginModel.setUiHeadImage(imagePath);
                                                        org.greenrobot.eventbus.EventBus.getDefault().post(new AvatarChangedEvent(loginModel));
                                                    }
                                                } else {
                                                    ToastUtil.showToast(res.getMessage());
                                                }
                                            } else {
                                                ToastUtil.showToast("程序开一个小差～!");
                                            }
                                            // Runs after every response branch: code "1", any
                                            // other code, or a null response.
                                            dismissLoading();
                                        }
                                        
                                        @Override
                                        public void onError(String arg0) {
                                            dismissLoading();
                                            ToastUtil.showToast(arg0);
                                        }
                                    }, userId, imageObjectKey, unusedText);
                                }
                                
                                @Override
                                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                    dismissLoading();
                                    // A failed upload ends the flow without calling updateImage,
                                    // so the screen keeps its old avatar.
                                    ToastUtil.showToast("更新头像失败");
                                }
                            });
                        } else {
                            // A code other than "1" from getOssInfo shows the server message and
                            // stops before any upload.
                            dismissLoading();
                            ToastUtil.showToast(res.getMessage());
                        }
                    } else {
                        dismissLoading();
                        ToastUtil.showToast("程序开一个小差～!");
                    }
                }
                
                @Override
                public void onError(String arg0) {
                    dismissLoading();
                    ToastUtil.showToast(arg0);
                }
            }, "200221");
        } else {
            ToastUtil.showToast("请检查网络是否连接上～!");
        }
    }
    
    /**
     * Follows the same steps as uploadAvatar but uploads icon, the downloaded platform avatar. It
     * then calls thirdAuth with icon itself and the bind details, not the object key.
     */
    private void bindThirdParty(final String oldAuth, final String openId, final String otherThirdType, final String nikeName, final String icon, final String sex, final String id, final String app_token) {
        WebServiceApi.getOssInfo(new ResponseListener<OssInfoRes>() {
            
            @Override
            public void onSuccess(OssInfoRes res) {
                if (res != null) {
                    if (res.getCode().equals("1")) {
                        OSSPlainTextAKSKCredentialProvider ossKey = new OSSPlainTextAKSKCredentialProvider(res.getKeyId(), res.getKeySecret());
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(15 * 1000); // 连接超时
                        conf.setSocketTimeout(15 * 1000); // socket超时
                        conf.setMaxConcurrentRequest(5); // 最大并发请求数
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数
                        OSS oss = new OSSClient(getApplicationContext(), ServiceConfig.rewriteUrl("https://oss-cn-hangzhou.aliyuncs.com"), ossKey, conf);
                        
                        // icon must contain a dot, as the "authIcon.jpg" path from authListener
                        // does; substring(-1) would throw. Its extension ends the object key.
                        String imageObjectKey = "avatarImage/" + TimeFormatter.getInstance().buildUniqueFileName() + icon.substring(icon.lastIndexOf("."));
                        // 构造上传请求
                        PutObjectRequest put = new PutObjectRequest(res.getBucket(), imageObjectKey, icon);
                        
                        // 异步上传时可以设置进度回调
                        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                            @Override
                            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                
                            }
                        });
                        
                        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                WebServiceApi.thirdAuth(new ResponseListener<ThirdAuthRes>() {
                                    
                                    @Override
                                    public void onSuccess(ThirdAuthRes res) {
                                        if (res != null) {
                                            // On code "1" the platform's label and model name take
                                            // the nickname, chosen by otherThirdType. That turns
                                            // the row into the unbind path on its next click.
                                            if (res.getCode().equals("1")) {
                                                if (otherThirdType.equals("1")) {
                                                    tvBindWeixin.setText(nikeName);
                                                    loginModel.setWechatName(nikeName);
                                                } else if (otherThirdType.equals("3")) {
                                                    tvBindSina.setText(nikeName);
                                                    loginModel.setMicroblogName(nikeName);
                                                }
                                                AppPrefs.saveLoginModel(WZXCApplication.instance, loginModel);
                                                ToastUtil.showToast("绑定账号成功～!");
                                            } else if (res.getCode().equals("2")) {
                                                ToastUtil.showToast("授权登录失败～!");
                                            } else if (res.getCode().equals("3")) {
                                                showBindDialog("3", openId, otherThirdType, nikeName, icon, sex, id, app_token);
                                            } else if (res.getCode().equals("4")) {
                                                ToastUtil.showToast("绑定账号失败～!");
                                            }
                                        } else {
                                            ToastUtil.showToast("授权登录失败");
                                        }
                                        // Closes the loading dialog after every response,
                                        // including the one that opens the confirm dialog.
                                        dismissLoading();
                                    }
                                    
                                    @Override
                                    public void onError(String arg0) {
                                        ToastUtil.showToast(arg0);
                                        dismissLoading();
                                    }
                                }, oldAuth, openId, otherThirdType, nikeName, icon, sex, id, app_token);
                            }
                            
                            @Override
                            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                dismissLoading();
                                ToastUtil.showToast("授权登录失败");
                            }
                        });
                    } else {
                        dismissLoading();
                        ToastUtil.showToast(res.getMessage());
                    }
                } else {
                    dismissLoading();
                    ToastUtil.showToast("授权登录失败");
                }
            }
            
            @Override
            public void onError(String arg0) {
                dismissLoading();
                ToastUtil.showToast(arg0);
            }
        }, "200221");
    }
    
    /**
     * Opens the URI through the content resolver and decodes it. Returns null for a null context
     * or URI, for a missing file, and for data that BitmapFactory cannot decode.
     */
    public Bitmap decodeUriToBitmap(Context context, Uri uri) {
        Bitmap bitmap = null;
        if (context == null || uri == null)
            return bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
