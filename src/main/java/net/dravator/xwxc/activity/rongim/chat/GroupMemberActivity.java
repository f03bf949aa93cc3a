/*
 * Shows the members of one group and lets the user whom the launching intent marks with isEqual
 * remove them. initView reads groupId, sceneId, groupName and isEqual from the intent. isEqual
 * chooses between a swipe list that has a delete action and an add label, and a plain list; both
 * use the same adapter. loadMemberList fetches the members and hands the returned list to the
 * adapter. It runs once at startup and again on each GroupMemberChangedEvent while the activity is
 * registered on EventBus, from onCreate to onDestroy. Swiping the userType "1" row asks for
 * confirmation and dissolves the group; swiping any other row removes that member at once.
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import net.dravator.xwxc.activity.swipemenu.SwipeMenu;
import net.dravator.xwxc.activity.swipemenu.SwipeMenuCreator;
import net.dravator.xwxc.activity.swipemenu.SwipeMenuItem;
import net.dravator.xwxc.activity.swipemenu.SwipeMenuListView;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.DissolveGroupRes;
import net.dravator.xwxc.activity.webservice.response.GroupMemberRes;
import net.dravator.xwxc.activity.webservice.response.QuitGroupRes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The loading dialog, transition and session-expired helpers used below are inherited from
 * BaseActivity.
 */
