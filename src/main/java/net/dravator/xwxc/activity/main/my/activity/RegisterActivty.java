/*
 * A registration screen where the user types a password twice, with the phone number taken from
 * the launching intent. Two text watchers keep the finish button enabled only while both fields
 * hold at least 6 characters. Tapping it trims and validates both values and, if they are equal,
 * sends phone and password through WebServiceApi.register. A result code of "1" closes the screen
 * and posts RegisterEvent on the default EventBus. The activity registers on that bus in onCreate
 * and unregisters in onDestroy.
 */
package net.dravator.xwxc.activity.main.my.activity;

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
import net.dravator.xwxc.activity.main.event.RegisterEvent;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.response.RegisterRes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivty extends BaseActivity {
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
     * pwd and surePwd are filled only when the finish button is tapped; phone is set once in
     * initView.
     */
    String pwd, surePwd, phone;
    /**
     * Each watcher writes its own length and reads the other's, so after any edit the button state
     * reflects both fields.
     */
    int pwdLength = 0, surePwdLength = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come before initView, which dereferences tvTitle, the edit texts and
        // tvFinish.
        ButterKnife.bind(this);
        // EventBus rejects registering a class without any @Subscribe method, which is why the
        // CommentRefreshEvent handler below exists.
        EventBus.getDefault().register(this);
        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void emptyEventBus(CommentRefreshEvent event) {
        //空实现，仅用于注册EventBus
    }

    private void initView() {
        // If the extra is absent, phone stays null and is passed to the request unchanged.
        phone = getIntent().getStringExtra("phone");
        tvTitle.setText("注册");

        etSetPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The length counts untrimmed characters, so "  abc " (6 chars) enables the button
                // even though register() trims it to 3 and rejects it.
                pwdLength = editable.length();
                // The threshold of 6 matches the lower bound in register(); the upper bound of 18
                // is enforced only on submit.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate, so the bus stops holding this activity once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 点击事件的实现
     */
    @OnClick(R.id.ivBack)
    void close() {
        finish();
    }

    @OnClick(R.id.tvFinish)
    void register() {
        //注册
        pwd = etSetPwd.getText().toString().trim();
        surePwd = etSurePwd.getText().toString().trim();
        // Checks run in a fixed order and stop at the first failure: empty password, password
        // length, empty confirmation, confirmation length, then equality.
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
            // mismatch message is shown and nothing is sent.
            if (!pwd.equals(surePwd)) {
                ToastUtil.showToast(getResources().getString(R.string.pwd_is_eqal));
            } else {
                if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(surePwd) && pwd.equals(surePwd)) {
                    // The request is asynchronous; the listener comes first, followed by the phone
                    // and the trimmed password.
                    WebServiceApi.register(new ResponseListener<RegisterRes>() {
                                               @Override
                                               public void onError(String text) {
                                                   ToastUtil.showToast(text);
                                               }

                                               @Override
                                               public void onSuccess(RegisterRes response) {
                                                   if (response != null) {
                                                       // Code "1" closes the screen and then posts
                                                       // RegisterEvent. Any other code shows the server's
                                                       // message.
                                                       if (response.getCode().equals("1")) {
                                                           finish();
                                                           EventBus.getDefault().post(new RegisterEvent());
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
                            pwd
                    );
                }
            }
        }
    }
}
