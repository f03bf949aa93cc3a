/*
 * Shows and edits the settings of a one-to-one chat with the user whose id arrives in the
 * launching intent. onCreate binds the layout views, registers with EventBus and runs three setup
 * steps in order. The first reads the id and sets the title. The second loads the do-not-disturb
 * and pinned states from the RongIM client and attaches switch listeners that write changes back.
 * The third fetches the other user's profile from the web service to fill the avatar, name and
 * signature. Tapping the profile row opens the login page, the user's own page or the other user's
 * page, and the back arrow finishes the screen.
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.kyleduo.switchbutton.SwitchButton;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.main.event.CommentRefreshEvent;
import net.dravator.xwxc.activity.main.event.LoginExpiredEvent;
import net.dravator.xwxc.activity.main.my.activity.LoginActivity;
import net.dravator.xwxc.activity.main.my.activity.OtherPersonalActivity;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.main.my.personal.Personal2Activity;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.LoginRes;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 私聊设置
 */

public class PrivateChatSettingActivity extends BaseActivity {

    /**
     * 关闭按钮
     */
    @BindView(R.id.ivBack)
    ImageView ivBack;

    /**
     * 标题栏
     */
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * 对方个人信息布局
     */
    @BindView(R.id.rlPrivateInfoLayout)
    RelativeLayout rlPrivateInfoLayout;

    /**
     * 用户头像
     */
    @BindView(R.id.circleImageView)
    CircleImageView circleImageView;

    /**
     * 用户名
     */
    @BindView(R.id.tvName)
    TextView tvName;

    /**
     * 个人简介
     */
    @BindView(R.id.tvSign)
    TextView tvSign;

    /**
     * 是否免打扰
     */
    @BindView(R.id.sbDisturb)
    SwitchButton sbDisturb;

    /**
     * 是否置顶
     */
    @BindView(R.id.sbToTop)
    SwitchButton sbToTop;


    /**
     * 上一页面携带的目标用户id
     */
    private String targetUserId;

    /**
     * 目标对象用户信息
     */
    private LoginModel targetUserModel;

    /**
     * Receives CommentRefreshEvent on the main thread and does nothing with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void emptyEventBus(CommentRefreshEvent test) {
        // EventBus注册时要求至少有一个订阅方法
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_chat_setting);
        // Views must be bound before initViews, which writes to tvTitle and the switches; binding
        // later would leave those fields null there.
        ButterKnife.bind(this);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy, so add or remove the two calls together.
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * UI初始化
     */
    private void initViews() {
        // Order matters: this first step sets targetUserId, which the conversation queries and the
        // profile request both read.
        initIntentAndTitle();
        initConversationSettings();
        loadTargetUserInfo();
    }

    /**
     * 初始化标题
     */
    private void initIntentAndTitle() {
        Intent intent = getIntent();
        if (intent != null) {
            // Stays null when the extra is absent; the conversation queries then run with a null
            // id, and the profile load returns early.
            targetUserId = intent.getStringExtra("userId");
        }
        tvTitle.setText("聊天设置");
    }

