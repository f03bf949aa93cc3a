/*
 * Lets the user edit a nickname passed in through the intent and submit it with
 * WebServiceApi.perfectUserInfo. initViews fills the field with the current name, reads the user
 * id from the stored LoginModel, and sets the field's input filters from EmojiFilter. save trims
 * and checks the text, checks connectivity, and then sends the request. The response code decides
 * the outcome: "1" closes the screen and posts the name, "-1" reports an expired login, and any
 * other code shows the server's message.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.util.EmojiFilter;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.main.event.CommentRefreshEvent;
import net.dravator.xwxc.activity.main.event.ModifyUserInfoEvent;
import net.dravator.xwxc.activity.main.event.LoginExpiredEvent;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.PerfectRes;

/**
 * Edits the user's nickname and sends it to the server. On success the new name is broadcast as a
 * ModifyUserInfoEvent event.
 */
public class ModifyNickNameActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.etModify)
    EditText etModify;

    /**
     * Sent as the request's user id; stays "0" when AppPrefs holds no LoginModel.
     */
    private String userId = "0";

    /**
     * Holds the name from the intent, then the trimmed text at save time; the success callback
     * reads this field to build its event.
     */
    private String nickName = "";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void emptyEventBus(CommentRefreshEvent event) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nickname);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initViews();
    }

    private void initViews() {
        tvTitle.setText("修改昵称");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");
        Intent intent = getIntent();
        if (intent != null) {
            nickName = intent.getStringExtra("nickName");
            etModify.setText(nickName);
            // Puts the cursor after the existing text, so editing starts at the end of the current
            // name.
            etModify.setSelection(nickName.length());
        }
        LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
        if (loginModel != null) {
            userId = String.valueOf(loginModel.getId());
        }
        // setFilters replaces any filters the layout gave the field with those EmojiFilter returns
        // for the argument 20.
        etModify.setFilters(EmojiFilter.getEmojiFilters(20));
    }

    @OnClick(R.id.ivBack)
    void close() {
        // Hides the soft keyboard before finishing, so it does not stay up as the screen closes.
        hideKeyboard(this, etModify);
        finish();
    }

    @OnClick(R.id.tvRight)
    void save() {
        // Trimming first means a name made only of spaces counts as empty and is rejected.
        nickName = etModify.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.showToast("昵称不能为空");
        } else {
            // The request is sent only when isNetworkConnected() is true; otherwise the network-check
            // toast is shown.
            if (WZXCApplication.instance.isNetworkConnected()) {
                // Only userId and nickName carry values; the four trailing arguments are empty
                // strings.
                WebServiceApi.perfectUserInfo(new ResponseListener<PerfectRes>() {
                                                             @Override
                                                             public void onSuccess(PerfectRes object) {
                                                                 if (object != null) {
                                                                     // Code "1" is success: the screen finishes, then a
                                                                     // ModifyUserInfoEvent built from 0 and the new
                                                                     // nickName is posted to subscribers.
                                                                     if (object.getCode().equals("1")) {
                                                                         finish();
                                                                         EventBus.getDefault().post(new ModifyUserInfoEvent(0, nickName));
                                                                     } else if (object.getCode().equals("-1")) {
                                                                         // Code "-1" is handled as an expired session:
                                                                         // LoginExpiredEvent is posted and the expiry dialog
                                                                         // shows the server's message.
                                                                         EventBus.getDefault().post(new LoginExpiredEvent());
                                                                         showSessionExpiredDialog(ModifyNickNameActivity.this, object.getMessage());
                                                                     } else {
                                                                         ToastUtil.showToast(object.getMessage());
                                                                     }
                                                                 } else {
                                                                     // A null response object gets a fixed error toast
                                                                     // instead of a server message.
                                                                     ToastUtil.showToast("程序开一个小差～!");
                                                                 }
                                                             }

                                                             @Override
                                                             public void onError(String errorMessage) {
                                                                 // Failures reported through onError show their
                                                                 // message as a toast, and the screen stays open.
                                                                 ToastUtil.showToast(errorMessage);
                                                             }
                                                         }, userId, nickName, "",
                        "", "", "");
            } else {
                ToastUtil.showToast("请检查网络是否连接上～!");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the subscriber is not left registered after
        // the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
