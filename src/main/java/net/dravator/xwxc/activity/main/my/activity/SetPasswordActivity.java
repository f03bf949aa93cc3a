/*
 * A screen for setting a new password for the phone number and code passed in the launching
 * intent. Two text watchers enable the finish button only while both fields hold at least 6
 * characters. complete() trims and validates both entries, and if they match it calls
 * WebServiceApi.changePassword with the phone, password, code and two fixed arguments. A result
 * code of "1" closes the screen. "-1" posts LoginExpiredEvent and shows the session-expired
 * dialog, and any other code shows the server's message. The activity registers on the default
 * EventBus in onCreate and unregisters in onDestroy.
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
import net.dravator.xwxc.activity.main.event.CommentRefreshEvent;
import net.dravator.xwxc.activity.main.event.LoginExpiredEvent;
import net.dravator.xwxc.activity.util.EmojiFilter;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.response.ChangePwdRes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置密码的activity
 */

public class SetPasswordActivity extends BaseActivity {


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
     * phone and code come from the intent; pwd and surePwd are set only when the finish button is
     * tapped.
     */
    String pwd, surePwd, phone, code;
    /**
     * Each watcher updates its own length and reads the other's, so the button state always
     * reflects both fields after an edit.
     */
    int pwdLength = 0, surePwdLength = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        // Views must be bound before initView, which sets listeners and text on them.
        ButterKnife.bind(this);
        // EventBus refuses to register a class with no @Subscribe method, which is why the
        // CommentRefreshEvent handler below exists.
        EventBus.getDefault().register(this);
        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void  enptyEventBus(CommentRefreshEvent commentRefreshEvent){
        //空实现，仅用于注册EventBus
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate, so the bus releases this activity when it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        Intent intent = getIntent();
        // With no intent, phone and code stay null and are sent to changePassword as null.
        if (intent != null) {
            phone = intent.getStringExtra("phone");
            code = intent.getStringExtra("code");
        }
        tvTitle.setText("设置密码");
        // setFilters replaces the field's filter array; the 18 passed equals the upper length
        // bound checked in complete().
        etSetPwd.setFilters(EmojiFilter.getEmojiFilters(18));
        etSetPwd.setFilters(EmojiFilter.getEmojiFilters(18));
        etSetPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The length counts untrimmed characters, so spaces count toward the 6 needed here
                // but are removed before the checks in complete().
                pwdLength = editable.length();
                // The threshold of 6 matches the lower bound in complete(); lengths over 18 are
                // rejected only on submit.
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                surePwdLength = editable.length();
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

    /**
     * 点击事件的实现
     */
    @OnClick(R.id.ivBack)
    void close() {
        finish();
    }

    @OnClick(R.id.tvFinish)
    void complete() {
        //完成
        pwd = etSetPwd.getText().toString().trim();
        surePwd = etSurePwd.getText().toString().trim();
        // Checks stop at the first failure: empty password, password length, empty confirmation,
        // confirmation length, then equality.
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(getResources().getString(R.string.pwd_not_null));
        } else if (pwd.length() < 6 || pwd.length() > 18) {
            ToastUtil.showToast(getResources().getString(R.string.pwd_is_right));
        } else if (TextUtils.isEmpty(surePwd)) {
            ToastUtil.showToast(getResources().getString(R.string.pwd_is_right));
        } else if (surePwd.length() < 6 || surePwd.length() > 18) {
            ToastUtil.showToast(getResources().getString(R.string.pwd_is_right));
        } else {
            // Example: "abcdef" and "abcdeg" both pass the length checks but differ, so only the
            // mismatch message appears and no request is made.
            if (!pwd.equals(surePwd)) {
                ToastUtil.showToast(getResources().getString(R.string.pwd_is_eqal));
            } else {
                if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(surePwd) && pwd.equals(surePwd)) {
                    // The button gets the enabled style right before the request is sent.
                    tvFinish.setEnabled(true);
                    tvFinish.setBackgroundResource(R.drawable.login_red_corner_shape);
                    // The call is asynchronous; after the listener come phone, the trimmed
                    // password, "0", the code from the intent and "2".
                    WebServiceApi.changePassword(new ResponseListener<ChangePwdRes>() {
                                                     @Override
                                                     public void onError(String text) {
                                                         ToastUtil.showToast(text);
                                                     }

                                                     @Override
                                                     public void onSuccess(ChangePwdRes response) {
                                                         if (response != null) {
                                                             // Codes are compared as strings: "1" closes the
                                                             // screen, "-1" is treated as an expired session, and
                                                             // anything else is shown as a message.
                                                             if (response.getCode().equals("1")) {
                                                                 finish();
                                                             } else if (response.getCode().equals("-1")) {
                                                                 // The event is posted first, then this activity
                                                                 // shows the dialog with the server's message.
                                                                 EventBus.getDefault().post(new LoginExpiredEvent());
                                                                 showSessionExpiredDialog(SetPasswordActivity.this,response.getMessage());
                                                             } else {
                                                                 ToastUtil.showToast(response.getMessage());
                                                             }
                                                         } else {
                                                             // A null response produces a fixed generic message
                                                             // instead of reading fields from it.
                                                             ToastUtil.showToast("程序开一个小差～!");
                                                         }
                                                     }
                                                 }, phone,
                            pwd, "0", code, "2"
                    );
                }
            }
        }
    }


}
