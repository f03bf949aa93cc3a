/*
 * Shows the first step of rebinding a phone number: it sends an SMS code to the current number and
 * only lets the user go on once six characters have been typed. The number comes from the
 * launching intent's "phone" extra and is shown when it is not empty. Tapping the resend view
 * sends the code, disables the view and starts a one-second countdown. The countdown's timer is
 * the state shared between startCountdown and onDestroy, which cancels it. Next opens
 * ModifyPhoneTwoActivity without passing any extras.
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

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.SendCodeRes;

/**
 * 描述：手机号修改
 */

public class ModifyPhoneOneActivity extends BaseActivity {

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

    @BindView(R.id.tvUnReceiceYzm)
    TextView tvUnReceiceYzm;

    /**
     * Set once in initViews from the intent, then sent as the target number of the SMS request.
     */
    private String phone;
    private Timer timer;
    /**
     * Seconds left before the resend view is enabled again. It goes from 60 down to 0 and is reset
     * to 60 when it reaches 0.
     */
    private int countdown = 60;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone_one);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives null, and the else branch then hides the original-number line.
            phone = getIntent().getStringExtra("phone");
            if (!TextUtils.isEmpty(phone)) {
                tvOriginal.setVisibility(View.VISIBLE);
                tvOriginal.setText("原手机号: " + phone);
            } else {
                tvOriginal.setVisibility(View.GONE);
            }
        }
        tvTitle.setText("更绑手机号");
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
                // Only a length of exactly 6 enables next. For example, five digits or seven
                // characters leave it gray and disabled.
                if (s.length() == 6) {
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
        // The keyboard is hidden before finishing so it does not stay open over the previous
        // screen.
        hideKeyboard(this, etIdentifyCode);
        finish();
    }

    @OnClick(R.id.tvRepeatCode)
    void getYzm() {
        sendVerifyCode();
    }

    @OnClick(R.id.tvNext)
    void next() {
        Intent intent = new Intent(this, ModifyPhoneTwoActivity.class);
        startActivity(intent);
        transitionForward();
    }

    /**
     * 获取验证码
     */
    private void sendVerifyCode() {
        if (WZXCApplication.instance.isNetworkConnected()) {
            // The view is disabled and the countdown started before the request is made, so it
            // stays locked for the full 60 seconds whatever the server answers.
            tvRepeatCode.setEnabled(false);
            startCountdown();
            WebServiceApi.sendSmsCode(new ResponseListener<SendCodeRes>() {
                @Override
                public void onSuccess(SendCodeRes res) {
                    if (res != null) {
                        // A response code of "1" counts as success, and any other code shows the
                        // server's message instead.
                        if (res.getCode().equals("1")) {
                            ToastUtil.showToast("获取验证码成功～!");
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
            }, phone, "2");
        } else {
            ToastUtil.showToast("请检查网络是否连接上～!");
        }
    }


    /**
     * 倒计时
     */
    private void startCountdown() {
        timer = new Timer();
        // The first tick comes after 1000 ms and then once every 1000 ms, so the 60 count runs out
        // after about 60 seconds.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the count and the view are changed
                // on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For example, the first tick turns 60 into 59 and shows "重新发送59". The
                        // sixtieth tick reaches 0, cancels the timer, resets the count to 60 and
                        // re-enables the view.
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

    @Override
    public void onDestroy() {
        // The timer is null if no code was ever requested. Cancelling it stops ticks that would
        // otherwise touch views after destruction.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

}