    /**
     * 初始化聊天设置，如消息提醒和是否置顶
     */
    private void initConversationSettings() {
        // 免打扰状态设置
        RongIMClient.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, targetUserId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // The query is asynchronous, so the switch shows the stored state only once this
                // arrives. If it changes the switch after the listener below has been attached,
                // that listener fires and writes the same status back to the client.
                handleStatus(conversationNotificationStatus);
            }
            // A failed query leaves the switch at its layout default.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
            private void handleStatus(Conversation.ConversationNotificationStatus status) {
                // Any status other than DO_NOT_DISTURB, including null, shows the switch as off.
                if (Conversation.ConversationNotificationStatus.DO_NOT_DISTURB == status) { //如果是免打扰状态
                    sbDisturb.setChecked(true);
                } else {
                    sbDisturb.setChecked(false);
                }
            }
        });

        // 是否已置顶
        Conversation conversation = RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, this.targetUserId);
        // Read directly rather than by callback; with no stored conversation the pinned switch
        // keeps its layout default.
        if (conversation != null) {
            if (conversation.isTop()) {
                sbToTop.setChecked(true);
            } else {
                sbToTop.setChecked(false);
            }
        }

        // 免打扰Listener
        sbDisturb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked maps to DO_NOT_DISTURB and unchecked to NOTIFY. Both callbacks do
                // nothing, so after a failed write the switch still shows the requested state.
                if (isChecked) {
                    RongIMClient.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE,
                            targetUserId,
                            Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
                            new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                @Override
                                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                    handleStatus(conversationNotificationStatus);
                                }
                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                }
                                private void handleStatus(Conversation.ConversationNotificationStatus status) {
                                }
                            });
                } else {
                    RongIMClient.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE,
                            targetUserId,
                            Conversation.ConversationNotificationStatus.NOTIFY,
                            new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                @Override
                                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                    handleStatus(conversationNotificationStatus);
                                }
                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                }
                                private void handleStatus(Conversation.ConversationNotificationStatus status) {
                                }
                            });
                }
            }
        });

        // 是否置顶Listener
        sbToTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // Captured so revertTopSwitch can reattach this same listener after detaching it.
                final CompoundButton.OnCheckedChangeListener listener = this;
                if (isChecked) {
                    RongIMClient.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, targetUserId, true, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            handleTopResult(aBoolean);
                        }
                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            // On failure the switch goes back to the opposite of the requested
                            // state, which is its previous value; on success it stays as the user
                            // set it.
                            revertTopSwitch(buttonView, !isChecked, listener);
                        }
                        private void handleTopResult(Boolean aBoolean) {
                        }
                    });
                } else {
                    RongIMClient.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, targetUserId, false, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            handleTopResult(aBoolean);
                        }
                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            revertTopSwitch(buttonView, !isChecked, listener);
                        }
                        private void handleTopResult(Boolean aBoolean) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Changes a switch without triggering its change listener. Detaching first stops setChecked
     * from firing onCheckedChanged, which would send another pin request and, if that also failed,
     * revert again. The listener passed in is reattached afterwards.
     */
    private void revertTopSwitch(CompoundButton button, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        button.setOnCheckedChangeListener(null);
        button.setChecked(checked);
        button.setOnCheckedChangeListener(listener);
    }

    /**
     * 加载目标用户信息
     */
    private void loadTargetUserInfo() {
        // With no id there is nothing to request, so the avatar, name and signature keep their
        // layout contents.
        if (TextUtils.isEmpty(targetUserId)) {
            return;
        }

        // With no connection only a toast is shown, and no retry is scheduled here.
        if (!WZXCApplication.instance.isNetworkConnected()) {
            ToastUtil.showToast("请检查网络是否连接上～!");
        } else {

            WebServiceApi.getUserInfo(new ResponseListener<LoginRes>() {
                @Override
                public void onSuccess(LoginRes loginRes) {
                    // A null response is ignored. Code "1" means the data is usable, "-1" means
                    // the login session ended, and any other code shows the server message.
                    if (loginRes != null) {
                        if (loginRes.getCode().equals("1")) {
                            // A non-empty head image address is loaded with the default head icon
                            // as placeholder; a null model or empty address shows the default icon
                            // itself.
                            targetUserModel = loginRes.getData();

                            // 用户头像初始化
                            if (targetUserModel != null && !TextUtils.isEmpty(targetUserModel.getUiHeadImage())) {
                                // Both image loads happen only when com.bumptech.glide.util.Util.isOnMainThread()
                                // returns true; otherwise the avatar is left as it is.
                                if (com.bumptech.glide.util.Util.isOnMainThread()) {
                                    Glide.with(PrivateChatSettingActivity.this).load(targetUserModel.getUiHeadImage()).placeholder(R.drawable.icon_head).into(circleImageView);
                                }
                            } else {
                                if (com.bumptech.glide.util.Util.isOnMainThread()) {
                                    Glide.with(PrivateChatSettingActivity.this).load(R.drawable.icon_head).into(circleImageView);
                                }
                            }
                            // Name and signature are filled only when data is present; a null
                            // model leaves both unchanged.
                            if (targetUserModel != null) {
                                // 用户名初始化
                                tvName.setText(targetUserModel.getUiNick());
                                // 个人简介初始化
                                tvSign.setText(targetUserModel.getUiSignature());
                            }
                        } else if (loginRes.getCode().equals("-1")) {
                            // LoginExpiredEvent is sent through EventBus.getDefault().post before the expiry dialog
                            // appears with the server message.
                            EventBus.getDefault().post(new LoginExpiredEvent());
                            showSessionExpiredDialog(PrivateChatSettingActivity.this, loginRes.getMessage());
                        } else {
                            ToastUtil.showToast(loginRes.getMessage());
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    // A request error shows the listener's message as a toast and leaves the
                    // screen as it was.
                    ToastUtil.showToast(msg);
                }
            }, targetUserId);
        }
    }

    /**
     * 关闭按钮
     */
    @OnClick(R.id.ivBack)
    void close() {
        finish();
    }

    /**
     * 跳转到登录页或个人主页
     */
    @OnClick(R.id.rlPrivateInfoLayout)
    void skipPersonOrActivity() {
        // A null stored login model counts as logged out, so the tap opens the login page instead
        // of a profile.
        LoginModel userInfoModel = AppPrefs.getLoginModel(WZXCApplication.instance);
        if (userInfoModel == null) {
            startActivity(new Intent(PrivateChatSettingActivity.this, LoginActivity.class));
            transitionForward();
        } else {
            // Ids compare as strings, so a logged-in id of 25 matches a targetUserId of "25" and
            // opens the own-profile page. A null target never matches here, and the next branch
            // skips null, empty and "0", so such taps do nothing.
            if (String.valueOf(userInfoModel.getId()).equals(targetUserId)) {
                // 自己的个人主页
                Intent intent = new Intent(PrivateChatSettingActivity.this, Personal2Activity.class);
                intent.putExtra("userId", this.targetUserId);
                startActivity(intent);
                transitionForward();
            } else if (!TextUtils.isEmpty(targetUserId) && !targetUserId.equals("0")) {
                // 别人的个人主页
                Intent intent = new Intent(PrivateChatSettingActivity.this, OtherPersonalActivity.class);
                intent.putExtra("userId", this.targetUserId);
                startActivity(intent);
                transitionForward();
            }
        }
    }
}
