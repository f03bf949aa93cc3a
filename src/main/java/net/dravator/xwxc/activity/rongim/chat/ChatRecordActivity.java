/*
 * Shows the chat history screen as two tabs, group chats and private chats, hosted in
 * frameLayoutContent. Each tab click runs showFragment, moveCursor and updateTabColors with the
 * same index, keeping the visible list, the sliding underline and the tab colors in step; initView
 * runs the same steps for tab 0 at start. Between onCreate and onDestroy the activity is
 * registered with EventBus, so a removed group conversation is deleted locally and the group list
 * refreshed.
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.main.event.LoginExpiredEvent;
import net.dravator.xwxc.activity.main.event.GroupConversationRemovedEvent;
import net.dravator.xwxc.activity.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天记录列表界面
 */
public class ChatRecordActivity extends BaseActivity{

    /**
     * Created lazily the first time a tab is shown, or recovered by tag in initView; null means
     * the fragment has not been added yet.
     */
    private GroupChatListFragment groupChatFragment;
    private PrivateChatListFragment privateChatFragment;

    private FragmentManager fragmentManager;

    /**
     * The tab the cursor last moved to, used as the start of the next cursor animation.
     */
    private int currentTabIndex = 0;// 当前fragment的index
    /**
     * Width of one tab in pixels, read from tvGroupChat on first use.
     */
    private int cursorWidth = 0;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.frameLayoutContent)
    FrameLayout frameLayoutContent;

    @BindView(R.id.llChatKinds)
    LinearLayout llChatKinds;
    @BindView(R.id.tvGroupChat)
    TextView tvGroupChat;
    @BindView(R.id.tvPrivateChat)
    TextView tvPrivateChat;
    @BindView(R.id.ivCursor)
    ImageView ivCursor;


    /**
     * Runs on the main thread for each GroupConversationRemovedEvent event, and an empty or null group id is
     * ignored. On success the group list is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteLocalGroupRecord(GroupConversationRemovedEvent event) {
        String groupId = event.getGroupId();
        if (!TextUtils.isEmpty(groupId)) {

            try {
                // The callback refreshes the group list only when that fragment exists; the result
                // is cast to Boolean but not used. Exceptions raised while issuing the call are
                // logged, not rethrown.
                RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupId, new RongIMClient.ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        refreshGroupList((Boolean) o);
                    }

                    public void refreshGroupList(Boolean isSuccess) {
                        if (groupChatFragment != null) {
                            groupChatFragment.refreshList();
                        }
                    }


                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        LogUtil.logDebug("");
                    }
                });
            } catch (Exception e) {
                LogUtil.logDebug(e.toString());
            }
        }
    }



    /**
     * Broadcasts LoginExpiredEvent on EventBus, then shows the session expired dialog with the
     * given error text.
     */
    public void startChat(final String error) {
        EventBus.getDefault().post(new LoginExpiredEvent());
        showSessionExpiredDialog(ChatRecordActivity.this, error);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_record);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events posted after destruction no longer
        // reach this activity.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {

        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores fragments added earlier. Looking them up
        // by the tags used in showFragmentAt keeps a second copy of each from being added.
        groupChatFragment = (GroupChatListFragment) fragmentManager.findFragmentByTag("group");
        privateChatFragment = (PrivateChatListFragment) fragmentManager.findFragmentByTag("private");

        tvTitle.setText("聊天记录");
        showFragment(0);
        resetCursor();
        moveCursor(0);
        updateTabColors(0);
    }



    private void showFragment(int position) {
        // All fragments are hidden and the chosen one shown or added in a single commit, so at
        // most one list is visible; an index other than 0 or 1 leaves both hidden.
        FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();

        /**
         * 隐藏所有Fragment
         */
        hideFragments(mFragmentTransaction);

        showFragmentAt(position, mFragmentTransaction);

        mFragmentTransaction.commit();
    }

    private void hideFragments(FragmentTransaction mFragmentTransaction) {

        if (groupChatFragment != null) {
            mFragmentTransaction.hide(groupChatFragment);
        }

        if (privateChatFragment != null) {
            mFragmentTransaction.hide(privateChatFragment);
        }

    }

    private void showFragmentAt(int index, FragmentTransaction mFragmentTransaction) {
        switch (index) {
            case 0:
                if (groupChatFragment == null) {
                    groupChatFragment = new GroupChatListFragment();
                    mFragmentTransaction.add(R.id.frameLayoutContent, groupChatFragment, "group");
                } else {
                    mFragmentTransaction.show(groupChatFragment);
                }
                break;
            case 1:
                if (privateChatFragment == null) {
                    privateChatFragment = new PrivateChatListFragment();
                    mFragmentTransaction.add(R.id.frameLayoutContent, privateChatFragment, "private");
                } else {
                    mFragmentTransaction.show(privateChatFragment);
                }
                break;
        }
    }

    private void resetCursor() {
        // 滑动指示器回到初始状态
        Matrix matrix = new Matrix();
        // A zero translation leaves the cursor's image matrix with no offset.
        matrix.postTranslate(0, 0);
        ivCursor.setImageMatrix(matrix);

    }

    private void moveCursor(int position) {

        // Until the tab has been laid out its width is 0, so the width is read again on later
        // calls instead of being cached as 0. For example, with tabs 540 pixels wide, moving from
        // tab 0 to tab 1 animates the cursor from x = 0 to x = 540, and setFillAfter keeps it
        // there.
        if (cursorWidth == 0) {
            cursorWidth = tvGroupChat.getWidth();
        }
        Animation animation = new TranslateAnimation(cursorWidth * currentTabIndex, cursorWidth
                * position, 0, 0);
        currentTabIndex = position;
        animation.setFillAfter(true);// true:图片停在动画结束位置
        animation.setDuration(300);
        ivCursor.startAnimation(animation);

        /**
         * 得到屏幕的宽度
         */
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The cursor spans half the screen, one share for each of the two tabs, e.g. 540 of 1080
        // pixels; the cast requires ivCursor's parent to be a RelativeLayout.
        int width = dm.widthPixels / 2;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivCursor.getLayoutParams();
        params.width = width;
        ivCursor.setLayoutParams(params);
    }


    private void updateTabColors(int position) {

        // Only the first two children of llChatKinds are recolored, and each must be a TextView:
        // the selected tab gets color_c20000 and the other gets color_535353.
        int size = 2;
        for (int i = 0; i < size; i++) {
            TextView tab = (TextView) llChatKinds.getChildAt(i);
            if (position == i) {
                tab.setTextColor(getResources().getColor(R.color.color_c20000));
            } else {
                tab.setTextColor(getResources().getColor(R.color.color_535353));
            }
        }
    }

    @OnClick(R.id.tvGroupChat)
    void switchSceneLiveFragment(){
        showFragment(0);
        moveCursor(0);
        updateTabColors(0);
    }

    @OnClick(R.id.tvPrivateChat)
    void switchWatchAndChatFragment(){
        showFragment(1);
        moveCursor(1);
        updateTabColors(1);
    }
    @OnClick(R.id.ivBack)
    void close(){
        finish();
    }
}