public class GroupMemberActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvRight)
    TextView tvRight;

    @BindView(R.id.loadMoreListView)
    ListView loadMoreListView;

    @BindView(R.id.swipeMenuListView)
    SwipeMenuListView swipeMenuListView;

    private GroupMemberActivityAdapter adapter;
    /**
     * After a successful load this is the same list instance the adapter displays, so removing
     * from it also removes the adapter's row; before that it is a separate empty list.
     */
    private List<GroupMemberModel> members;

    @BindView(R.id.flDeleteGroupMemberLayout)
    FrameLayout flDeleteGroupMemberLayout;

    /**
     * Filled from the intent and passed unchanged to every web call; stays null if the extra is
     * absent.
     */
    private String groupId;
    private String sceneId;
    private String groupName;
    private boolean isEqual = false; //是否是创建者
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it; replaced on each swipe
     * of a userType "1" row.
     */
    private Dialog deleteDialog;

    /**
     * Any GroupMemberChangedEvent posted while this screen is registered reloads the members from the server.
     * It is delivered on the main thread because it ends up updating the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMemberList(GroupMemberChangedEvent event) {
        loadMemberList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);
        // Binding must follow setContentView so the views exist, and precede initView, which uses
        // them immediately.
        ButterKnife.bind(this);
        // Registration here is paired with unregister in onDestroy, so EventBus stops delivering
        // to the activity once it is destroyed.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            groupId = intent.getStringExtra("groupId");
            sceneId = intent.getStringExtra("sceneId");
            groupName = intent.getStringExtra("groupName");
            // Defaults to false, which gives the read-only plain list.
            isEqual = intent.getBooleanExtra("isEqual", false);
        }

        tvTitle.setText("群成员");
        members = new ArrayList<>();
        adapter = new GroupMemberActivityAdapter();
        if (isEqual) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("添加");
            // The guide overlay appears one second after creation, and the preference is cleared
            // at that moment, so later visits skip it; tapping the overlay hides it through
            // showSecondGuideLayout.
            if (AppPrefs.isFirstOpenGroupMember(this)) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppPrefs.setFirstOpenGroupMember(WZXCApplication.instance, false);
                        flDeleteGroupMemberLayout.setVisibility(View.VISIBLE);
                    }
                }, 1000L);
            }
            swipeMenuListView.setVisibility(View.VISIBLE);
            swipeMenuListView.setAdapter(adapter);

            // step1 create.
            SwipeMenuCreator creator = new SwipeMenuCreator() {

                @Override
                public void create(SwipeMenu menu) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            GroupMemberActivity.this);
                    deleteItem.setBackground(new ColorDrawable(
                            getResources().getColor(R.color.color_c20000)));
                    // Width in pixels from 60 dp; at density 3.0 the menu item is 180 px wide.
                    deleteItem.setWidth(dpToPx(60));
                    deleteItem.setTitle("删除");
                    deleteItem.setTitleSize(18);
                    deleteItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(deleteItem);
                }
            };

            // step2 set.
            swipeMenuListView.setMenuCreator(creator);
            // position is the adapter row that was swiped; index would select the menu item, but
            // the creator adds only one, so it is ignored.
            swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                    final GroupMemberModel member = adapter.getMember(position);
                    // The userType "1" row, the one the adapter badges with tvGroupHolder, leads
                    // to dissolving the whole group; every other row leads to quitGroup for that
                    // member.
                    if(member.getUserType().equals("1")){ //解散
                        deleteDialog = new Dialog(GroupMemberActivity.this, R.style.dialog2);
                        deleteDialog.setContentView(R.layout.dialog_delete_group);
                        TextView cancelView = (TextView) deleteDialog.findViewById(R.id.tvCancel);
                        TextView okView = (TextView) deleteDialog.findViewById(R.id.tvOk);
                        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        Window dialogWindow = deleteDialog.getWindow();
                        dialogWindow.setGravity(Gravity.CENTER);
                        dialogWindow.setWindowAnimations(R.style.dialog_animation2);
                        deleteDialog.setCancelable(true);//可通过返回键取消
                        deleteDialog.setCanceledOnTouchOutside(true);//设置可通过点击Dialog外部取消

                        cancelView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteDialog.dismiss();
                            }
                        });
                        okView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The confirmation closes before the non-cancelable loading dialog
                                // opens, so only one dialog is visible.
                                deleteDialog.dismiss();
                                showLoadingDialogWithMessage(false, "解散群组中...");
                                WebServiceApi.dissolveGroup(new ResponseListener<DissolveGroupRes>() {
                                    @Override
                                    public void onError(String strError) {
                                        dismissLoading();
                                        ToastUtil.showToast(strError);
                                    }

                                    @Override
                                    public void onSuccess(DissolveGroupRes res) {
                                        dismissLoading();
                                        if (res != null) {
                                            if (res.getCode().equals("1")) {
                                                // On success, two events go out, one keyed by the
                                                // member's userId and sceneId and one by groupId, so
                                                // other screens can drop the group; then
                                                // JoinGroupChatActivity opens with an empty
                                                // createUser and this screen finishes.
                                                EventBus.getDefault().post(new DeleteGroupEvent(member.getUserId(), sceneId));
                                                EventBus.getDefault().post(new GroupConversationRemovedEvent(groupId));
                                                Intent intent = new Intent(GroupMemberActivity.this, JoinGroupChatActivity.class);
                                                intent.putExtra("userId", member.getUserId());
                                                intent.putExtra("sceneId", sceneId);
                                                intent.putExtra("createUser", "");
                                                startActivity(intent);
                                                transitionForward();
                                                finish();
                                            } else {
                                                // Any code other than "1" shows a failure toast; a
                                                // null response gets a generic toast instead.
                                                ToastUtil.showToast("解散失败～!");
                                            }
                                        } else {
                                            ToastUtil.showToast("程序开一个小差～!");
                                        }
                                    }

                                }, groupId, member.getUserId());
                            }
                        });
                        deleteDialog.show();
                    }else{  //删除
                        // Unlike dissolving, removing an ordinary member has no confirmation step.
                        showLoadingDialogWithMessage(false, "删除中...");
                        WebServiceApi.quitGroup(new ResponseListener<QuitGroupRes>() {
                            @Override
                            public void onError(String strError) {
                                dismissLoading();
                                ToastUtil.showToast(strError);
                            }
                            @Override
                            public void onSuccess(QuitGroupRes res) {
                                dismissLoading();
                                if (res != null) {
                                    if (res.getCode().equals("1")) {
                                        // The lists reload for the user who looks at them (the creator), not for the member removed.
                                        EventBus.getDefault().post(new GroupQuitEvent(String.valueOf(AppPrefs.getLoginModel(WZXCApplication.instance).getId()), sceneId));
                                        // Uses the position captured at swipe time; for example,
                                        // removing row 2 of 5 leaves 4 rows, and the rows after it
                                        // shift up by one.
                                        members.remove(position);
                                        adapter.notifyDataSetChanged();
                                        ToastUtil.showToast("删除成功～!");
                                    } else if (res.getCode().equals("-1")) {
                                        EventBus.getDefault().post(new LoginExpiredEvent());
                                        showSessionExpiredDialog(GroupMemberActivity.this, res.getMessage());
                                    } else {
                                        ToastUtil.showToast("删除失败～!");
                                    }
                                } else {
                                    ToastUtil.showToast("程序开一个小差～!");
                                }
                            }

                        },groupId, member.getUserId());


                    }
                }
            });

        } else {
            tvRight.setVisibility(View.GONE);
            loadMoreListView.setVisibility(View.VISIBLE);
            loadMoreListView.setAdapter(adapter);
        }
        loadMemberList();
    }

    /**
     * Errors are ignored, and codes other than "1", including "2", leave the current list
     * untouched; only code "1" replaces it.
     */
    private void loadMemberList() {
        WebServiceApi.getGroupMembers(new ResponseListener<GroupMemberRes>() {
            @Override
            public void onError(String strError) {

            }

            @Override
            public void onSuccess(GroupMemberRes res) {
                if (res != null) {
                    if (res.getCode().equals("1")) {
                        // From here the activity and the adapter share this one list, and the
                        // quitGroup success path depends on that when it removes a row.
                        members = res.getData();
                        adapter.setItems(members);
                    } else if (res.getCode().equals("2")) {
                    }
                }
            }
        }, groupId);
    }

    /**
     * The result is truncated by the int cast; for example, 60 dp at density 2.625 is 157.5 and
     * becomes 157 px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    @OnClick(R.id.ivBack)
    void close() {
        finish();
    }

    @OnClick(R.id.ivRight)
    void showFullLayout() {
        // The click is wired regardless of role, but only an isEqual user gets through to the
        // add-member screen, which receives the group id, scene, name and isEqual flag.
        if (isEqual) {
            Intent intent = new Intent(this, GroupAddMemberActivity.class);
            intent.putExtra("groupId", groupId);
            intent.putExtra("sceneId", sceneId);
            intent.putExtra("groundName", groupName);
            intent.putExtra("isEqual", isEqual);
            startActivity(intent);
            transitionForward();
        }

    }

    @OnClick(R.id.flDeleteGroupMemberLayout)
    void showSecondGuideLayout() {
        // Hides the first-open overlay; the preference that controls it was already cleared when
        // it was shown.
        flDeleteGroupMemberLayout.setVisibility(View.GONE);
    }
}
