/*
 * Runs the first step of password recovery: the user enters a phone number, requests an SMS code,
 * types the six-character code, and moves on to SetPasswordActivity once the server accepts it.
 * Two text watchers share phoneLength: one shows the clear icon, the other enables tvNext only
 * when the phone is non-empty and the code has six characters. getCode validates the number, locks
 * tvRepeatCode behind a 60-second Timer countdown and sends the request. nextStep validates again,
 * checks the code with the server, and on success passes the phone and code on as extras.
 * onDestroy cancels the timer and unregisters from EventBus.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.main.event.CommentRefreshEvent;
import net.dravator.xwxc.activity.main.event.LogoutEvent;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.CheckCodeRes;
import net.dravator.xwxc.activity.webservice.response.SendCodeRes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.ivClearPhone)
    ImageView ivClearPhone;
    @BindView(R.id.etIdentifyCode)
    EditText etIdentifyCode;
    @BindView(R.id.tvRepeatCode)
    TextView tvRepeatCode;
    @BindView(R.id.tvNext)
    TextView tvNext;

    /**
     * Seconds left on the countdown; the timer counts it down from 60 and sets it back to 60 when
     * it reaches 0.
     */
    private int countdown = 60;
    /**
     * Each startCountdown creates a new Timer. getCode disables tvRepeatCode first, so a click
     * cannot start a second one while a countdown is running.
     */
    private Timer countdownTimer;
    /**
     * getCode() sets this, and nextStep() fills it from the field while it is null. nextStep() and
     * the "phone" extra use this value, not the field's current text.
     */
    private String phone;
    /**
     * Written by the phone watcher and read by the code watcher, which only re-evaluates when the
     * code field changes.
     */
    private int phoneLength = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void emptyEventBus(CommentRefreshEvent event) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initViews();
    }

    private void initViews() {
        tvTitle.setText("忘记密码");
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
                // Example: typing one digit sets phoneLength to 1 and shows ivClearPhone; deleting
                // that digit sets it to 0 and hides the icon with GONE, which also frees its
                // layout space.
                phoneLength = s.length();
                if (phoneLength > 0) {
                    ivClearPhone.setVisibility(View.VISIBLE);
                } else {
                    ivClearPhone.setVisibility(View.GONE);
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
                // Next is enabled only for exactly six characters with a non-empty phone: five or
                // seven characters, or an empty phone, leave it disabled and gray. Clearing the
                // phone afterwards does not disable Next until the code field changes again.
                if (s.length() == 6 && phoneLength > 0) {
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
        finish();
    }

    @OnClick(R.id.tvRepeatCode)
    void getCode() {
        phone = etPhone.getText().toString().trim();
        // isPhoneValid shows its own toast on failure, so an invalid number simply falls through
        // here.
        if (isPhoneValid(phone)) {
            // When isNetworkConnected() is false, nothing happens and no toast is shown.
            if (WZXCApplication.instance.isNetworkConnected()){
                // Disabling the button and starting the countdown happen before the request, so
                // the button stays locked for the full 60 seconds even if sending fails.
                tvRepeatCode.setEnabled(false);
                startCountdown();
                WebServiceApi.sendSmsCode(new ResponseListener<SendCodeRes>() {
                    @Override
                    public void onSuccess(SendCodeRes sendCodeRes) {
                        if (sendCodeRes != null) {
                            // Code "1" is treated as success and shows nothing; any other code
                            // shows the server's message.
                            if (!sendCodeRes.getCode().equals("1")) {
                                ToastUtil.showToast(sendCodeRes.getMessage());
                            }
                        } else {
                            ToastUtil.showToast("程序开一个小差～!");
                        }
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtil.showToast(error);
                    }
                }, phone,"2");
            }
        }
    }

    @OnClick(R.id.tvNext)
    void nextStep() {
        // If getCode has not run yet, the number comes from the field at this point.
        if (phone == null) {
            phone = etPhone.getText().toString().trim();
        }
        if (!isPhoneValid(phone)) {
            return;
        }
        // Only tvNext's enabled state limits the code to six characters; no length check is made
        // here.
        String code = etIdentifyCode.getText().toString().trim();
        // This checks the phone saved by the last getCode(), or else the field's. If the field was
        // edited afterwards, the old number is still sent.
        WebServiceApi.checkSmsCode(new ResponseListener<CheckCodeRes>() {
            @Override
            public void onSuccess(CheckCodeRes checkCodeRes) {
                if (checkCodeRes != null) {
                    if (!checkCodeRes.getCode().equals("1")) {
                        ToastUtil.showToast(checkCodeRes.getMessage());
                    }else {
                        // On acceptance this posts LogoutEvent, closes this screen and opens
                        // SetPasswordActivity with the phone and code as extras; transitionForward
                        // runs after startActivity.
                        EventBus.getDefault().post(new LogoutEvent());
                        finish();
                        Intent intent = new Intent(ForgetPwdActivity.this,SetPasswordActivity.class);
                        intent.putExtra("phone",phone);
                        intent.putExtra("code",etIdentifyCode.getText().toString().trim());
                        startActivity(intent);
                        transitionForward();
                    }
                } else {
                    ToastUtil.showToast("程序开一个小差～!");
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(error);
            }
        }, phone, code);
    }

    private boolean isPhoneValid(String phoneNum) {
        // Returns false after showing exactly one toast that names the reason, or true with no
        // toast.
        boolean isOK = false;
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.showToast(getResources().getString(R.string.phone_not_null));
        } else if (phoneNum.length() != 11) {
            ToastUtil.showToast("手机号码长度不对");
        } else {
            // Accepts a mobile number or a landline number with optional area code
            String value = "1[3,5,7,8]\\d{9}";
            // Example: an 11-digit string of 1, then one of 3, 5, 7 or 8, then nine digits matches
            // this pattern. A string of 0, a three-digit area code starting 3 to 9, then seven
            // digits starting 1 to 9 also totals 11 and matches the second pattern. matches()
            // requires the whole string to fit, not just a substring.
            Pattern p = Pattern.compile(value);
            String value1 = "(0(10|2[1-3]|[3-9]\\d{2}))?[1-9]\\d{6,7}";
            Pattern p1 = Pattern.compile(value1);
            Matcher m = p.matcher(phoneNum);
            Matcher m1 = p1.matcher(phoneNum);
            if (m.matches() || m1.matches()) {
                isOK = true;
            } else {
                ToastUtil.showToast(getResources().getString(R.string.phone_is_right));
            }
        }
        return isOK;
    }

    private void startCountdown() {
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's own thread, so the count change and the UI
                // updates are posted to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: the first tick, one second after scheduling, turns 60 into 59
                        // and shows "重新发送59". On the sixtieth tick the count reaches 0, the timer
                        // is cancelled, the count resets to 60 and the button is re-enabled with
                        // the resend label.
                        countdown--;
                        String text = "重新发送" + countdown;
                        tvRepeatCode.setText(text);
                        if (countdown == 0) {
                            countdownTimer.cancel();
                            countdown = 60;
                            tvRepeatCode.setEnabled(true);
                            tvRepeatCode.setText(Html.fromHtml("<font color='#c20000'>重新发送"));
                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null only if getCode never started a countdown; cancelling it stops further
        // ticks after the activity is destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }
}
