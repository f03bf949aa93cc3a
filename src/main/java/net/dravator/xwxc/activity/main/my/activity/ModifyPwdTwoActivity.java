/*
 * Second step of changing a password: takes phone, code and userId from the Intent, lets the user
 * type the new password twice, and submits it through changePassword when the two entries match.
 * Two text watchers share pwd1Length and pwd2Length, enabling tvNext only when both fields hold at
 * least 6 characters. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy. A result code of "-1" posts LoginExpiredEvent and shows the session-expired dialog.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import net.dravator.xwxc.activity.util.EmojiFilter;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.main.event.CommentRefreshEvent;
import net.dravator.xwxc.activity.main.event.LoginExpiredEvent;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.ChangePwdRes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModifyPwdTwoActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etPwd1)
    EditText etPwd1;
    @BindView(R.id.etPwd2)
    EditText etPwd2;
    @BindView(R.id.tvNext)
    TextView tvNext;

    /**
     * Each watcher stores its own field's length here so it can test the other field's length
     * without reading that view.
     */
    private int pwd1Length, pwd2Length;

    private String userId = "0";


    /**
     * The empty defaults are replaced by the extras whenever an Intent is present. A missing extra
     * then becomes null.
     */
    private String phone = "", code = "";

    // 空订阅方法，EventBus 注册时至少需要一个订阅方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void enptyEventBus(CommentRefreshEvent event) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        ButterKnife.bind(this);
        // Registration needs the subscriber method above. It happens after binding and is undone
        // in onDestroy.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {

        tvTitle.setText("修改密码");

        Intent intent = getIntent();
        if (intent != null) {
            phone = intent.getStringExtra("phone");
            code = intent.getStringExtra("code");
            userId = intent.getStringExtra("userId");
        }

        // Both password fields get the same filter set from EmojiFilter, so both entries are
        // limited in the same way.
        etPwd1.setFilters(EmojiFilter.getEmojiFilters(18));
        etPwd2.setFilters(EmojiFilter.getEmojiFilters(18));

        etPwd1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                pwd1Length = s.length();
                // Example: with 7 characters in etPwd1 and 5 in etPwd2, the button stays disabled.
                // Typing a sixth character into etPwd2 fires that field's watcher, which then
                // enables it.
                if (pwd1Length >= 6 && pwd2Length >= 6) {
                    tvNext.setEnabled(true);
                    tvNext.setBackgroundResource(R.drawable.login_red_corner_shape);
                } else {
                    tvNext.setEnabled(false);
                    tvNext.setBackgroundResource(R.drawable.login_gray_corner_shape);
                }
            }
        });

        etPwd2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                pwd2Length = s.length();
                if (pwd1Length >= 6 && pwd2Length >= 6) {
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
        // The keyboard is hidden for both fields before finishing, whichever one has focus.
        hideKeyboard(this, etPwd1);
        hideKeyboard(this, etPwd2);
        ModifyPwdTwoActivity.this.finish();
    }

    @OnClick(R.id.tvNext)
    void updatePwd() {


        // The two entries are compared exactly, without trimming. The 6-character minimum is
        // enforced only through the button's enabled state.
        if (etPwd1.getText().toString().equals(etPwd2.getText().toString())) {
            if (WZXCApplication.instance.isNetworkConnected()) {
                WebServiceApi.changePassword(new ResponseListener<ChangePwdRes>() {
                    @Override
                    public void onSuccess(ChangePwdRes res) {
                        if (res != null) {
                            if (res.getCode().equals("1")) { // 成功
                                ModifyPwdTwoActivity.this.finish();
                                ToastUtil.showToast(ModifyPwdTwoActivity.this.getResources().getString(R.string.modify_pwd_right));
                            } else {
                                // An expired session is announced to EventBus subscribers before
                                // the dialog is shown with the server message.
                                if (res.getCode().equals("-1")) {
                                    EventBus.getDefault().post(new LoginExpiredEvent());
                                    showSessionExpiredDialog(ModifyPwdTwoActivity.this, res.getMessage());
                                } else {
                                    ToastUtil.showToast(res.getMessage());
                                }
                            }

                        } else {
                            ToastUtil.showToast("程序开一个小差～!");
                        }

                    }

                    @Override
                    public void onError(String e) {
                        ToastUtil.showToast(e);
                    }
                }, phone, etPwd1.getText().toString(), userId, code, "1");
            } else {
                ToastUtil.showToast("请检查网络是否连接上～!");
            }
        } else {
            ToastUtil.showToast("两次输入的密码不一致");
        }


    }
}
