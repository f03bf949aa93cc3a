/*
 * Shows a four-tab message screen (system, check, comment, group) in which one fragment at a time
 * is visible inside frameLayoutContent. A cursor image slides under the selected tab label.
 * onCreate binds the views, registers with EventBus and calls initViews. initViews recovers
 * fragments already attached under their tags, reads the starting tab and the push flag from the
 * intent, and selects that tab. Every tab selection runs the same three steps with one index:
 * showFragment swaps the visible fragment in one transaction, animateCursor slides the cursor from
 * currentPosition, and updateTabColors recolours the labels. Back, by button or system key, goes
 * through handleBack.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.util.ScreenUtil;
import net.dravator.xwxc.activity.main.MainActivity;
import net.dravator.xwxc.activity.main.event.CommentRefreshEvent;
import net.dravator.xwxc.activity.main.event.LoginExpiredEvent;
import net.dravator.xwxc.activity.main.my.adapter.CheckMessageFragment;
import net.dravator.xwxc.activity.main.my.fragment.CommentMessageFragment;
import net.dravator.xwxc.activity.main.my.fragment.SystemMessageFragment;
import net.dravator.xwxc.activity.rongim.chat.GroupMessageFragment;

public class MessageNotifyActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.llCursorLayout)
    LinearLayout llCursorLayout;
    @BindView(R.id.tvSysMessage)
    TextView tvSysMessage;
    @BindView(R.id.tvCheck)
    TextView tvCheck;
    @BindView(R.id.tvComment)
    TextView tvCommnet;
    @BindView(R.id.ivCursor)
    ImageView ivCursor;
    @BindView(R.id.tvGroup)
    TextView tvGroup;

    /**
     * These start null and are filled either from tags found in the fragment manager or on first
     * selection; hideFragments skips any that are still null.
     */
    private SystemMessageFragment systemFragment;
    private CheckMessageFragment checkFragment;
    private CommentMessageFragment commentFragment;
    private GroupMessageFragment groupFragment;
    private FragmentManager fragmentManager;
    /**
     * Tab index where the cursor currently sits; animateCursor reads it as the start of the slide
     * and then overwrites it with the new index.
     */
    private int currentPosition = 0;
    /**
     * One tab's width in pixels, a quarter of the screen; 0 means it has not been computed yet.
     */
    private int cursorWidth = 0;
    private int startPosition = 0;
    /**
     * Taken from the intent's isPush extra; handleBack uses it to choose between opening
     * MainActivity and a normal back.
     */
    private boolean openedFromPush = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void emptyEventBus(CommentRefreshEvent event) {

    }

    // Posts a login-expired event and shows the session-expired dialog
    public void showToast(String msg) {
        EventBus.getDefault().post(new LoginExpiredEvent());
        showSessionExpiredDialog(this, msg);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notify);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the subscription lasts exactly as long
        // as the activity.
        EventBus.getDefault().register(this);
        initViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        fragmentManager = getSupportFragmentManager();
        // After a restore, the fragment manager may already hold these fragments; finding them by
        // tag lets switchFragment show them instead of adding duplicates.
        systemFragment = (SystemMessageFragment) fragmentManager.findFragmentByTag("system");
        checkFragment = (CheckMessageFragment) fragmentManager.findFragmentByTag("check");
        commentFragment = (CommentMessageFragment) fragmentManager.findFragmentByTag("comment");
        groupFragment = (GroupMessageFragment) fragmentManager.findFragmentByTag("group");
        tvTitle.setText("消息通知");
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0, the system tab, when the extra is absent; a value outside 0 to 3 adds
            // or shows no fragment in switchFragment and highlights no tab.
            startPosition = intent.getIntExtra("position", 0);
            openedFromPush = intent.getBooleanExtra("isPush", false);
        }
        // Sets cursorWidth from the display metrics before any cursor drawing, so the ScreenUtil
        // fallback in moveCursor and animateCursor is not taken here.
        computeCursorWidth();
        // Resets the image matrix to no offset; the view animation below places the cursor.
        moveCursor(0);
        showFragment(startPosition);
        // currentPosition is still 0, so the cursor slides from the first tab; for example,
        // startPosition 2 on a 1080-pixel-wide display moves it from 0 to 540 pixels.
        animateCursor(startPosition);
        updateTabColors(startPosition);
    }

    private void showFragment(int position) {
        // Hiding every known fragment and then showing or adding the chosen one in a single
        // committed transaction leaves only the selected tab's fragment visible.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switchFragment(position, transaction);
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (systemFragment != null) {
            transaction.hide(systemFragment);
        }
        if (checkFragment != null) {
            transaction.hide(checkFragment);
        }
        if (commentFragment != null) {
            transaction.hide(commentFragment);
        }
        if (groupFragment != null) {
            transaction.hide(groupFragment);
        }
    }

    private void switchFragment(int position, FragmentTransaction transaction) {
        switch (position) {
            case 0:
                // The first selection creates the fragment and adds it under its tag; later
                // selections only show it, so each fragment keeps its state while hidden.
                if (systemFragment == null) {
                    systemFragment = new SystemMessageFragment();
                    transaction.add(R.id.frameLayoutContent, systemFragment, "system");
                } else {
                    transaction.show(systemFragment);
                }
                break;
            case 1:
                if (checkFragment == null) {
                    checkFragment = new CheckMessageFragment();
                    transaction.add(R.id.frameLayoutContent, checkFragment, "check");
                } else {
                    transaction.show(checkFragment);
                }
                break;
            case 2:
                if (commentFragment == null) {
                    commentFragment = new CommentMessageFragment();
                    transaction.add(R.id.frameLayoutContent, commentFragment, "comment");
                } else {
                    transaction.show(commentFragment);
                }
                break;
            case 3:
                if (groupFragment == null) {
                    groupFragment = new GroupMessageFragment();
                    transaction.add(R.id.frameLayoutContent, groupFragment, "group");
                } else {
                    transaction.show(groupFragment);
                }
                break;
            default:
                break;
        }
    }

    private void moveCursor(int position) {
        Matrix matrix = new Matrix();
        // Fallback for when computeCursorWidth has not run; it takes the width from ScreenUtil
        // instead of the display metrics.
        if (cursorWidth == 0) {
            cursorWidth = ScreenUtil.getInstance().getWidth2() / 4;
        }
        // The offset is one tab width per index; for example, index 3 with a cursorWidth of 270
        // shifts the image 810 pixels.
        matrix.postTranslate(cursorWidth * position, 0);
        ivCursor.setImageMatrix(matrix);
    }

    private void animateCursor(int position) {
        if (cursorWidth == 0) {
            cursorWidth = ScreenUtil.getInstance().getWidth2() / 4;
        }
        // Slides horizontally from the old tab's offset to the new one; currentPosition is updated
        // at once, so the next selection starts from this tab.
        TranslateAnimation anim = new TranslateAnimation(cursorWidth * currentPosition, cursorWidth * position, 0, 0);
        currentPosition = position;
        // A view animation does not move the view itself, so fillAfter keeps the cursor drawn at
        // the end offset once the 300 ms run finishes.
        anim.setFillAfter(true);
        anim.setDuration(300);
        ivCursor.startAnimation(anim);
        // Sizes the cursor to one tab width; the cast requires ivCursor's parent to be a
        // LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivCursor.getLayoutParams();
        lp.width = cursorWidth;
        ivCursor.setLayoutParams(lp);
    }

    private void updateTabColors(int position) {
        // Expects the first four children of llCursorLayout to be the tab TextViews in index
        // order; the one at position gets color_c20000 and the others get color_535353.
        for (int i = 0; i < 4; i++) {
            TextView tab = (TextView) llCursorLayout.getChildAt(i);
            if (position == i) {
                tab.setTextColor(getResources().getColor(R.color.color_c20000));
            } else {
                tab.setTextColor(getResources().getColor(R.color.color_535353));
            }
        }
    }

    @OnClick(R.id.ivBack)
    void close() {
        handleBack();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    // When opened from a push notification, go to the main screen instead of the previous one
    private void handleBack() {
        if (openedFromPush) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            transitionForward();
            finish();
        } else {
            // Calls super directly, because this class's own onBackPressed would lead straight
            // back into handleBack.
            super.onBackPressed();
        }
    }

    @OnClick(R.id.tvSysMessage)
    void showSysMessageFragment() {
        // Each tab handler passes its fixed index, from 0 to 3, to the same three steps in the
        // same order.
        showFragment(0);
        animateCursor(0);
        updateTabColors(0);
    }

    @OnClick(R.id.tvCheck)
    void showCheckFragment() {
        showFragment(1);
        animateCursor(1);
        updateTabColors(1);
    }

    @OnClick(R.id.tvComment)
    void showCommentFragment() {
        showFragment(2);
        animateCursor(2);
        updateTabColors(2);
    }

    @OnClick(R.id.tvGroup)
    void showGroupFragment() {
        showFragment(3);
        animateCursor(3);
        updateTabColors(3);
    }

    private int getCursorWidth() {
        return cursorWidth;
    }

    private void computeCursorWidth() {
        // Reads the default display's width in pixels; for example, 1080 gives a cursorWidth of
        // 270.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        cursorWidth = dm.widthPixels / 4;
    }
}
