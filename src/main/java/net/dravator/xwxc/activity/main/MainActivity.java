/*
 * Hosts three tabs as fragments in one container, with a bottom bar of icon-and-label buttons.
 * onCreate binds the views, registers for bus events and shows the tab named by the launching
 * intent. Each tab click stores its index in currentTab and runs one transaction that hides every
 * existing fragment, then adds or shows the chosen one and recolours the bar. Bus handlers forward
 * login, logout, avatar, name and collection changes to whichever fragments exist, and Back must
 * be pressed twice within two seconds to exit.
 */
package net.dravator.xwxc.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.main.arround.fragment.ArroundFragment;
import net.dravator.xwxc.activity.main.event.CollectUpdateEvent;
import net.dravator.xwxc.activity.main.event.ModifyUserInfoEvent;
import net.dravator.xwxc.activity.main.event.LoginExpiredEvent;
import net.dravator.xwxc.activity.main.event.LoginEvent;
import net.dravator.xwxc.activity.main.event.AvatarChangedEvent;
import net.dravator.xwxc.activity.main.hot.fragment.HotFragment;
import net.dravator.xwxc.activity.main.my.fragment.NewMyFragment;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    @BindView(R.id.llHotLayout)
    LinearLayout llHotLayout;
    @BindView(R.id.ivHot)
    ImageView ivHot;
    @BindView(R.id.tvHot)
    TextView tvHot;
    @BindView(R.id.llMapLayout)
    LinearLayout llMapLayout;
    @BindView(R.id.ivMap)
    ImageView ivMap;
    @BindView(R.id.tvMap)
    TextView tvMap;
    @BindView(R.id.llMyLayout)
    LinearLayout llMyLayout;
    @BindView(R.id.ivMy)
    ImageView ivMy;
    @BindView(R.id.tvMy)
    TextView tvMy;
    /**
     * Each stays null until its tab is first shown or it is found by tag, so every handler below
     * checks for null.
     */
    private HotFragment hotFragment;
    private ArroundFragment arroundFragment;
    private NewMyFragment myFragment;
    private FragmentManager fragmentManager;
    /**
     * 0 is the hot tab, 1 the arround tab and 2 the my tab, matching the cases in switchTab.
     */
    private int currentTab = 0;

    /**
     * ThreadMode.MAIN delivers on the main thread whatever thread posted, so these handlers may
     * call into fragment views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOutEventBus(LoginExpiredEvent loginExpiredEvent) {
        if (myFragment != null) {
            myFragment.showLoggedOut();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEventBus(LoginEvent loginEvent) {
        // An exception from any fragment is printed and swallowed, and the fragments after it in
        // this block are not updated.
        try {
            if (myFragment != null) {
                myFragment.showLoggedIn();
            }
            if (hotFragment != null) {
                hotFragment.reloadForUser();
            }
            if (arroundFragment != null) {
                arroundFragment.refreshUserId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateImageSuccess(AvatarChangedEvent event) {
        if (myFragment != null) {
            myFragment.loadUserInfo(event.getUser());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyUseringoEventBus(ModifyUserInfoEvent msg) {
        if (myFragment != null) {
            String name = msg.getValue();
            myFragment.setUserName(name);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCollectEventBus(CollectUpdateEvent collectUpdateEvent) {
        if (hotFragment != null) {
            hotFragment.updateCollectionState(collectUpdateEvent.getItemId(), collectUpdateEvent.getCollectState());
        }
    }

    /**
     * loginOutEventBus receives this event too while the activity is registered; after the post,
     * the login flag is cleared and the stored login model is replaced with null.
     */
    public void logoutUser() {
        EventBus.getDefault().post(new LoginExpiredEvent());
        AppPrefs.setLoggedIn(WZXCApplication.instance, false);
        AppPrefs.saveLoginModel((Context) WZXCApplication.instance, (LoginModel) null);
    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy, which stops delivery to a destroyed activity.
        EventBus.getDefault().register(this);
        initTabs();
    }

    private void initTabs() {
        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores earlier fragments; finding them by the
        // tags used in switchTab keeps showFragment from adding a second copy.
        hotFragment = (HotFragment) fragmentManager.findFragmentByTag("hot");
        arroundFragment = (ArroundFragment) fragmentManager.findFragmentByTag("arround");
        myFragment = (NewMyFragment) fragmentManager.findFragmentByTag("my");
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 0, the hot tab. A value outside 0 to 2 matches no case in
            // switchTab, so no fragment is shown and the bar is not recoloured.
            int position = intent.getIntExtra("position", 0);
            currentTab = position;
        } else {
            currentTab = 0;
        }
        showFragment(currentTab);
        // Set here and cleared again on exit in onBackPressed.
        WZXCApplication.instance.setAppStarted(true);
    }

    private void showFragment(final int currentTab) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding first leaves only the chosen fragment visible after the commit.
        hideAllFragments(transaction);
        switchTab(currentTab, transaction);
        // commitAllowingStateLoss does not throw if the state was already saved, though the change
        // may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void switchTab(final int currentTab, FragmentTransaction transaction) {
        switch (currentTab) {
            case 0:
                // The first visit adds the new fragment under its tag; later visits only show the
                // hidden instance, which keeps its state.
                if (hotFragment == null) {
                    hotFragment = new HotFragment();
                    transaction.add(R.id.frameLayoutContent, hotFragment, "hot");
                } else {
                    transaction.show(hotFragment);
                }
                // The chosen tab gets its select icon and color_c20000 text, and the others get
                // their default icon and color_87868c.
                ivHot.setImageResource(R.drawable.iv_tab_hot_select);
                ivMap.setImageResource(R.drawable.iv_tab_map_default);
                ivMy.setImageResource(R.drawable.iv_tab_my_default);
                tvHot.setTextColor(getResources().getColor(R.color.color_c20000));
                tvMap.setTextColor(getResources().getColor(R.color.color_87868c));
                tvMy.setTextColor(getResources().getColor(R.color.color_87868c));
                break;
            case 1:
                if (arroundFragment == null) {
                    arroundFragment = new ArroundFragment();
                    transaction.add(R.id.frameLayoutContent, arroundFragment, "arround");
                } else {
                    transaction.show(arroundFragment);
                }
                ivHot.setImageResource(R.drawable.iv_tab_hot_default);
                ivMap.setImageResource(R.drawable.iv_tab_map_select);
                ivMy.setImageResource(R.drawable.iv_tab_my_default);
                tvHot.setTextColor(getResources().getColor(R.color.color_87868c));
                tvMap.setTextColor(getResources().getColor(R.color.color_c20000));
                tvMy.setTextColor(getResources().getColor(R.color.color_87868c));
                break;
            case 2:
                if (myFragment == null) {
                    myFragment = new NewMyFragment();
                    transaction.add(R.id.frameLayoutContent, myFragment, "my");
                } else {
                    transaction.show(myFragment);
                }
                ivHot.setImageResource(R.drawable.iv_tab_hot_default);
                ivMap.setImageResource(R.drawable.iv_tab_map_default);
                ivMy.setImageResource(R.drawable.iv_tab_my_select);
                tvHot.setTextColor(getResources().getColor(R.color.color_87868c));
                tvMap.setTextColor(getResources().getColor(R.color.color_87868c));
                tvMy.setTextColor(getResources().getColor(R.color.color_c20000));
                break;
        }
    }

    private void hideAllFragments(final FragmentTransaction transaction) {
        if (hotFragment != null) {
            transaction.hide(hotFragment);
        }
        if (arroundFragment != null) {
            transaction.hide(arroundFragment);
        }
        if (myFragment != null) {
            transaction.hide(myFragment);
        }
    }

    /**
     * Reached through the view binder's click listener, which calls this package-private method
     * directly.
     */
    @OnClick(R.id.llHotLayout)
    void showHotFragment() {
        currentTab = 0;
        showFragment(currentTab);
    }

    @OnClick(R.id.llMapLayout)
    void showArroundFragment() {
        currentTab = 1;
        showFragment(currentTab);
    }

    @OnClick(R.id.llMyLayout)
    void showMyFragment() {
        currentTab = 2;
        showFragment(currentTab);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Time of the last Back press that showed the prompt; starting at 0 makes the first press
     * always show it.
     */
    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. A press at 10000 ms (last 0) shows the toast and
        // records 10000. A press at 11500 gives 1500 and exits, while one at 12500 gives 2500 and
        // shows the toast again.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            ToastUtil.showToast("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Clears the started flag set in initTabs and notifies the analytics agent before
            // finishing.
            WZXCApplication.instance.setAppStarted(false);
            MobclickAgent.onKillProcess(MainActivity.this);
            finish();
        }
    }
}
