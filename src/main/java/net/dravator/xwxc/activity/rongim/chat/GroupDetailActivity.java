/*
 * Shows one chat group's details and lets the current user apply to join, quit or dissolve the
 * group, and switch its do-not-disturb and pin-to-top settings. onCreate binds the views,
 * registers on EventBus and reads the logged-in user and the groupId extra. It then fetches the
 * group detail from the web service and reads the conversation settings from RongIMClient. The
 * fetched joinFlag and creator id choose one of three button layouts and grid adapters and store
 * the choice in buttonText, which the click handlers use. A successful quit or dissolve posts
 * events, closes the open ConversationActivity and finishes this screen.
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.main.event.DeleteGroupEvent;
import net.dravator.xwxc.activity.main.event.GroupMemberChangedEvent;
import net.dravator.xwxc.activity.main.event.GroupQuitEvent;
import net.dravator.xwxc.activity.main.event.LoginExpiredEvent;
import net.dravator.xwxc.activity.main.event.GroupConversationRemovedEvent;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.rongim.ConversationActivity;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.DissolveGroupRes;
import net.dravator.xwxc.activity.webservice.response.GroupDetailRes;
import net.dravator.xwxc.activity.webservice.response.QuitGroupRes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupDetailActivity extends BaseActivity {


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rlSceneTitle)
    RelativeLayout rlSceneTitle;
    @BindView(R.id.tvSceneTitle)
    TextView tvSceneTitle;
    @BindView(R.id.rlMembersLayout)
    RelativeLayout rlMembersLayout;
    @BindView(R.id.tvGroupName)
    TextView tvGroupName;
    @BindView(R.id.tvIntro)
    TextView tvIntro;
    @BindView(R.id.gvMembers)
    GridView gvMembers;
    @BindView(R.id.sbDisturb)
    SwitchButton sbDisturb;
    @BindView(R.id.sbToTop)
    SwitchButton sbToTop;
    @BindView(R.id.tvExitOrDelete)
    TextView tvExitOrDelete;
    @BindView(R.id.llMessageAntTopLayout)
    LinearLayout llMessageAntTopLayout;
    @BindView(R.id.tvApplyJoin)
    TextView tvApplyJoin;

    /**
     * Null when no login model is stored; userId then keeps its empty default.
     */
    private LoginModel currentUser;
    private String groupId;
    /**
     * Null until the first successful detail load; the member-list tap, join page and event
     * posting all read it.
     */
    private GroupDetailInfoModel groupDetail;
    /**
     * Replaced by the server's join-user list on each successful load.
     */
    private List<GroupMemberModel> members;
    /**
     * Only one of the three adapters is attached to gvMembers at a time: creatorAdapter when the
     * current user created the group, memberAdapter for other members, applyAdapter when not
     * joined or applying.
     */
    private GroupDetailActivityAdapter creatorAdapter;
    private GroupDetailActivityAdapter2 memberAdapter;
    private GroupDetailActivityAdapter3 applyAdapter;
    private String userId = "";
    /**
     * Set only by a successful load, and passed to GroupMemberActivity under the key "isEqual".
     */
    private boolean isCreator = false;
    /**
     * Label of the action button the last load made visible; it stays empty until a load succeeds,
     * which makes the member-list tap do nothing.
     */
    private String buttonText = "";

    // 刷新成员列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMemberList(GroupMemberChangedEvent event) {
        // Reloads the whole detail, not just the members, so the button mode and adapter are
        // chosen again too.
        loadGroupDetail();
    }

    // 退出群组成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quitGroupSuccess(GroupQuitEvent groupQuitEvent) {
        // Any GroupQuitEvent triggers a reload, including the one quitGroup posts while this
        // activity is still registered.
        loadGroupDetail();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        // Fills the @BindView fields and wires the @OnClick handlers, so it must run before any
        // view field is used.
        ButterKnife.bind(this);
        // Registered before the first load so member-change events are received from the start;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        currentUser = AppPrefs.getLoginModel(WZXCApplication.instance);
        if (currentUser != null) {
            userId = String.valueOf(currentUser.getId());
        }
        // Order matters: initViews reads groupId and creates the adapters, and both
        // loadGroupDetail and initConversationSettings use them.
        initViews();
        loadGroupDetail();
        initConversationSettings();
    }

    private void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // groupId stays null when the intent has no such extra.
            groupId = intent.getStringExtra("groupId");
        }
        tvTitle.setText("群详情");
        members = new ArrayList<>();
        creatorAdapter = new GroupDetailActivityAdapter();
        memberAdapter = new GroupDetailActivityAdapter2();
        applyAdapter = new GroupDetailActivityAdapter3();
    }

    //加载当前群组详情 , 更新adapter
    private void loadGroupDetail() {
        // The request is sent only when isNetworkConnected() is true. Otherwise only a toast appears and
        // no loading dialog is opened, so there is nothing to dismiss.
        if (WZXCApplication.instance.isNetworkConnected()) {
            // Both callbacks below end by calling dismissLoading, closing this dialog whichever
            // way the request ends.
            showLoadingDialog(false);
            WebServiceApi.getGroupDetail(new ResponseListener<GroupDetailRes>() {
                @Override
                public void onSuccess(GroupDetailRes t) {
                    if (t != null) {
                        // Code "1" is success and "-1" an expired session; any other code shows
                        // the server's message as a toast.
                        if (t.getCode().equals("1")) {
                            groupDetail = t.getData();
                            tvIntro.setText(groupDetail.getGroupInstro());
                            tvSceneTitle.setText(groupDetail.getSceneTitle());
                            tvGroupName.setText(groupDetail.getGroupName());
                            members = groupDetail.getJoinUser();
                            // joinFlag picks the mode: "2", "5" or "6" means not joined and "3"
                            // means applying, and both hide the exit button and the settings row
                            // and show applyAdapter. Any other value, null or empty included,
                            // falls through to the creator test; for example joinFlag "3" sets the
                            // label "申请中".
                            String joinFlag = groupDetail.getJoinFlag();
                            //未加入 显示申请条
                            if (!TextUtils.isEmpty(joinFlag) && (joinFlag.equals("2") || joinFlag.equals("6") || joinFlag.equals("5"))) {
                                buttonText = "申请加入";
                                tvApplyJoin.setVisibility(View.VISIBLE);
                                tvApplyJoin.setText(buttonText);
                                tvExitOrDelete.setVisibility(View.GONE);
                                llMessageAntTopLayout.setVisibility(View.GONE);
                                gvMembers.setAdapter(applyAdapter);
                                applyAdapter.setData(members);
                            } else if (!TextUtils.isEmpty(joinFlag) && joinFlag.equals("3")) {
                                //申请中
                                buttonText = "申请中";
                                tvApplyJoin.setVisibility(View.VISIBLE);
                                tvApplyJoin.setText(buttonText);
                                tvExitOrDelete.setVisibility(View.GONE);
                                llMessageAntTopLayout.setVisibility(View.GONE);
                                gvMembers.setAdapter(applyAdapter);
                                applyAdapter.setData(members);
                            } else if (userId.equals(groupDetail.getCreateUser())) {
                                buttonText = "删除并解散群聊";
                                tvApplyJoin.setVisibility(View.GONE);
                                tvExitOrDelete.setVisibility(View.VISIBLE);
                                tvExitOrDelete.setText(buttonText);
                                isCreator = true;
                                gvMembers.setAdapter(creatorAdapter);
                                // Unlike applyAdapter, the two member-mode adapters also get
                                // groupId, sceneId and the group name.
                                creatorAdapter.setData(members, groupId, groupDetail.getSceneId(), groupDetail.getGroupName());
                            } else {
                                //只是单纯成员
                                buttonText = "退出群聊";
                                tvApplyJoin.setVisibility(View.GONE);
                                tvExitOrDelete.setVisibility(View.VISIBLE);
                                tvExitOrDelete.setText(buttonText);
                                isCreator = false;
                                gvMembers.setAdapter(memberAdapter);
                                memberAdapter.setData(members, groupId, groupDetail.getSceneId(), groupDetail.getGroupName());
                            }
                        } else if (t.getCode().equals("-1")) {
                            // Posts LoginExpiredEvent for other subscribers before showing the
                            // expiry dialog.
                            EventBus.getDefault().post(new LoginExpiredEvent());
                            showSessionExpiredDialog(GroupDetailActivity.this, t.getMessage());
                        } else {
                            ToastUtil.showToast(t.getMessage());
                        }
                    } else {
                        ToastUtil.showToast("程序开一个小差～!");
                    }
                    // Runs after every branch of a delivered response, including a null body.
                    dismissLoading();
                }

                @Override
                public void onError(String msg) {
                    dismissLoading();
                    ToastUtil.showToast(msg);
                }
            }, groupId, userId);
        } else {
            ToastUtil.showToast("请检查网络是否连接上～!");
        }
    }

    /**
     * Reads the two RongIM settings into the switches, then attaches listeners that write user
     * changes back. The do-not-disturb read is asynchronous: its switch is set when the callback
     * fires, and a failure leaves it unchanged.
     */
    private void initConversationSettings() {
        //获取免打扰状态
        RongIMClient.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handleNotificationStatus((Conversation.ConversationNotificationStatus) o);
            }

            public void handleNotificationStatus(Conversation.ConversationNotificationStatus status) {
                if (Conversation.ConversationNotificationStatus.DO_NOT_DISTURB == status) {
                    sbDisturb.setChecked(true);
                } else {
                    sbDisturb.setChecked(false);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        // getConversation returns directly, and the pin switch is set before its listener is
        // attached below, so this initial setChecked sends no setConversationToTop request; with
        // no local conversation the switch keeps its layout state.
        Conversation mConversation = RongIMClient.getInstance().getConversation(Conversation.ConversationType.GROUP, groupId);
        if (mConversation != null) {
            if (mConversation.isTop()) {
                sbToTop.setChecked(true); // 置顶
            } else {
                sbToTop.setChecked(false); // 非置顶
            }
        }
        //设置免打扰状态
        sbDisturb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each toggle sends the new status at once; errors are ignored and, unlike the pin
                // switch, this switch is not reverted.
                if (b) {
                    RongIMClient.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP,
                            groupId, Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
                            new RongIMClient.ResultCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    handleNotificationResult((Conversation.ConversationNotificationStatus) o);
                                }

                                public void handleNotificationResult(Conversation.ConversationNotificationStatus status) {
                                    Log.i("", "");
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                }
                            });

                } else {
                    RongIMClient.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP,
                            groupId, Conversation.ConversationNotificationStatus.NOTIFY,
                            new RongIMClient.ResultCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    handleNotificationResult((Conversation.ConversationNotificationStatus) o);
                                }

                                public void handleNotificationResult(Conversation.ConversationNotificationStatus status) {
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                }
                            });
                }
            }
        });
        //设置置顶状态
        sbToTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
                // Keeps a reference to this listener so the error callbacks can attach the same
                // instance again after reverting.
                final CompoundButton.OnCheckedChangeListener listener = this;
                if (b) {
                    RongIMClient.getInstance().setConversationToTop(Conversation.ConversationType.GROUP,
                            groupId, true, new RongIMClient.ResultCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    handleTopResult(aBoolean);
                                }

                                public void handleTopResult(Boolean isTop) {
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    // On failure the switch returns to the opposite of the
                                    // requested state; for example a failed pin request (b true)
                                    // sets it back to unchecked.
                                    revertTopSwitch(compoundButton, !b, listener);
                                }
                            });

                } else {
                    RongIMClient.getInstance().setConversationToTop(Conversation.ConversationType.GROUP,
                            groupId, false, new RongIMClient.ResultCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    handleTopResult(aBoolean);
                                }

                                public void handleTopResult(Boolean isTop) {
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    revertTopSwitch(compoundButton, !b, listener);
                                }
                            });
                }
            }
        });
    }

    /**
     * The listener is detached while setChecked runs, so the revert does not fire onCheckedChanged
     * and send another RongIM request; it is then put back so later toggles still reach RongIM.
     */
    private void revertTopSwitch(CompoundButton button, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        button.setOnCheckedChangeListener(null);
        button.setChecked(checked);
        button.setOnCheckedChangeListener(listener);
    }

    @OnClick(R.id.ivBack)
    void close() {
        finish();
    }

    @OnClick(R.id.rlSceneTitle)
    void skipSceneDetailActivity() {

    }

    @OnClick(R.id.tvExitOrDelete)
    void exitOrDelteGroup() {
        // Reads the label from the view and also refreshes buttonText with it; a label other than
        // the two below does nothing.
        buttonText = tvExitOrDelete.getText().toString().trim();
        //解散群
        if (buttonText.equals("删除并解散群聊")) {
            dissolveGroup(groupId, userId);
        } else if (buttonText.equals("退出群聊")) {
            //退出群
            quitGroup(groupId, userId);
        }
    }

    @OnClick(R.id.tvApplyJoin)
    void appJoinGroup() {
        // Same label check for the apply button: "申请加入" opens the join page, while "申请中" only
        // shows a toast.
        buttonText = tvApplyJoin.getText().toString().trim();
        if (buttonText.equals("申请加入")) {
            openJoinGroupPage();
        } else if (buttonText.equals("申请中")) {
            ToastUtil.showToast("正常申请中～!");
        }
    }

    @OnClick(R.id.rlMembersLayout)
    void skipGroupMemberActivity() {
        // An empty buttonText means no load has succeeded yet, so groupDetail may still be null
        // and the tap is ignored. The two apply labels are also ignored, and the member page opens
        // only when the join list is not empty.
        if (!TextUtils.isEmpty(buttonText)) {
            if (!buttonText.equals("申请加入") && !buttonText.equals("申请中")) {
                if (groupDetail.getJoinUser().size() > 0) {
                    Intent intent = new Intent(GroupDetailActivity.this, GroupMemberActivity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("sceneId", groupDetail.getSceneId());
                    intent.putExtra("groupName", groupDetail.getGroupName());
                    // The "isEqual" key carries whether the current user created the group.
                    intent.putExtra("isEqual", isCreator);
                    startActivity(intent);
                    transitionForward();
                }
            } else {
                Log.i("onItemClick", "doNothing");
            }
        }
    }

    //打开入群页面
    private void openJoinGroupPage() {
        // Takes sceneId from groupDetail, so a detail load must have completed first.
        Intent intent = new Intent(GroupDetailActivity.this, JoinGroupActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("sceneId", groupDetail.getSceneId());
        startActivity(intent);
        transitionForward();
    }

    //如果是群主  删除群
    private void dissolveGroup(final String groupId, final String userId) {
        // Unlike loadGroupDetail, there is no network check or loading dialog here; the outcome
        // shows only as a toast or as this screen finishing.
        WebServiceApi.dissolveGroup(new ResponseListener<DissolveGroupRes>() {
            @Override
            public void onSuccess(DissolveGroupRes t) {
                if (t != null) {
                    if (t.getCode().equals("1")) {
                        // Uses an empty sceneId when no detail has been loaded.
                        String sceneId = groupDetail != null ? groupDetail.getSceneId() : "";
                        EventBus.getDefault().post(new DeleteGroupEvent(userId, sceneId));
                        // GroupConversationRemovedEvent carries only the groupId.
                        EventBus.getDefault().post(new GroupConversationRemovedEvent(groupId));
                        //删除群的时候，让对话窗口退出
                        if (ConversationActivity.instance != null) {
                            // The static reference is cleared after finish, so a later check sees
                            // null rather than this finishing activity.
                            ConversationActivity.instance.finish();
                            ConversationActivity.instance = null;
                        }
                        // This screen closes only on success; every error path leaves it open with
                        // a toast or the expiry dialog.
                        finish();
                    } else if (t.getCode().equals("-1")) {
                        EventBus.getDefault().post(new LoginExpiredEvent());
                        showSessionExpiredDialog(GroupDetailActivity.this, t.getMessage());
                    } else {
                        ToastUtil.showToast(t.getMessage());
                    }
                } else {
                    ToastUtil.showToast("程序开一个小差～!");
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(msg);
            }
        }, groupId, userId);
    }

    //退出群
    private void quitGroup(final String groupId, final String userId) {
        WebServiceApi.quitGroup(new ResponseListener<QuitGroupRes>() {
            @Override
            public void onSuccess(QuitGroupRes t) {
                if (t != null) {
                    if (t.getCode().equals("1")) {
                        String sceneId = groupDetail != null ? groupDetail.getSceneId() : "";
                        // Same sequence as dissolveGroup, but it posts GroupQuitEvent, which this
                        // activity also receives because it is still registered.
                        EventBus.getDefault().post(new GroupQuitEvent(userId, sceneId));
                        EventBus.getDefault().post(new GroupConversationRemovedEvent(groupId));
                        //退出群的时候，让对话窗口退出
                        if (ConversationActivity.instance != null) {
                            ConversationActivity.instance.finish();
                            ConversationActivity.instance = null;
                        }
                        finish();
                    } else if (t.getCode().equals("-1")) {
                        EventBus.getDefault().post(new LoginExpiredEvent());
                        showSessionExpiredDialog(GroupDetailActivity.this, t.getMessage());
                    } else {
                        ToastUtil.showToast(t.getMessage());
                    }
                } else {
                    ToastUtil.showToast("程序开一个小差～!");
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(msg);
            }
        }, groupId, userId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate; without it EventBus would keep a reference to the
        // destroyed activity and keep calling its subscriber methods.
        EventBus.getDefault().unregister(this);
    }

}
