/*
 * Lets the user type feedback of up to 150 characters, keeps a live "count/150" counter, and
 * submits the text through WebServiceApi.feedback when ivRight is clicked; ivBack closes the
 * screen. onCreate binds the views with ButterKnife before initViews touches them, and registers
 * with EventBus, which onDestroy undoes. Sending first resolves a user id from AppPrefs, then
 * rejects blank text and checks connectivity. It then shows a loading dialog that both response
 * callbacks dismiss before they act on the result code.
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
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.main.event.CommentRefreshEvent;
import net.dravator.xwxc.activity.main.event.LoginExpiredEvent;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.util.EmojiFilter;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.FeedBackRes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedBackActivity extends BaseActivity {


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.etFeedbackContent)
    EditText etFeedbackContent;
    @BindView(R.id.tvHasNum)
    TextView tvHasNum;

    /**
     * Used as the input filter's limit, as the watcher's trimming threshold and as the counter's
     * denominator.
     */
    private final int maxLength = 150;
    private int wordCount =0;

    /**
     * Reassigned on every send, so a login change between sends is picked up; "0" is sent whenever
     * no login is available.
     */
    private String userId = "0";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void enptyEventBus(CommentRefreshEvent event) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Must run before initViews, which dereferences the bound fields.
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
        tvTitle.setText("意见反馈");
        tvRight.setText("发送");
        tvHasNum.setText(wordCount +"/"+ maxLength);
        etFeedbackContent.setFilters(EmojiFilter.getEmojiFilters(maxLength));
        etFeedbackContent.addTextChangedListener(new TextWatcher() {
            // Set in onTextChanged, which runs before afterTextChanged, so it holds the same
            // content that afterTextChanged receives.
            private CharSequence text;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                text = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: after 12 typed characters the counter reads "12/150".
                wordCount = s.length();
                tvHasNum.setText(wordCount +"/"+ maxLength);
                selectionStart = etFeedbackContent.getSelectionStart();
                selectionEnd = etFeedbackContent.getSelectionEnd();
                // Drop the character just typed once the limit is exceeded
                if (text.length() > maxLength) {
                    // With no selection and the cursor after the newest character, say 151
                    // characters with the cursor at 151, this deletes the range 150 to 151 and
                    // removes that character. setText then fires this watcher again with 150
                    // characters, so the counter ends at "150/150" and the cursor is placed at
                    // 150.
                    s.delete(selectionStart - 1, selectionEnd);
                    etFeedbackContent.setText(s);
                    etFeedbackContent.setSelection(maxLength);
                }
            }
        });
    }

    @OnClick(R.id.ivBack)
    void close() {
        // Hides the soft keyboard for the feedback field before finish closes the screen.
        hideKeyboard(this,etFeedbackContent);
        finish();
    }

    @OnClick(R.id.ivRight)
    void ivRight() {
        // userId becomes the stored login id only when the user is logged in and a LoginModel
        // exists; every other path sends "0".
        if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
            LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
            if (loginModel != null) {
                userId = String.valueOf(loginModel.getId());
            } else {
                userId = "0";
            }
        } else {
            userId = "0";
        }
        // Blankness is judged on the trimmed text, but the untrimmed text is what gets sent below.
        if (TextUtils.isEmpty(etFeedbackContent.getText().toString().trim())) {
            ToastUtil.showToast("反馈内容不能为空～!");
            return;
        }
        // When isNetworkConnected() is false, no request is made and only the network toast appears.
        if (WZXCApplication.instance.isNetworkConnected()) {
            // Shown before the request goes out; each callback dismisses it before doing anything
            // else.
            showLoadingDialogWithMessage(false, "反馈中...");
            WebServiceApi.feedback(new ResponseListener<FeedBackRes>() {

                @Override
                public void onSuccess(FeedBackRes response) {
                    dismissLoading();
                    if (response != null) {
                        // Result codes: "1" hides the keyboard, closes the screen and toasts; "-1"
                        // posts LoginExpiredEvent and shows the session dialog with the server
                        // message; any other code toasts that message.
                        if (response.getCode().equals("1")) {
                          hideKeyboard(FeedBackActivity.this,etFeedbackContent);
                            finish();
                            ToastUtil.showToast("反馈成功～!");
                        } else if (response.getCode().equals("-1")) {
                            EventBus.getDefault().post(new LoginExpiredEvent());
                            showSessionExpiredDialog(FeedBackActivity.this, response.getMessage());
                        }else {
                            ToastUtil.showToast(response.getMessage());
                        }
                    } else {
                        // A null response gets a generic toast instead of being dereferenced.
                        ToastUtil.showToast("程序开一个小差～!");
                    }
                }

                @Override
                public void onError(String error) {
                    dismissLoading();
                    ToastUtil.showToast(error);
                }
            }, userId, etFeedbackContent.getText().toString(),"0","","","");
        }else {
            ToastUtil.showToast("请检查网络是否连接上～!");
        }

    }
}
