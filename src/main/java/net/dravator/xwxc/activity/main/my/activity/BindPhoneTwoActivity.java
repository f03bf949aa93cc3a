/*
 * Second step of binding a phone number: the user sets a password twice, and the screen sends it
 * with the userId, phone and SMS code carried over from BindPhoneOneActivity's extras. Two text
 * watchers share pwdLength and surePwdLength and enable the finish button only when both fields
 * hold at least 6 characters. bindPhone then checks the trimmed passwords for presence, a length
 * of 6 to 18 and equality before calling WebServiceApi.bindPhone. The result is reported through
 * EventBus, with registration in onCreate and unregistration in onDestroy.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.main.event.CommentRefreshEvent;
import net.dravator.xwxc.activity.main.event.LoginExpiredEvent;
import net.dravator.xwxc.activity.main.event.BindPhoneEvent;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.BindPhoneRes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定手机号 S2
 */
public class BindPhoneTwoActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etSetPwd)
    EditText etSetPwd;
    @BindView(R.id.ivClearPwd)
    ImageView ivClearPwd;
    @BindView(R.id.etSurePwd)
    EditText etSurePwd;
    @BindView(R.id.ivClearSurePwd)
    ImageView ivClearSurePwd;
    @BindView(R.id.tvFinish)
    TextView tvFinish;
    /**
     * pwd and surePwd are refilled on each bindPhone call, while phone and code come only from the
     * intent.
     */
    private String pwd, surePwd, phone, code;
    private String userId = "0";
    /**
     * These are the raw, untrimmed lengths from the watchers, so they can differ from the lengths
     * that bindPhone checks.
     */
    private int pwdLength = 0, surePwdLength = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindphone_two);
        ButterKnife.bind(this);
        // EventBus finds the subscriber method below when it registers this instance, and
        // onDestroy undoes the registration.
        EventBus.getDefault().register(this);
        initViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void emptyEventBus(CommentRefreshEvent e) {

    }



    private void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra("userId");
            phone = intent.getStringExtra("phone");
            code = intent.getStringExtra("code");
        }
        tvTitle.setText("绑定手机号");
        etSetPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher stores its own field's length and then tests both, since either
                // field can be the one that crosses the 6-character mark. Example: with pwd at 6
                // and the second field at 5, the button stays gray; one more character in the
                // second field enables it.
                pwdLength = s.length();
                if (pwdLength >= 6 && surePwdLength >= 6) {
                    tvFinish.setEnabled(true);
                    tvFinish.setBackgroundResource(R.drawable.login_red_corner_shape);
                } else {
                    tvFinish.setEnabled(false);
                    tvFinish.setBackgroundResource(R.drawable.login_gray_corner_shape);
                }

            }
        });

        etSurePwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                surePwdLength = s.length();
                if (pwdLength >= 6 && surePwdLength >= 6) {
                    tvFinish.setEnabled(true);
                    tvFinish.setBackgroundResource(R.drawable.login_red_corner_shape);
                } else {
                    tvFinish.setEnabled(false);
                    tvFinish.setBackgroundResource(R.drawable.login_gray_corner_shape);
                }
            }
        });

    }

    @OnClick(R.id.ivBack)
    void close() {
        this.finish();
    }

    @OnClick(R.id.tvFinish)
    void bindPhone() {
        // Trimming happens before the checks. "abcde " has 6 raw characters and enables the
        // button, but it trims to 5 and is rejected with pwd_is_right.
        pwd = etSetPwd.getText().toString().trim();
        surePwd = etSurePwd.getText().toString().trim();
        // The checks run in order, stop at the first failure and show one toast each: empty pwd,
        // pwd length outside 6 to 18, empty or wrongly sized surePwd, then a mismatch between the
        // two.
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(getResources().getString(R.string.pwd_not_null));
        } else if (pwd.length() < 6 || pwd.length() > 18) {
            ToastUtil.showToast(getResources().getString(R.string.pwd_is_right));
        } else if (TextUtils.isEmpty(surePwd)) {
            ToastUtil.showToast(getResources().getString(R.string.pwd_is_right));
        } else if (surePwd.length() < 6 || surePwd.length() > 18) {
            ToastUtil.showToast(getResources().getString(R.string.pwd_is_right));
        } else if (!pwd.equals(surePwd)) {
            ToastUtil.showToast(getResources().getString(R.string.pwd_is_eqal));
        } else if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(surePwd) || !pwd.equals(surePwd)) {

        } else {
            if (WZXCApplication.instance.isNetworkConnected()) {
                // Every callback path below dismisses this dialog, on success and on error.
                showLoadingDialogWithMessage(false, "绑定手机号中...");
                WebServiceApi.bindPhone(new ResponseListener<BindPhoneRes>() {
                    @Override
                    public void onSuccess(BindPhoneRes response) {
                        if (response != null) {
                            // "1" closes the screen and posts BindPhoneEvent with the bound phone.
                            // "-1" posts LoginExpiredEvent and shows the session dialog. Any other
                            // code shows the server message.
                            if (response.getCode().equals("1")) {
                                finish();
                                EventBus.getDefault().post(new BindPhoneEvent(phone));
                            } else if (response.getCode().equals("-1")) {
                                EventBus.getDefault().post(new LoginExpiredEvent());
                                showSessionExpiredDialog(BindPhoneTwoActivity.this, response.getMessage());
                            } else {
                                ToastUtil.showToast(response.getMessage());
                            }
                        } else {
                            ToastUtil.showToast("程序开一个小差～!");
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.showToast(errorMsg);
                        dismissLoading();
                    }
                }, userId, phone, pwd, code);
            } else {
                // Reached when isNetworkConnected() is false. No request is sent.
                ToastUtil.showToast("请检查网络是否连接上～!");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // unregister follows super.onDestroy and removes the registration made in onCreate.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
