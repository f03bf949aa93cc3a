/*
 * First step of binding a phone number: the user enters a number, asks for an SMS code and submits
 * that code for checking. getCode and nextStep both run isPhoneValid on the trimmed input and need
 * a network connection before they call the web service. getCode also starts a once-a-second
 * countdown that keeps the resend button disabled for 60 ticks. The countdown and repeatTimer are
 * shared with onDestroy, which cancels the timer. When the server accepts the code, userId, phone
 * and code go as extras to BindPhoneTwoActivity and this screen finishes.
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
import android.widget.Toast;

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
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.CheckCodeRes;
import net.dravator.xwxc.activity.webservice.response.SendCodeRes;

/**
 * 绑定手机号 s1
 */
public class BindPhoneOneActivity extends BaseActivity {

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
     * A new timer is created on each startCountdown call, and onDestroy cancels the latest one.
     */
    private Timer repeatTimer;
    /**
     * Seconds left before a resend is allowed; the field is reset to 60 when the countdown reaches
     * zero.
     */
    private int countdown = 60;
    /**
     * nextStep's success callback reads phone and code from these fields to fill the extras for
     * the next screen.
     */
    private String phone, code;
    /**
     * Replaced by the userId extra in initViews and passed on unchanged to the second step.
     */
    private String userId = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindphone_one);
        // Must come after setContentView, because binding looks the views up in the inflated
        // layout; initViews then uses the bound fields.
        ButterKnife.bind(this);
        initViews();
    }


    private void initViews() {
        tvTitle.setText("绑定手机号");
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra("userId");
        }
        // The label is shown in red through an HTML font tag, and the countdown later writes plain
        // text over it.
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
                // The clear icon shows only while the phone field holds text.
                if (s.length() > 0) {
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
                // Any typed character enables the next button and gives it the red background.
                if (s.length() > 0) {
                    tvNext.setEnabled(true);
                    tvNext.setBackgroundResource(R.drawable.login_red_corner_shape);
                }
            }
        });
    }

    @OnClick(R.id.ivBack)
    void close() {
        this.finish();
    }

    /**
     * Requests an SMS code for the entered phone. Nothing happens, and nothing is shown, when
     * validation fails or isNetworkConnected() is false.
     */
    @OnClick(R.id.tvRepeatCode)
    void getCode() {
        phone = etPhone.getText().toString().trim();
        if (isPhoneValid(phone)) {
            if (WZXCApplication.instance.isNetworkConnected()) {
                // Focus moves to the code field and the button is disabled before the request is
                // sent, so taps during the countdown cannot start a second timer.
                etIdentifyCode.requestFocus();
                tvRepeatCode.setEnabled(false);
                //开始倒数
                startCountdown();
                WebServiceApi.sendSmsCode(new ResponseListener<SendCodeRes>() {
                    @Override
                    public void onSuccess(SendCodeRes response) {
                        if (response != null) {
                            // Only a code other than "1" is reported. A "1" response shows
                            // nothing, and the countdown keeps running in every case, errors
                            // included.
                            if (!response.getCode().equals("1")) {
                                ToastUtil.showToast(response.getMessage());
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
    }

    @OnClick(R.id.tvNext)
    void nextStep() {
        phone = etPhone.getText().toString().trim();
        code = etIdentifyCode.getText().toString().trim();
        if (isPhoneValid(phone)) {
            if (WZXCApplication.instance.isNetworkConnected()) {
                // Every callback path below closes this dialog with dismissLoading.
                showLoadingDialogWithMessage(false, "");
                WebServiceApi.checkSmsCode(new ResponseListener<CheckCodeRes>() {
                    @Override
                    public void onSuccess(CheckCodeRes response) {
                        if (response != null) {
                            // On "1" the second step receives userId, phone and code as extras.
                            // This activity then finishes, so going back from step two does not
                            // return here.
                            if (response.getCode().equals("1")) {
                                Intent intent = new Intent(BindPhoneOneActivity.this, BindPhoneTwoActivity.class);
                                intent.putExtra("userId", userId);
                                intent.putExtra("phone", phone);
                                intent.putExtra("code", code);
                                startActivity(intent);
                                transitionForward();
                                finish();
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
                }, phone, code);
            } else {
                ToastUtil.showToast("请检查网络是否连接上～!");
            }
        }
    }

    /**
     * Rules in order: non-empty, exactly 11 characters, then a hit for either pattern. matches()
     * requires the whole string to fit a pattern. Example:
     * "13812345678" passes the first pattern as "1", "3", then nine digits.
     */
    private boolean isPhoneValid(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            Toast.makeText(this, R.string.phone_not_null, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mobiles.length() != 11) {
            ToastUtil.showToast("手机号码长度不对");
            return false;
        }
        // The first pattern is a 1, then one character from the bracket class, then nine digits,
        // which adds up to the 11 characters checked above.
        Pattern p = Pattern.compile("1[3,5,7,8]\\d{9}");
        // The second pattern is an optional 0 followed by 10, by 21 to 23, or by a digit from 3 to
        // 9 and two more digits, then 7 or 8 digits not starting with 0. Example: "01012345678" is
        // 010 plus 12345678, which is 11 characters and matches.
        String regEx = "(0(10|2[1-3]|[3-9]\\d{2}))?[1-9]\\d{6,7}";
        Pattern p2 = Pattern.compile(regEx);
        Matcher m = p.matcher(mobiles);
        Matcher m2 = p2.matcher(mobiles);
        if (!m.matches() && !m2.matches()) {
            Toast.makeText(this, R.string.phone_is_right, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void startCountdown() {
        repeatTimer = new Timer();
        // The first tick comes after one second and then one every second. TimerTask runs on the
        // timer's own thread, so the view updates are posted to the UI thread with runOnUiThread.
        repeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // countdown is decremented before it is shown, so the first text displayed
                        // is 重新发送59.
                        --countdown;
                        String text = "重新发送" + countdown;
                        tvRepeatCode.setText(text);
                        // After 60 ticks the timer is cancelled, countdown is reset for the next
                        // request, and the button is enabled again. Its red text replaces the
                        // 重新发送0 written just above.
                        if (countdown == 0) {
                            repeatTimer.cancel();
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
    public void onDestroy() {
        // repeatTimer stays null until getCode starts a countdown; cancelling it stops further
        // ticks from touching the views of a destroyed activity.
        if (repeatTimer != null) {
            repeatTimer.cancel();
        }
        super.onDestroy();
    }

}
