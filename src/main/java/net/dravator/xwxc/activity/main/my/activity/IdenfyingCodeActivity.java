/*
 * Runs the first registration step: the user enters a phone number, requests an SMS code and
 * submits that code together with agreement to the protocol. getCode validates the number,
 * disables the resend label, starts a one-second countdown and asks the server for a code.
 * nextStep validates the number again, requires the checkbox and has the server check the code,
 * opening RegisterActivty with the number on success. The phone field, countdown counter and timer
 * are shared between these handlers and the UI-thread timer callback, and onDestroy cancels a
 * running timer.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class IdenfyingCodeActivity extends BaseActivity {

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
    @BindView(R.id.cbIsAgreeProtocol)
    CheckBox cbIsAgreeProtocol;
    @BindView(R.id.tvProtocol)
    TextView tvProtocol;
    /**
     * Last number read from etPhone; getCode and nextStep each reassign it before use.
     */
    private String phone;
    private String identifyCode;
    /**
     * A cancelled Timer cannot be rescheduled, so startCountdown creates a new one on every
     * request.
     */
    private Timer repeatTimer;
    /**
     * Seconds left before a new code may be requested; reset to 60 when the countdown reaches
     * zero.
     */
    private int countdown = 60;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idenfy_code);
        // Binding must follow setContentView so the views exist, and precede initViews, which
        // dereferences the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // repeatTimer is null if no code was requested; cancelling stops ticks that would
        // otherwise keep posting label updates after the screen is gone.
        if (repeatTimer != null) {
            repeatTimer.cancel();
        }
        super.onDestroy();
    }

    private void initViews() {
        tvTitle.setText("注册");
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
                // The clear icon shows while the field holds text, for example after one digit is
                // typed, and hides again once the field is emptied.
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
                // Typing the first character of a code enables tvNext and gives it the red
                // background.
                if (s.length() > 0) {
                    tvNext.setEnabled(true);
                    tvNext.setBackgroundResource(R.drawable.login_red_corner_shape);
                }

            }
        });

        cbIsAgreeProtocol.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checkbox swaps its own background to mirror its state; nextStep reads
                // isChecked directly.
                if (isChecked) {
                    cbIsAgreeProtocol.setBackgroundResource(R.drawable.iv_protocol_select);
                } else {
                    cbIsAgreeProtocol.setBackgroundResource(R.drawable.iv_protocol_detault);
                }
            }
        });
    }

    @OnClick(R.id.ivBack)
    void close() {
        // Ends the screen with no result; a running timer is cancelled later in onDestroy.
        super.finish();
    }

    @OnClick(R.id.tvRepeatCode)
    void getCode() {
        phone = etPhone.getText().toString().trim();
        // validatePhone shows its own toast on failure, so nothing more is needed here.
        if (validatePhone(phone)) {
            // The code is sent only when isNetworkConnected() is true. Otherwise a valid number leads to
            // no request.
            if (WZXCApplication.instance.isNetworkConnected()) {
                etIdentifyCode.requestFocus();
                // Disabling the label blocks further taps until the countdown re-enables it, which
                // also keeps a second timer from starting alongside the first.
                tvRepeatCode.setEnabled(false);
                // The countdown starts before the request returns, so it runs even if sending
                // fails.
                startCountdown();
                WebServiceApi.sendSmsCode(new ResponseListener<SendCodeRes>() {
                    @Override
                    public void onSuccess(SendCodeRes sendCodeRes) {
                        if (sendCodeRes != null) {
                            // Any response code other than "1" has its server message shown; "1"
                            // shows nothing.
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
                }, phone, "1");
            }
        }
    }

    @OnClick(R.id.tvNext)
    void nextStep() {
        phone = etPhone.getText().toString().trim();
        // Both fields are re-read on each tap, so edits made after requesting a code are what get
        // checked.
        identifyCode = etIdentifyCode.getText().toString().trim();

        if (validatePhone(phone)) {
            // Agreement is checked only after the number passes; the code text is sent to the
            // server as entered, with no local check.
            if (cbIsAgreeProtocol.isChecked()) {
                // The callback forwards the number that was checked, even if the phone field is
                // reassigned by a click in between.
                final String checkedPhone = phone;
                WebServiceApi.checkSmsCode(new ResponseListener<CheckCodeRes>() {
                    @Override
                    public void onSuccess(CheckCodeRes checkCodeRes) {
                        if (checkCodeRes != null) {
                            // Only code "1" counts as verified: RegisterActivty then receives the
                            // number under the "phone" extra, and this screen finishes so that
                            // back does not return to it.
                            if (checkCodeRes.getCode().equals("1")) {
                                Intent intent = new Intent(IdenfyingCodeActivity.this, RegisterActivty.class);
                                intent.putExtra("phone", checkedPhone);
                                startActivity(intent);
                                transitionForward();
                                finish();
                            } else {
                                ToastUtil.showToast(checkCodeRes.getMessage());
                            }
                        } else {
                            ToastUtil.showToast("程序开一个小差～!");
                        }
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtil.showToast(error);
                    }
                }, checkedPhone, identifyCode);
            } else {
                ToastUtil.showToast(getResources().getString(R.string.agree_register_protocol));
            }
        }
    }

    @OnClick(R.id.tvProtocol)
    void skipWebViewActivity() {
        // Opens the protocol page in WebViewActivity with title and url extras; this screen stays
        // on the stack beneath it.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", "注册协议");
        intent.putExtra("url", "http://www.news-portal.example/wap/protocol.html");
        startActivity(intent);
        super.transitionForward();
    }

    private boolean validatePhone(String phone) {
        // Checks run in order: empty, then length, then pattern. Each failing case shows its own
        // message and falls through to return false.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("手机号码不能为空");
        } else if (phone.length() != 11) {
            ToastUtil.showToast("手机号码长度不对");
        } else {
            // matches() requires the whole string to fit a pattern. The length is
            // already known to be 11.
            String phoneNumberRegex = "1[3,5,7,8]\\d{9}";// 手机号码
            String mPhoneNumberZero = "(0(10|2[1-3]|[3-9]\\d{2}))?[1-9]\\d{6,7}";// 区号+座机号码
            // Example: "13812345678" fits the mobile pattern as 1, 3 and nine digits;
            // "01012345678" fits the landline pattern as area code 010 plus eight digits.
            Pattern p = Pattern.compile(phoneNumberRegex);
            Pattern pZero = Pattern.compile(mPhoneNumberZero);
            Matcher m = p.matcher(phone);
            Matcher mZero = pZero.matcher(phone);
            if (m.matches() || mZero.matches()) {
                return true;
            } else {
                // Reached by an 11-character string that fits neither pattern.
                Toast.makeText(this, R.string.phone_is_right, Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    // Counts down once a second until the code may be requested again.
    private void startCountdown() {
        repeatTimer = new Timer();
        // The first tick comes after one second, then one per second, on the timer's own thread.
        repeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Counter and label changes are posted to the UI thread, since views may be
                // touched only there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Decrementing before display makes the label read 59 on the first tick,
                        // and the sixtieth tick reaches 0.
                        countdown--;
                        String repeatCodeText = "重新发送" + countdown;
                        tvRepeatCode.setText(repeatCodeText);
                        // At zero the timer stops, the counter is reset to 60 for the next
                        // request, and the label becomes tappable again.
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
}
