/*
 * First step of changing a password: shows the phone number passed in the Intent, sends an SMS
 * verification code to it, and checks the code the user types. If the check succeeds, it opens
 * ModifyPwdTwoActivity with the phone, code and userId. initView reads the extras into phone and
 * userId, and getCode and nextStep then share them, each gated by checkPhone. getCode disables the
 * resend view and starts a 60-second Timer countdown whose ticks update the UI through
 * runOnUiThread. onDestroy cancels that timer.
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

public class ModifyPwdOneActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvOriginal)
    TextView tvOriginal;
    @BindView(R.id.etIdentifyCode)
    EditText etIdentifyCode;
    @BindView(R.id.tvRepeatCode)
    TextView tvRepeatCode;
    @BindView(R.id.tvNext)
    TextView tvNext;

    /**
     * phone comes only from the Intent extra. code is set in nextStep from the trimmed input and
     * forwarded to the next step.
     */
    private String phone, code;


    /**
     * timer is created by startCountdown and cancelled when the count reaches zero or the activity
     * is destroyed.
     */
    private Timer timer;
    /**
     * countdown holds the seconds left and is shared across timer ticks. It goes back to 60 at
     * zero, so the next getCode starts a full countdown.
     */
    private int countdown = 60;

    /**
     * The "0" default holds only when there is no Intent. With an Intent that lacks the extra,
     * getStringExtra returns null and userId becomes null.
     */
    private String userId = "0";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd_one);

        // Binding has to come before initView, which reads the bound views.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        tvTitle.setText("修改密码");

        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra("userId");
            phone = intent.getStringExtra("phone");
            // The original number is shown only when phone is non-empty. An empty phone also makes
            // checkPhone fail, so both buttons then only show a toast.
            if (!TextUtils.isEmpty(phone)) {
                tvOriginal.setVisibility(View.VISIBLE);
                tvOriginal.setText("原手机号: " + phone);
            } else {
                tvOriginal.setVisibility(View.GONE);
            }

        }

        tvRepeatCode.setText(Html.fromHtml("<font color='#c20000'>获取验证码"));

        etIdentifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty code text enables tvNext and switches it to the red background.
                if (s.length() > 0) {
                    tvNext.setEnabled(true);
                    tvNext.setBackgroundResource(R.drawable.login_red_corner_shape);
                }
            }
        });

    }


    @OnClick(R.id.ivBack)
    void close() {
        ModifyPwdOneActivity.this.finish();
    }

    @OnClick(R.id.tvRepeatCode)
    void getCode() {


        // Same gate as nextStep, but when isNetworkConnected() is false this method does nothing and
        // shows no toast.
        if (checkPhone(phone)) {

            if (WZXCApplication.instance.isNetworkConnected()) {

                // The loading dialog, the focus move, the disabled resend view and the countdown
                // are all started before the request. The countdown therefore runs whatever the
                // outcome, and dismissLoading is called in both callbacks.
                showLoadingDialogWithMessage(false, "获取验证码中...");
                etIdentifyCode.requestFocus();

                tvRepeatCode.setEnabled(false);
                startCountdown();

                WebServiceApi.sendSmsCode(new ResponseListener<SendCodeRes>() {
                    @Override
                    public void onSuccess(SendCodeRes sendCodeRes) {
                        if (sendCodeRes != null) {

                            // A code of "1" means success, as in nextStep, and then no toast is
                            // shown. Any other code shows the server message.
                            if (!sendCodeRes.getCode().equals("1")) {

                                ToastUtil.showToast(sendCodeRes.getMessage());
                            }
                        } else {
                            ToastUtil.showToast("程序开一个小差～!");
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onError(String e) {
                        ToastUtil.showToast(e);
                        dismissLoading();
                    }
                }, phone, "2");

            }
        }
    }

    @OnClick(R.id.tvNext)
    void nextStep() {
        // The code is read before the checks, so the same trimmed value is both sent for checking
        // and passed on.
        code = etIdentifyCode.getText().toString().trim();
        if (checkPhone(phone)) {

            if (WZXCApplication.instance.isNetworkConnected()) {

                WebServiceApi.checkSmsCode(new ResponseListener<CheckCodeRes>() {
                    @Override
                    public void onSuccess(CheckCodeRes responseData) {
                        if (responseData != null) {

                            // After a successful check, this activity finishes so that going back
                            // from step two does not return to it.
                            if (responseData.getCode().equals("1")) { //成功

                                Intent it = new Intent(ModifyPwdOneActivity.this, ModifyPwdTwoActivity.class);
                                it.putExtra("phone", phone);
                                // Taken from code, the value that was sent for checking.
                                it.putExtra("code", code);
                                it.putExtra("userId", userId);
                                startActivity(it);
                                transitionForward();
                                ModifyPwdOneActivity.this.finish();
                            } else {
                                ToastUtil.showToast(responseData.getMessage());
                            }

                        } else {
                            ToastUtil.showToast("程序开一个小差～!");
                        }
                    }

                    @Override
                    public void onError(String e) {
                        ToastUtil.showToast(e);
                    }
                }, phone, code);


            } else {
                // Unlike getCode, this method tells the user when the network is unavailable.
                ToastUtil.showToast("请检查网络是否连接上～!");
            }
        }
    }

    /**
     * 判断手机号码是否合法
     */
    private boolean checkPhone(String phoneNumber) {
        // Returns true only if phoneNumber is non-empty and matches one of the two patterns. Each
        // failure path shows its own string-resource toast.
        boolean isRight = false;

        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this,
                    R.string.phone_not_null, Toast.LENGTH_SHORT).show();
        } else {
            // Example: "13812345678" matches check as "1", then "3" from the class, then nine
            // digits. check2 allows an optional area code before 7 or 8 digits that start with 1
            // to 9. For example, "01012345678" is "0" + "10" + "12345678".
            String check = "1[3,5,7,8]\\d{9}";
            String check2 = "(0(10|2[1-3]|[3-9]\\d{2}))?[1-9]\\d{6,7}";
            Pattern regex = Pattern.compile(check);
            Pattern regex2 = Pattern.compile(check2);
            Matcher matcher = regex.matcher(phoneNumber);
            Matcher matcher2 = regex2.matcher(phoneNumber);

            // find() searches for the pattern anywhere in the string, so a 7-digit run like
            // "1234567" alone is enough for check2 to match.
            if (matcher.find() || matcher2.find()) {
                isRight = true;
            } else {
                Toast.makeText(this, R.string.phone_is_right,
                        Toast.LENGTH_SHORT).show();
            }
        }
        return isRight;
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {

        // The first tick comes after 1000 ms, then one every 1000 ms. Ticks hop to the UI thread
        // because they change views. Trace: after 1 s the text shows 59. After 60 s countdown
        // reaches 0, the timer is cancelled, the count resets to 60, and resend is enabled again.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countdown--;
                        String strCount = "重新发送" + countdown;
                        tvRepeatCode.setText(strCount);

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

    @Override
    protected void onDestroy() {
        // timer is null if getCode never started a countdown. Cancelling it stops ticks that would
        // otherwise touch views after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }


}
