/*
 * Second step of group creation: takes the CreateGroupModel built on the name screen, lets the
 * user edit the intro, then submits the group. Tapping the intro row starts
 * CreateGroupIntroActivity for a result, and onActivityResult copies the returned "intro" into
 * both the model and tvGroupIntro. Tapping the right-hand button sends every model field through
 * WebServiceApi.createGroup. On code "1" it posts a CreateGroupEvent, opens JoinGroupChatActivity
 * and finishes. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.main.event.CommentRefreshEvent;
import net.dravator.xwxc.activity.main.event.CreateGroupEvent;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.CreateGroupRes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateGroupInfoActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.rlIntroLayout)
    RelativeLayout rlIntroLayout;
    @BindView(R.id.tvGroupIntro)
    TextView tvGroupIntro;


    /**
     * Received from CreateGroupNameActivity under "createGroupModel" and already carrying the
     * group name. Every value sent to createGroup is read from it.
     */
    private CreateGroupModel createGroupModel;
    private String groupId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group_info);
        ButterKnife.bind(this);
        // Registration needs at least one @Subscribe method on this class, which emptyEventBus
        // provides. It is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            createGroupModel = (CreateGroupModel) intent.getSerializableExtra("createGroupModel");
            // Seeds the model with whatever intro text the layout shows, so submitting without
            // editing sends that initial text.
            createGroupModel.setGroupInstro(tvGroupIntro.getText().toString());
        }
        tvTitle.setText("创建群聊");
        tvRight.setText("完成");
    }

    @OnClick(R.id.rlIntroLayout)
    void skipCreateGroupIntroActivity() {
        Intent intent = new Intent(this, CreateGroupIntroActivity.class);
        intent.putExtra("intro", tvGroupIntro.getText().toString());
        // onActivityResult reads the "intro" extra from any result that carries extras; it does
        // not check this request code or the result code.
        startActivityForResult(intent, 200);
        transitionForward();
    }

    @OnClick(R.id.tvRight)
    void createGroup() {
        // With no model, tapping the button does nothing at all.
        if (createGroupModel != null) {
            // When isNetworkConnected() is false, no request is sent and only the network-check toast
            // appears.
            if (WZXCApplication.instance.isNetworkConnected()) {
                showLoadingDialogWithMessage(false, "创建中...");
                // Arguments after the listener go in the order createUserId, groupName,
                // groupInstro, sceneId, userId, userName, userAvatar, userType.
                WebServiceApi.createGroup(new ResponseListener<CreateGroupRes>() {
                    @Override
                    public void onSuccess(CreateGroupRes response) {
                        if (response != null) {
                            // Code "1" means created, "2" the creation limit was reached and "3"
                            // creation failed. Any other code shows the server's own message.
                            if (response.getCode().equals("1")) {
                                groupId = response.getGroupId();
                                // The logged-in user's id is sent as a string both in the event
                                // and as the "userId" extra, next to the model's sceneId.
                                LoginModel user = AppPrefs.getLoginModel(WZXCApplication.instance);
                                EventBus.getDefault().post(new CreateGroupEvent(String.valueOf(user.getId()), createGroupModel.getSceneId()));
                                Intent intent = new Intent(CreateGroupInfoActivity.this, JoinGroupChatActivity.class);
                                intent.putExtra("userId", String.valueOf(user.getId()));
                                intent.putExtra("sceneId", createGroupModel.getSceneId());
                                intent.putExtra("createUser","");
                                startActivity(intent);
                                transitionForward();
                                // Finishing removes this form from the back stack, so leaving the
                                // chat screen does not return to an already submitted form.
                                finish();
                            } else if (response.getCode().equals("2")) {
                                ToastUtil.showToast("创建已达上限～!");
                            } else if (response.getCode().equals("3")) {
                                ToastUtil.showToast("创建失败～!");
                            }else  {
                                ToastUtil.showToast(response.getMessage());
                            }
                        } else {
                            ToastUtil.showToast("程序开一个小差～!");
                        }
                        // Runs after every branch, including a null response, so the loading
                        // dialog never stays up after onSuccess.
                        dismissLoading();
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtil.showToast(error);
                        dismissLoading();
                    }
                }, createGroupModel.getCreateUserId(), createGroupModel.getGroupName(), createGroupModel.getGroupInstro(),
                        createGroupModel.getSceneId(), createGroupModel.getUserId(), createGroupModel.getUserName(), createGroupModel.getUserAvatar(), createGroupModel.getUserType());
            } else {
                ToastUtil.showToast("请检查网络是否连接上～!");
            }
        }
    }

    @OnClick(R.id.ivBack)
    void close() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-empty returned intro replaces the current one; a cancelled screen returns no
        // extras and changes nothing.
        if (data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            String instro = bundle.getString("intro");
            if (!TextUtils.isEmpty(instro)) {
                createGroupModel.setGroupInstro(instro);
                tvGroupIntro.setText(instro);
            }
        }
    }

    // Gives EventBus a subscriber method so that registering this activity succeeds.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void emptyEventBus(CommentRefreshEvent event) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
