/*
 * Handles the second step of rebinding a phone number: the user types a new number, asks for an
 * SMS code, types the code and submits. Two text watchers share phoneLength and codeLength, so
 * next is enabled only when both fields qualify. getCode checks the number and sends the code
 * while a one-second countdown locks the resend view. complete checks the code with the server
 * and, only if that passes, asks the server to change the number. On success it opens
 * AccountManagerActivity and posts a ModifyPhoneEvent carrying the new number. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.main.event.CommentRefreshEvent;
import net.dravator.xwxc.activity.main.event.ModifyPhoneEvent;
import net.dravator.xwxc.activity.main.event.LoginExpiredEvent;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.CheckCodeRes;
import net.dravator.xwxc.activity.webservice.response.ModifyPhoneRes;
import net.dravator.xwxc.activity.webservice.response.SendCodeRes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：手机号修改
 */

public class ModifyPhoneTwoActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.etPhone)
    EditText etPhone;

    @BindView(R.id.etIdentifyCode)
    EditText etIdentifyCode;

    @BindView(R.id.tvRepeatCode)
    TextView tvRepeatCode;

    @BindView(R.id.tvNext)
    TextView tvNext;

    /**
     * This field is overwritten by both getCode and complete. The callbacks read it when the
     * response arrives, not when the request was sent.
     */
    private String phone;
    private Timer timer;
    private int countdown = 60;
    /**
     * Each watcher updates its own length and reads the other's, so both must be fields rather
     * than locals.
     */
    private int phoneLength;
    private int codeLength;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void emptyEventBus(CommentRefreshEvent commentRefreshEvent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone_two);
        ButterKnife.bind(this);
        // Registering here must be paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after a code has been requested. Cancelling it stops ticks from
        // updating views after destruction.
        if (timer != null) {
            timer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        tvTitle.setText("更绑手机号");
        tvRepeatCode.setText(Html.fromHtml("<font color='#c20000'>获取验证码"));
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneLength = s.length();
                // For example, with a 6-character code, typing one digit of the number enables
                // next. Clearing the number disables it again.
                if (codeLength == 6 && phoneLength > 0) {
                    tvNext.setEnabled(true);
                    tvNext.setBackgroundResource(R.drawable.login_red_corner_shape);
                } else {
                    tvNext.setEnabled(false);
                    tvNext.setBackgroundResource(R.drawable.login_gray_corner_shape);
                }
            }
        });
        etIdentifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                codeLength = s.length();
                // The same rule is repeated here, so whichever field changes last decides the
                // button's state.
                if (codeLength == 6 && phoneLength > 0) {
                    tvNext.setEnabled(true);
                    tvNext.setBackgroundResource(R.drawable.login_red_corner_shape);
                } else {
                    tvNext.setEnabled(false);
                    tvNext.setBackgroundResource(R.drawable.login_gray_corner_shape);
                }
            }
        });
    }

    @OnClick(R.id.ivBack)
    void close() {
        hideKeyboard(this, etPhone);
        hideKeyboard(this, etIdentifyCode);
        finish();
    }

    @OnClick(R.id.tvRepeatCode)
    void getCode() {
        // Surrounding spaces are trimmed so the 11-character length check applies to the digits
        // alone.
        phone = etPhone.getText().toString().trim();
        // A request is sent only when the number passes and the network is connected. isPhoneValid
        // shows its own toast when the number fails.
        if (isPhoneValid(phone) && WZXCApplication.instance.isNetworkConnected()) {
            tvRepeatCode.setEnabled(false);
            startCountdown();
            WebServiceApi.sendSmsCode(new ResponseListener<SendCodeRes>() {
                @Override
                public void onSuccess(SendCodeRes res) {
                    if (res != null) {
                        // Success shows nothing here, because the countdown already shows that a
                        // code was requested.
                        if (!res.getCode().equals("1")) {
                            ToastUtil.showToast(res.getMessage());
                        }
                    } else {
                        ToastUtil.showToast("程序开一个小差～!");
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    ToastUtil.showToast(errorMsg);
                }
            }, phone, "1");
        }
    }

    /**
     * 倒计时
     */
    private void startCountdown() {
        timer = new Timer();
        // First tick after 1 s and then every second. Sixty ticks bring the count to 0, which
        // cancels the timer, resets it to 60 and re-enables the view.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer ticks run off the UI thread, so view changes are posted to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countdown--;
                        String text = "重新发送" + countdown;
                        tvRepeatCode.setText(text);
                        if (countdown == 0) {
                            timer.cancel();
                            countdown = 60;
                            tvRepeatCode.setEnabled(true);
                            tvRepeatCode.setText(Html.fromHtml("<font color='#c20000'>重新发送"));
                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    /**
     * 验证手机号是否有效
     */
    private boolean isPhoneValid(String phone) {
        boolean isPhoneValid = false;
        // An empty or null number is rejected here, before the length check.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getResources().getString(R.string.phone_not_null));
            isPhoneValid = false;
        } else {
            // Only exactly 11 characters get past this point. For example, a 10-digit entry shows
            // the length toast.
            if (phone.length() != 11) {
                ToastUtil.showToast("手机号码长度不对");
                isPhoneValid = false;
            } else {
                // Mobile form: a leading 1, then one character from the class, then nine digits.
                // For example, 13812345678 matches.
                Pattern pattern = Pattern.compile("1[3,5,7,8]\\d{9}");
                // Fixed-line form: an optional area code starting with 0, then 7 or 8 digits where
                // the first is not 0. For example, 01012345678 matches as 010 followed by
                // 12345678.
                Pattern phoneNumberfixed = Pattern.compile("(0(10|2[1-3]|[3-9]\\d{2}))?[1-9]\\d{6,7}");
                Matcher matcher = pattern.matcher(phone);
                Matcher phoneNumberfixedMatcher = phoneNumberfixed.matcher(phone);
                // matches() requires the whole string to fit one pattern, not just part of it.
                if (matcher.matches() || phoneNumberfixedMatcher.matches()) {
                    isPhoneValid = true;
                } else {
                    ToastUtil.showToast(getResources().getString(R.string.phone_is_right));
                    isPhoneValid = false;
                }
            }
        }
        return isPhoneValid;
    }

    @OnClick(R.id.tvNext)
    void complete() {
        // The number is read as it stands now, and changes only once the code sent to it checks out.
        phone = etPhone.getText().toString().trim();
        // Without a stored login model nothing is sent, because the change request needs the
        // user's id.
        final LoginModel model = AppPrefs.getLoginModel(WZXCApplication.instance);
        if (model != null) {
            WebServiceApi.checkSmsCode(new ResponseListener<CheckCodeRes>() {
                @Override
                public void onSuccess(CheckCodeRes checked) {
                    // A null response, or a code other than "1", stops here with a toast, so
                    // modifyPhone is never called for a code that failed the check.
                    if (checked == null || !checked.getCode().equals("1")) {
                        ToastUtil.showToast(checked != null ? checked.getMessage() : "程序开一个小差～!");
                        return;
                    }
                    // The second request sends the stored user's id as a string, together with the
                    // number.
                    WebServiceApi.modifyPhone(new ResponseListener<ModifyPhoneRes>() {
                        @Override
                        public void onSuccess(ModifyPhoneRes res) {
                            if (res != null) {
                                // On success the account screen is started and this one finished
                                // before the event is posted, so listeners receive the new number.
                                if (res.getCode().equals("1")) {
                                    Intent intent = new Intent(ModifyPhoneTwoActivity.this, AccountManagerActivity.class);
                                    startActivity(intent);
                                    finish();
                                    transitionForward();
                                    EventBus.getDefault().post(new ModifyPhoneEvent(phone));
                                } else if (res.getCode().equals("-1")) {
                                    EventBus.getDefault().post(new LoginExpiredEvent());
                                    showSessionExpiredDialog(ModifyPhoneTwoActivity.this, res.getMessage());
                                } else {
                                    ToastUtil.showToast(res.getMessage());
                                }
                            } else {
                                ToastUtil.showToast("程序开一个小差～!");
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            ToastUtil.showToast(errorMsg);
                        }
                    }, String.valueOf(model.getId()), phone);
                }

                @Override
                public void onError(String errorMsg) {
                    ToastUtil.showToast(errorMsg);
                }
            }, phone, etIdentifyCode.getText().toString().trim());
        }
    }
}
