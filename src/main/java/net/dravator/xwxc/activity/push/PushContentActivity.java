/*
 * Shows a pushed message in a dialog and, when the user accepts, opens the screen that the push
 * key points to. initData reads the PushModel from the intent, URL-decodes its value and copies
 * key, scene id and scene type into fields that showDialog and the button handlers read later. Key
 * "1" clears the stored login as soon as the dialog is built and again on cancel, ok or back, then
 * opens login. Keys 2, 4 and 6 open the message list at different positions; key 5 opens one of
 * three scene screens chosen by the scene type, two of them after fetching scene details from the
 * web service. The activity stays registered with EventBus from onCreate to onDestroy.
 */
package net.dravator.xwxc.activity.push;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.net.URLDecoder;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.main.event.CommentRefreshEvent;
import net.dravator.xwxc.activity.main.event.LoginExpiredEvent;
import net.dravator.xwxc.activity.main.hot.activity.SceneDetailActivity;
import net.dravator.xwxc.activity.main.hot.activity.ShareWebviewActivity;
import net.dravator.xwxc.activity.main.hot.model.SceneDetailModel;
import net.dravator.xwxc.activity.main.hot.model.SceneModel;
import net.dravator.xwxc.activity.main.my.activity.LoginActivity;
import net.dravator.xwxc.activity.main.my.activity.LongDraftWebViewActivity;
import net.dravator.xwxc.activity.main.my.activity.MessageNotifyActivity;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.SceneDetailRes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PushContentActivity extends FragmentActivity implements
        DialogInterface.OnKeyListener {
    private Dialog dialog;
    private String key = ""; //推送类型
    /**
     * URL-decoded push value shown in the dialog; stays empty when there is no model or decoding
     * fails.
     */
    private String content = "";
    /**
     * Read from the model; a null or empty value stops key 5 from opening anything.
     */
    private String sceneId = "";
    private String nsType = "";//现场类型
    private PushModel pushModel;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void emptyEventBus(CommentRefreshEvent commentRefreshEvent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_push_content);
        // Paired with unregister in onDestroy so the bus holds no reference after the activity is
        // gone.
        EventBus.getDefault().register(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void initData() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            // A missing model leaves every field at its empty default, and the dialog is still
            // shown with no text.
            pushModel = (PushModel) mIntent.getSerializableExtra("pushModel");
            if (pushModel != null) {
                this.key = pushModel.getKey();
                try {
                    // A null value makes decode throw, which leaves content empty.
                    content = URLDecoder.decode(pushModel.getValue(), "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sceneId = pushModel.getSceneId();
                nsType = pushModel.getNsType();
            }
        }
        showDialog();
    }

    private void showDialog() {
        dialog = new Dialog(this, R.style.update_dialog_style);
        // Not cancelable, so back reaches onKey and goes through exitAndLogout rather than just
        // closing the dialog.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_push, null);

        final TextView tvContent = (TextView) layout.findViewById(R.id.tvContent);
        final TextView cancel = (TextView) layout.findViewById(R.id.tvCancel);
        final TextView ok = (TextView) layout.findViewById(R.id.tvOk);

        tvContent.setText(content);
        // Key "1" logs the user out the moment the dialog is built, before any button is pressed;
        // LoginExpiredEvent is posted to any registered subscribers.
        if (!TextUtils.isEmpty(key) && key.equals("1")) {
            EventBus.getDefault().post(new LoginExpiredEvent());
            AppPrefs.setLoggedIn(WZXCApplication.instance, false);
            AppPrefs.saveLoginModel(WZXCApplication.instance, null);
        }
        // Compares against the literal, so a push model with a null key just closes on cancel.
        cancel.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                if ("1".equals(key)) {
                    AppPrefs.setLoggedIn(WZXCApplication.instance, false);
                    AppPrefs.saveLoginModel(WZXCApplication.instance, null);
                    openLogin();
                }
                dialog.dismiss();
                finish();
            }
        });

        ok.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // With an empty key nothing happens here, not even dismissal, so only cancel or
                // back closes such a dialog.
                if (!TextUtils.isEmpty(key)) {
                    if (key.equals("1")) {
                        AppPrefs.setLoggedIn(WZXCApplication.instance, false);
                        AppPrefs.saveLoginModel(WZXCApplication.instance, null);
                        openLogin();
                    } else if (key.equals("2")) {
                        // Keys 2, 4 and 6 need a logged-in user, else the tap opens login instead;
                        // they map to message list positions 3, 1 and 0 in that order.
                        if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
                            openMessageNotify(3);
                        } else {
                            openLogin();
                        }
                    } else if (key.equals("3")) {

                    } else if (key.equals("4")) {
                        if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
                            openMessageNotify(1);
                        } else {
                            openLogin();
                        }
                    } else if (key.equals("5")) {
                        // Needs both a scene id and a scene type; when either is empty the dialog
                        // closes without opening anything.
                        if (!TextUtils.isEmpty(sceneId) && nsType != null && !TextUtils.isEmpty(nsType)) {
                            // Type 1200003 opens the share page and 1200002 the long draft, each
                            // after a network fetch; any other type opens the scene detail screen
                            // directly with only the id.
                            if (nsType.equals("1200003")) {
                                openShareWebview(sceneId);
                            } else if (nsType.equals("1200002")) {
                                openLongDraft(sceneId);
                            } else {
                                openSceneDetail(sceneId);
                            }
                        }
                    } else if (key.equals("6")) {
                        if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
                            openMessageNotify(0);
                        } else {
                            openLogin();
                        }
                    } else if (key.equals("7")) {

                    }
                    // Dismiss and finish run for every non-empty key, including 3, 7 and unknown
                    // keys, which open nothing.
                    dialog.dismiss();
                    finish();
                }
            }
        });

        dialog.setContentView(layout);
        dialog.show();
    }

    private void openLogin() {
        // Starts login with from set to push and the right-slide transition used by every screen
        // opened here.
        Intent intent = new Intent(PushContentActivity.this, LoginActivity.class);
        intent.putExtra("from", "push");
        startActivity(intent);
        slideInRight();
    }

    private void openLongDraft(String sceneId) {
        // Fetches the scene first and opens the page only from the callback. When isNetworkConnected is
        // false it shows a toast and fetches nothing.
        if (WZXCApplication.instance.isNetworkConnected()) {
            String userId;
            // Guests query as user id "0"; a logged-in user sends their own id.
            if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
                userId = String.valueOf(AppPrefs.getLoginModel(WZXCApplication.instance).getId());
            } else {
                userId = "0";
            }
            WebServiceApi.getSceneDetail(new ResponseListener<SceneDetailRes>() {
                @Override
                public void onSuccess(SceneDetailRes response) {
                    if (response != null) {
                        // Only code "1" counts as success; any other code shows the server message
                        // as a toast, and a null data block shows nothing.
                        if (response.getCode().equals("1")) {
                            SceneDetailModel sceneDetailModel = response.getData();
                            if (sceneDetailModel != null) {
                                String videoUrl = "";
                                String videoImgUrl = "";
                                String imgUrl = "";
                                // Video and image are exclusive: with nsHasVod "1" the video URL
                                // and its cover are sent and imgUrl stays empty, otherwise the
                                // image URL is sent unless nsHasImg is "0". A missing cover falls
                                // back to a bundled grey placeholder asset.
                                if (sceneDetailModel.getNsHasVod().equals("1")) {//有视频
                                    videoUrl = sceneDetailModel.getNsVodUrl();
                                    videoImgUrl = sceneDetailModel.getNsVodUrlImg();
                                    if (TextUtils.isEmpty(videoImgUrl)) {
                                        videoImgUrl = "file:///android_asset/lazyload/grey.gif";
                                    }
                                } else {
                                    if (!sceneDetailModel.getNsHasImg().equals("0")) {
                                        imgUrl = sceneDetailModel.getNsImgUrl();
                                    }
                                }
                                Intent intent = new Intent(PushContentActivity.this, LongDraftWebViewActivity.class);
                                intent.putExtra("videoUrl", videoUrl);
                                intent.putExtra("videoImgUrl", videoImgUrl);
                                intent.putExtra("imgUrl", imgUrl);
                                intent.putExtra("content", sceneDetailModel.getNsNewsContent());
                                intent.putExtra("title", sceneDetailModel.getNsTitle());
                                intent.putExtra("releaseDate", sceneDetailModel.getReleaseDate());
                                // A missing or empty source falls back to the same fixed text the
                                // receiver uses as the notification title.
                                intent.putExtra("from", sceneDetailModel.getNsNewsSource() != null && !TextUtils.isEmpty(sceneDetailModel.getNsNewsSource()) ? sceneDetailModel.getNsNewsSource() : "我在现场");
                                intent.putExtra("collectState", sceneDetailModel.getCollectionStates());
                                intent.putExtra("sceneId", sceneDetailModel.getId());
                                PushContentActivity.this.startActivity(intent);
                                slideInRight();
                            }
                        } else {
                            ToastUtil.showToast(response.getMessage());
                        }
                    } else {
                        ToastUtil.showToast("程序开一个小差～!");
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    ToastUtil.showToast(errorMessage);
                }
            }, sceneId, userId);
        } else {
            ToastUtil.showToast("请检查网络是否连接上～!");
        }
    }

    /**
     * Unlike the long draft, it builds a SceneModel from the fetched details and passes it whole;
     * the page URL uses the sceneId argument rather than the id the server returns, and the
     * parameter is final so the anonymous listener can read it.
     */
    private void openShareWebview(final String sceneId) {
        if (WZXCApplication.instance.isNetworkConnected()) {
            String userId;
            if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
                userId = String.valueOf(AppPrefs.getLoginModel(WZXCApplication.instance).getId());
            } else {
                userId = "0";
            }
            WebServiceApi.getSceneDetail(new ResponseListener<SceneDetailRes>() {
                @Override
                public void onSuccess(SceneDetailRes response) {
                    if (response != null) {
                        if (response.getCode().equals("1")) {
                            SceneDetailModel sceneDetailModel = response.getData();
                            if (sceneDetailModel != null) {
                                SceneModel sceneModel = new SceneModel();
                                sceneModel.setId(sceneDetailModel.getId());
                                sceneModel.setNsTitle(sceneDetailModel.getNsTitle());
                                sceneModel.setHtmlUrl("https://scene.example/wap/activityIndex.do?sceneId=" + sceneId);
                                sceneModel.setNsHasVod(sceneDetailModel.getNsHasVod());
                                // nsHasImg arrives as text and is parsed to an int; a null or
                                // empty value becomes 0.
                                if (sceneDetailModel.getNsHasImg() != null && !TextUtils.isEmpty(sceneDetailModel.getNsHasImg())) {
                                    sceneModel.setNsHasImg(Integer.parseInt(sceneDetailModel.getNsHasImg()));
                                } else {
                                    sceneModel.setNsHasImg(0);
                                }
                                sceneModel.setNsVodUrlImg(sceneDetailModel.getNsVodUrlImg());
                                sceneModel.setNsImgUrl(sceneDetailModel.getNsImgUrl());
                                Intent intent = new Intent(PushContentActivity.this, ShareWebviewActivity.class);
                                intent.putExtra("sceneModel", sceneModel);
                                PushContentActivity.this.startActivity(intent);
                                slideInRight();
                            } else {
                                ToastUtil.showToast("程序开一个小差～!");
                            }
                        } else {
                            ToastUtil.showToast(response.getMessage());
                        }
                    } else {
                        ToastUtil.showToast("程序开一个小差～!");
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    ToastUtil.showToast(errorMessage);
                }
            }, sceneId, userId);
        } else {
            ToastUtil.showToast("请检查网络是否连接上～!");
        }
    }

    /**
     * Opens the detail screen with no network check or fetch; a logged-in user with no stored
     * login model is still sent as "0".
     */
    private void openSceneDetail(String sceneId) {
        String userId = "0";
        if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
            LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
            if (loginModel != null) {
                userId = String.valueOf(loginModel.getId());
            }
        }
        Intent intent = new Intent(PushContentActivity.this, SceneDetailActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("sceneId", sceneId);
        startActivity(intent);
        slideInRight();
    }

    /**
     * type is passed on unchanged as the position extra.
     */
    private void openMessageNotify(int type) {
        Intent intent = new Intent(PushContentActivity.this, MessageNotifyActivity.class);
        intent.putExtra("position", type);
        startActivity(intent);
        slideInRight();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Acting only on release makes one back press call exitAndLogout once, not once
                // for the press and again for the release.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    exitAndLogout();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back on the activity also goes through exitAndLogout, so a key "1" push logs out whether
        // the screen is left by back, cancel or ok; returning true stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitAndLogout();
            return true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Key "1" clears the login state and opens login before finishing. Other keys just close the
     * dialog and finish.
     */
    public void exitAndLogout() {
        if (!TextUtils.isEmpty(key) && key.equals("1")) {
            AppPrefs.setLoggedIn(WZXCApplication.instance, false);
            AppPrefs.saveLoginModel(WZXCApplication.instance, null);
            openLogin();
        }
        // Dismissing before finish keeps the dialog's window from leaking when the activity goes
        // away.
        dialog.dismiss();
        finish();
    }

    /**
     * Called after each startActivity in this class so the new screen slides in from the right.
     */
    public void slideInRight() {
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Reverse transition of slideInRight.
     */
    public void slideInLeft() {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
