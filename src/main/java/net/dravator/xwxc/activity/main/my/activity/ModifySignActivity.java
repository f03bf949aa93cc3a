/*
 * Loads the signature passed in by the launching intent into an editor that filters emoji and
 * counts characters, then sends the trimmed text to the server when the save label is tapped.
 * onCreate binds the views, registers with EventBus and calls initViews; onDestroy unregisters.
 * The text watcher keeps currentLength and the "n/120" counter in sync as the user types. save
 * uses the userId that initViews read from stored login data. Server code "1" closes the screen,
 * "-1" handles an expired session, and any other code shows the server's message.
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
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.main.event.CommentRefreshEvent;
import net.dravator.xwxc.activity.main.event.ModifyUserInfoEvent;
import net.dravator.xwxc.activity.main.event.LoginExpiredEvent;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.util.EmojiFilter;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.PerfectRes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for editing the user's signature, capped at 120 characters and saved through
 * perfectUserInfo. A successful save closes the screen and posts ModifyUserInfoEvent with the trimmed
 * text.
 */
public class ModifySignActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvRight)
    TextView tvRight; // 保存

    @BindView(R.id.etSignContent)
    EditText etSignContent;

    @BindView(R.id.tvHasNum)
    TextView tvHasNum;

    private final int maxLength = 120;
    private int currentLength = 0;

    private String userId = "0";

    private String signContent = "";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void enptyEventBus(CommentRefreshEvent event) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_sign);
        // Binding must happen before initViews, because initViews writes to the bound views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        tvTitle.setText("签名");
        tvRight.setText("保存");

        Intent intent = getIntent();
        if (intent != null) {
            // The incoming signature fills the editor with the cursor placed at its end, and it
            // also sets the starting count.
            signContent = intent.getStringExtra("sign");
            etSignContent.setText(signContent);
            etSignContent.setSelection(signContent.length());
            currentLength = signContent.length();
        }

        // With no intent the counter starts at "0/120".
        tvHasNum.setText(currentLength + "/" + maxLength);

        // If no login is stored, userId stays "0" and that value goes to the server on save.
        LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
        if (loginModel != null) {
            userId = String.valueOf(loginModel.getId());
        }

        // The filters come from EmojiFilter and are built with the same 120 limit that the counter
        // displays.
        etSignContent.setFilters(EmojiFilter.getEmojiFilters(maxLength));

        etSignContent.addTextChangedListener(new TextWatcher() {
            private CharSequence lastText;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is kept here so that afterTextChanged can check its length after the
                // edit.
                lastText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is refreshed on every edit; typing a fifth character shows "5/120".
                currentLength = s.length();
                tvHasNum.setText(currentLength + "/" + maxLength);
                selectionStart = etSignContent.getSelectionStart();
                selectionEnd = etSignContent.getSelectionEnd();

                // On overflow, the characters from just before the cursor through the selection
                // end are removed, then the text is reset and the cursor placed at 120. For
                // example, 121 characters with the cursor at 121 gives delete(120, 121), which
                // leaves 120.
                if (lastText.length() > maxLength) {
                    s.delete(selectionStart - 1, selectionEnd);
                    etSignContent.setText(s);
                    etSignContent.setSelection(maxLength);
                }
            }
        });
    }

    @OnClick(R.id.ivBack)
    void close() {
        // The keyboard is hidden before finish so it does not stay open over the previous screen.
        hideKeyboard(this, etSignContent);
        finish();
    }

    // 保存
    @OnClick(R.id.tvRight)
    void save() {
        // The text is trimmed first, so input made only of spaces counts as empty and is rejected
        // below.
        signContent = etSignContent.getText().toString().trim();
        if (TextUtils.isEmpty(signContent)) {
            ToastUtil.showToast("签名不能为空～!");
            return;
        }
        // When isNetworkConnected() is false, the user is told to check the network connection and
        // nothing is sent.
        if (WZXCApplication.instance.isNetworkConnected()) {
            WebServiceApi.perfectUserInfo(new ResponseListener<PerfectRes>() {
                @Override
                public void onSuccess(PerfectRes perfectRes) {
                    if (perfectRes != null) {
                        // Codes are compared as strings.
                        if (perfectRes.getCode().equals("1")) {
                            finish();
                            // The event carries type 1 and the trimmed text, so listeners receive
                            // exactly what was saved.
                            EventBus.getDefault().post(new ModifyUserInfoEvent(1, signContent));
                        } else if (perfectRes.getCode().equals("-1")) {
                            EventBus.getDefault().post(new LoginExpiredEvent());
                            // Besides the dialog, LoginExpiredEvent is posted so other subscribers
                            // can react to the lost session.
                            showSessionExpiredDialog(ModifySignActivity.this, perfectRes.getMessage());
                        } else {
                            ToastUtil.showToast(perfectRes.getMessage());
                        }
                    } else {
                        ToastUtil.showToast("程序开一个小差～!");
                    }
                }

                @Override
                public void onError(String message) {
                    ToastUtil.showToast(message);
                }
            }, userId, "", signContent, "", "", "");
        } else {
            ToastUtil.showToast("请检查网络是否连接上～!");
        }
    }
}
