/*
 * Shows the chat groups of one scene and lets the user open, inspect or create them. onCreate
 * binds the views and registers for EventBus, then calls initViews. initViews reads userId,
 * sceneId and createUser from the intent, sets up pull-to-refresh and calls loadGroups(), which
 * either fills the adapter from getSceneGroupList or shows an empty or no-network view. Create,
 * dissolve and quit events replace the ids and reload the list. Depending on the row's joinFlag,
 * tapping a row either fetches the group's members into memberList, caches them in RongIM and
 * starts the group chat, or opens GroupDetailActivity; getUserInfo answers RongIM lookups from
 * that same memberList.
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.main.event.CreateGroupEvent;
import net.dravator.xwxc.activity.main.event.DeleteGroupEvent;
import net.dravator.xwxc.activity.main.event.GroupQuitEvent;
import net.dravator.xwxc.activity.main.event.LoginExpiredEvent;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.util.LogUtil;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.CheckCreateGroupRes;
import net.dravator.xwxc.activity.webservice.response.GroupMemberRes;
import net.dravator.xwxc.activity.webservice.response.SceneGroupListRes;
import net.dravator.xwxc.activity.widget.NoDataView;
import net.dravator.xwxc.activity.widget.refresh.CusPtrClassicFrameLayout;
import net.dravator.xwxc.activity.widget.refresh.CustomerNoOutViewUIHeader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JoinGroupChatActivity extends BaseActivity implements RongIM.UserInfoProvider {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.cusPtrClassicFrameLayout)
    CusPtrClassicFrameLayout cusPtrClassicFrameLayout;
    @BindView(R.id.loadMoreListView)
    ListView loadMoreListView;
    @BindView(R.id.noDataView)
    NoDataView noDataView;

    /**
     * Serves as both the drawn pull header and a UI handler, so it receives the pull and refresh
     * state changes.
     */
    private CustomerNoOutViewUIHeader ptrHeader;

    private JoinGroupChatActivityAdapter adapter;
    /**
     * Replaced, not appended, by each successful load; the adapter holds this same list reference.
     */
    private List<GroupModel> groupList;
    /**
     * Set on every row tap and read again inside the member-request callback to get the group id
     * and name.
     */
    private GroupModel selectedGroup;

    /**
     * These empty defaults are overwritten in initData by intent extras, and getStringExtra yields
     * null for an extra that is absent.
     */
    private String userId = "";
    private String sceneId = "";
    private String createUserId = "";

    /**
     * Holds the members of the most recently tapped group; getUserInfo searches only this list, so
     * RongIM lookups resolve only for that group's members.
     */
    private List<GroupMemberModel> memberList;

    //创建群聊成功后返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createGroupSuccess(CreateGroupEvent event){
        // EventBus delivers this on the main thread. The event's ids replace the current ones even
        // when empty, and the reload runs only if both are non-empty. Example: an event with
        // sceneId "" leaves sceneId blank and skips loadGroups, and a later pull-to-refresh sends
        // that blank value.
        if(event != null){
            userId = event.getUserId();
            sceneId = event.getSceneId();

            if(!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(sceneId)){
                loadGroups();
            }
        }
    }

    //解散群聊成功后返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleGroupSuccess(DeleteGroupEvent event){
        // Same handling as createGroupSuccess: the ids are always taken from the event, and the
        // list reloads only when both are set.
        if(event != null){
            userId = event.getUserId();
            sceneId = event.getSceneId();

            if(!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(sceneId)){
                loadGroups();
            }
        }
    }

    //退群成功后返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quitGroupSuccess(GroupQuitEvent event){
        // Same handling again: the ids are overwritten first, and the list reloads only when both
        // are non-empty.
        if(event != null){
            userId = event.getUserId();
            sceneId = event.getSceneId();

            if(!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(sceneId)){
                loadGroups();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must precede ButterKnife.bind so the ids exist, and binding must precede
        // initViews because initData writes to tvTitle, tvRight and loadMoreListView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_group_chat);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the three @Subscribe handlers receive
        // events only during that span.
        EventBus.getDefault().register(this);

        initViews();

        // 设置需要为融云提供用户信息的Provider
        RongIM.setUserInfoProvider(this, true);
    }

    private void initViews() {
        // initData must run first because it supplies sceneId, userId and the adapter that
        // loadGroups fills. initRefresh must also come before loadGroups, since every loadGroups
        // path calls refreshComplete on the layout.
        initData();
        initRefresh();

        // The dialog opens only for this first load; pull-to-refresh uses the header instead,
        // although dismissLoading still runs at the end of every load.
        showLoadingDialog(false);
        loadGroups();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra("userId");
            sceneId = intent.getStringExtra("sceneId");
            createUserId = intent.getStringExtra("createUser");
        }
        tvTitle.setText("参与群聊");
        tvRight.setText("创建");

        groupList = new ArrayList<>();
        memberList = new ArrayList<>();
        adapter = new JoinGroupChatActivityAdapter();
        loadMoreListView.setAdapter(adapter);
    }

    private void initRefresh() {
        ptrHeader = new CustomerNoOutViewUIHeader(this);
        cusPtrClassicFrameLayout.setHeaderView(ptrHeader);
        cusPtrClassicFrameLayout.addPtrUIHandler(ptrHeader);
        // Horizontal swipes don't start a pull, and the header stays in view while loadGroups
        // runs, until refreshComplete is called.
        cusPtrClassicFrameLayout.disableWhenHorizontalMove(true);
        cusPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
        cusPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadGroups();
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // Delegates to the library's default check, which allows a pull only when the list
                // content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }
        });
    }

    /**
     * Fetches the scene's groups and picks one of three outcomes. Code "1" with at least one group
     * shows the list, and code "1" with no data shows the empty view. "-1" starts the
     * session-expired flow, and any other code shows the server message. Every path ends with
     * refreshComplete and dismissLoading, so neither the pull header nor the dialog is left open.
     */
    private void loadGroups() {
        if (WZXCApplication.instance.isNetworkConnected()) {
            // The arguments are passed as sceneId then userId here, while checkCreateGroup takes
            // userId then sceneId.
            WebServiceApi.getSceneGroupList(new ResponseListener<SceneGroupListRes>() {
                @Override
                public void onSuccess(SceneGroupListRes res) {
                    // If these bound fields are null, the UI updates are skipped, but
                    // dismissLoading below still runs.
                    if (cusPtrClassicFrameLayout != null && loadMoreListView != null) {
                        cusPtrClassicFrameLayout.refreshComplete();
                        if (res != null) {
                            SceneGroupListRes groups = res;
                            if (groups.getCode().equals("1")) {
                                if(groups.getData() != null && groups.getData().size() > 0) {
                                    loadMoreListView.setVisibility(View.VISIBLE);
                                    noDataView.setVisibility(View.GONE);
                                    // The list reference is replaced and handed to the adapter,
                                    // whose setGroups calls notifyDataSetChanged.
                                    groupList = groups.getData();
                                    adapter.setGroups(groupList);
                                }else{
                                    // An empty result hides the list without clearing the adapter,
                                    // so the previous groups stay in it but are not shown.
                                    showEmptyView();
                                }

                            } else if(groups.getCode().equals("-1")){
                                // Posts LoginExpiredEvent for other subscribers, then shows the
                                // session-expired dialog with the server message.
                                EventBus.getDefault().post(new LoginExpiredEvent());
                                showSessionExpiredDialog(JoinGroupChatActivity.this,res.getMessage());
                            }else{
                                ToastUtil.showToast(res.getMessage());
                            }
                        } else {
                            ToastUtil.showToast("程序开一个小差～!");
                        }
                    }
                    dismissLoading();
                }

                @Override
                public void onError(String message) {
                    if (cusPtrClassicFrameLayout != null && loadMoreListView != null) {
                        cusPtrClassicFrameLayout.refreshComplete();
                        ToastUtil.showToast(message);
                    }
                    dismissLoading();
                }
            }, sceneId,userId);
        } else {
            // When isNetworkConnected() is false, no request is made and the no-network view replaces
            // the list.
            showNoNetworkView();
            cusPtrClassicFrameLayout.refreshComplete();
            dismissLoading();
        }
    }

    //显示空白
    private void showEmptyView(){
        // showEmptyView and showNoNetworkView both swap the list for noDataView with the same
        // image; only the text differs.
        loadMoreListView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setNoDataImage(R.drawable.iv_no_chat);
        noDataView.setNoDataText("客官,来早了\n该现场还没有群聊哦");
    }

    private void showNoNetworkView() {
        loadMoreListView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setNoDataImage(R.drawable.iv_no_chat);
        noDataView.setNoDataText("没有网络～!");
    }

    @OnClick({R.id.ivBack})
    void close(){
        finish();
    }

    //跳转创建群聊界面
    @OnClick({R.id.tvRight})
    void skipCreateGroupActivity(){

        //获取用户信息
        LoginModel userInfo = AppPrefs.getLoginModel(WZXCApplication.instance);
        // The local check denies creation only when the user is not the scene's creator and their
        // status equals "700000". Example: createUserId "12", userId "34" and status "700000" show
        // the no-permission toast. Matching ids, or any other status, go on to the server check.
        String type = userInfo.getUiUserStatus();

        //判断是否是创建者和是否有权限
        if(!createUserId.equals(userId) && type.equals("700000")){
            ToastUtil.showToast("您没有权限创建群聊～!");
        }else{
            if (WZXCApplication.instance.isNetworkConnected()) {

                showLoadingDialogWithMessage(false,"检查权限中...");
                //权限检查
                WebServiceApi.checkCreateGroup(new ResponseListener<CheckCreateGroupRes>() {
                    @Override
                    public void onSuccess(CheckCreateGroupRes res) {

                        if (loadMoreListView != null) {
                            CheckCreateGroupRes loginRes = res;
                            if (loginRes != null) {

                                // Only code "1" opens CreateGroupActivity, passing the current
                                // userId and sceneId. "-1" runs the session-expired flow, and any
                                // other code shows a fixed toast instead of the server message.
                                if(loginRes.getCode().equals("1")){
                                    Intent intent = new Intent(JoinGroupChatActivity.this,CreateGroupActivity.class);
                                    intent.putExtra("userId",userId);
                                    intent.putExtra("sceneId",sceneId);
                                    startActivity(intent);
                                }else if(loginRes.getCode().equals("-1")){
                                    EventBus.getDefault().post(new LoginExpiredEvent());
                                    showSessionExpiredDialog(JoinGroupChatActivity.this,res.getMessage());
                                }else{
                                    ToastUtil.showToast("该现场您创建群聊数以达上限～!");
                                }

                            } else {
                                ToastUtil.showToast("程序开一个小差～!");
                            }
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onError(String message) {
                        if (loadMoreListView != null) {
                            ToastUtil.showToast(message);
                        }
                        dismissLoading();
                    }
                },userId,sceneId);

            } else {
                ToastUtil.showToast("请检查网络是否连接上～!");
            }

        }

    }

    @OnItemClick(R.id.loadMoreListView)
    void openGroupChat(AdapterView<?> parent, int position){
        // The row's model comes back through the adapter's getItem, which returns the GroupModel
        // at that position.
        selectedGroup = (GroupModel) parent.getAdapter().getItem(position);
        String joinFlag = selectedGroup.getJoinFlag();

        // joinFlag "1" or "4" fetches the members and opens the chat. "2", "3", "5" or "6" opens
        // GroupDetailActivity. Any other value does nothing.
        if(joinFlag.equals("1") || joinFlag.equals("4")){
            // Cleared before the request so that getUserInfo doesn't answer with members of a
            // previously opened group while this one loads.
            memberList.clear();

            if (WZXCApplication.instance.isNetworkConnected()) {

                showLoading();

                //获取群聊成员
                WebServiceApi.getGroupMembers(new ResponseListener<GroupMemberRes>() {
                    @Override
                    public void onSuccess(GroupMemberRes res) {

                        if (loadMoreListView != null) {
                            GroupMemberRes memberRes = res;
                            if (memberRes != null) {

                                if(memberRes.getCode().equals("1")){

                                    // A null data field becomes an empty list, so memberList is
                                    // not null after a "1" response.
                                    memberList = memberRes.getData() != null ? memberRes.getData() : new ArrayList<GroupMemberModel>();

                                    //缓存用户的个人信息
                                    if(memberList != null && memberList.size() > 0){

                                        int size = memberList.size();

                                        // Each non-null member is pushed into RongIM's user cache
                                        // with its id, name and parsed avatar URI; null entries
                                        // are skipped.
                                        for(int i=0; i<size; i++){

                                            GroupMemberModel memberModel = memberList.get(i);
                                            if(memberModel != null){
                                                io.rong.imlib.model.UserInfo userInfo = new io.rong.imlib.model.UserInfo(memberModel.getUserId(),memberModel.getUserName(),Uri.parse(memberModel.getUserAvatar()));
                                                RongIM.getInstance().refreshUserInfoCache(userInfo);
                                            }

                                        }

                                        //放入自己的信息
                                        LoginModel userInfo = AppPrefs.getLoginModel(WZXCApplication.instance);
                                        // The current user is cached after the members, with the
                                        // login model's numeric id converted to a string.
                                        if (userInfo != null) {
                                            RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(String.valueOf(userInfo.getId()), userInfo.getUiName(), Uri.parse(userInfo.getUiHeadImage())));
                                        }

                                        // Reached only when at least one member came back; with an
                                        // empty member list the dialog closes and no chat is
                                        // opened.
                                        if (RongIM.getInstance() != null) {
                                            RongIM.getInstance().startGroupChat(JoinGroupChatActivity.this, String.valueOf(selectedGroup.getGroupId()), selectedGroup.getGroupName());
                                        }
                                    }

                                }else{
                                    ToastUtil.showToast(memberRes.getMessage());
                                }

                            } else {
                                ToastUtil.showToast("程序开一个小差～!");
                            }
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onError(String message) {
                        if (loadMoreListView != null) {
                            ToastUtil.showToast(message);
                        }
                        dismissLoading();
                    }
                },String.valueOf(selectedGroup.getGroupId()));

            } else {
                ToastUtil.showToast("请检查网络是否连接上～!");
            }
        }else if(joinFlag.equals("2") || joinFlag.equals("3") || joinFlag.equals("6") || joinFlag.equals("5")){
            //进入群聊详情
            Intent intent = new Intent(JoinGroupChatActivity.this,GroupDetailActivity.class);
            intent.putExtra("groupId",String.valueOf(selectedGroup.getGroupId()));
            startActivity(intent);
            transitionForward();
        }

    }

    //群聊用户信息
    @Override
    public io.rong.imlib.model.UserInfo getUserInfo(String userId) {
        // RongIM calls this provider for user details. It scans memberList for a matching id and
        // returns null when none matches, for example before any group has been tapped, since
        // memberList starts empty.
        io.rong.imlib.model.UserInfo userInfo = null;
        for(GroupMemberModel model : memberList){
            if(model.getUserId().equals(userId)){
                LogUtil.logDebug(model.getUserStatu());
                userInfo = new UserInfo(model.getUserId(),model.getUserName(), Uri.parse(model.getUserAvatar()));
                break;
            }
        }
        return userInfo;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscribers registered in onCreate, so events are no longer delivered
        // after destruction.
        EventBus.getDefault().unregister(this);
    }
}
