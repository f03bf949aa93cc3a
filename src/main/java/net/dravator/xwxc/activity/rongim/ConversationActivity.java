package net.dravator.xwxc.activity.rongim;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

import java.util.Locale;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.main.my.activity.OtherPersonalActivity;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.main.my.personal.Personal2Activity;
import net.dravator.xwxc.activity.rongim.chat.GroupDetailActivity;
import net.dravator.xwxc.activity.rongim.chat.PrivateChatSettingActivity;
import net.dravator.xwxc.activity.rongim.chat.SendRongLocationActivity;

//ConversationBehaviorListener进行会话行为监听
public class ConversationActivity extends BaseActivity implements RongIM.ConversationBehaviorListener, RongIM.LocationProvider{


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Filled from the URI query parameters targetId and title; getQueryParameter returns null for
     * a missing parameter, so either field can end up null.
     */
    private String targetId = "";
    private String title = "";
    /**
     * Set once in setupConversation; the right icon's visibility, the portrait handler and the URI
     * built for the fragment all branch on it.
     */
    private Conversation.ConversationType conversationType;

    /**
     * Holds the most recently created instance; it is assigned in onCreate and cleared when that
     * instance is destroyed.
     */
    public static ConversationActivity instance;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        ButterKnife.bind(this);
        // Published before setupConversation registers this activity with RongIM, and compared
        // against in onDestroy.
        instance = this;
        setupConversation();
        RongIM.setConversationBehaviorListener(this);//会话界面的一些listener设置，更满足需求。
    }

    @Override
    protected void onDestroy() {
        // A newer ConversationActivity may already have replaced instance and registered itself
        // with RongIM. This check lets only the published instance clear the static field and both
        // global registrations, so the newer screen keeps them.
        if (instance == this || instance == null) {
            instance = null;
            RongIM.setConversationBehaviorListener(null);
            RongIM.setLocationProvider(null);
        }
        super.onDestroy();
    }

    private void setupConversation() {
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            targetId = intent.getData().getQueryParameter("targetId");
            title = getIntent().getData().getQueryParameter("title");
        }
        tvTitle.setText(title);
        // The last path segment names the type, e.g. .../conversation/group becomes GROUP; valueOf
        // throws IllegalArgumentException for a segment that matches no ConversationType constant.
        conversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.ROOT));
        if (conversationType.equals(Conversation.ConversationType.GROUP)) {
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setImageResource(R.drawable.iv_enter_group_detail);
        } else {
            ivRight.setVisibility(View.GONE);
        }
        loadConversationFragment(conversationType, targetId);
        // Registered after the fragment has its URI; from then on RongIM routes location requests
        // to onStartLocation below.
        RongIM.setLocationProvider(this);
    }

    private void loadConversationFragment(Conversation.ConversationType conversationType, String targetId) {
        ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);//v4包
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(conversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId).build();
        fragment.setUri(uri);
    }

    @OnClick({R.id.ivBack})
    void close(){
        finish();
    }

    @OnClick({R.id.ivRight})
    void skipGroupDetailActivity(){
        // Group chats open the group detail screen with the target id as groupId; any other type
        // opens the private chat settings with it as userId.
        if (conversationType.equals(Conversation.ConversationType.GROUP)) {
            //进入群详细信息
            Intent mIntent = new Intent(this, GroupDetailActivity.class);
            mIntent.putExtra("groupId", targetId);
            startActivity(mIntent);
            transitionForward();
        } else {  //导向私聊
            //进入个人信息详细设置
            Intent intent = new Intent(ConversationActivity.this, PrivateChatSettingActivity.class);
            intent.putExtra("userId",targetId);
            startActivity(intent);
            transitionForward();
        }
    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user) {
        // Tests this activity's own type, not the parameter. In group chats, the logged-in user's
        // own portrait opens Personal2Activity, and any other user whose id is non-empty and not
        // "0" opens OtherPersonalActivity. When nobody is logged in, only the second rule applies.
        // Returning true marks the click as consumed; every other conversation type returns false.
        if (this.conversationType.equals(Conversation.ConversationType.GROUP)) {

            if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
                LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
                if (loginModel != null) {

                    // The login id goes through String.valueOf so it can be compared with RongIM's
                    // string user id; a null user id never equals it.
                    if (String.valueOf(loginModel.getId()).equals(user.getUserId())) {
                        //当前用户
                        Intent intent = new Intent(ConversationActivity.this, Personal2Activity.class);
                        intent.putExtra("userId", user.getUserId());
                        startActivity(intent);
                    } else {

                        if(!TextUtils.isEmpty(user.getUserId()) && !user.getUserId().equals("0")){
                            //别人
                            Intent intent = new Intent(this, OtherPersonalActivity.class);
                            intent.putExtra("userId", user.getUserId());
                            startActivity(intent);
                        }

                    }
                }
            } else {

                if(!TextUtils.isEmpty(user.getUserId()) && !user.getUserId().equals("0")){
                    //未登录
                    //进入其他用户信息界面
                    Intent intent = new Intent(ConversationActivity.this, OtherPersonalActivity.class);
                    intent.putExtra("userId",user.getUserId());
                    startActivity(intent);
                }

            }

            transitionForward();
            return true;
        }
        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        // Only location messages are intercepted, and their content travels to
        // SendRongLocationActivity as the location extra. The method returns false in every case,
        // so even then the click is not reported as consumed.
        MessageContent messageContent = message.getContent();

        if (messageContent instanceof LocationMessage) {
            Intent intent = new Intent(this, SendRongLocationActivity.class);
            intent.putExtra("location", message.getContent());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            transitionForward();
        }
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public void onStartLocation(Context context, LocationCallback locationCallback) {
        // The callback is stored on the application instance before SendRongLocationActivity is
        // opened, so it is already set when that screen starts; nothing in this class invokes it.
        WZXCApplication.instance.setLocationCallback(locationCallback);

        Intent intent = new Intent(this, SendRongLocationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        transitionForward();
    }
}
