/*
 * Lets the user pick people to add to a chat group and submits them. onCreate binds the views,
 * registers with EventBus and calls initData. initData reads groupId, sceneId and the group name
 * from the launching Intent, then requests the addable members for that scene and group. The reply
 * either fills a GroupMemberAddActivityAdapter or shows the no-data view. Tapping the right-hand
 * text runs add, which collects the checked rows and passes them to submitMembers. submitMembers
 * joins their fields into comma-separated strings and posts them, closing the page on success.
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.main.event.CommentRefreshEvent;
import net.dravator.xwxc.activity.main.event.GroupMemberChangedEvent;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.AddGroupMemberRes;
import net.dravator.xwxc.activity.webservice.response.GetAddGroupMembersRes;
import net.dravator.xwxc.activity.widget.NoDataView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群组邀请成员页面
 */
public class GroupAddMemberActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.loadMoreListView)
    ListView loadMoreListView;
    @BindView(R.id.noDataView)
    NoDataView noDataView;
    private GroupMemberAddActivityAdapter adapter;
    /**
     * Stays the empty list from initData until a reply brings at least one member. From then on it
     * is the same list the adapter was given, so indexes in both match.
     */
    private List<AddGroupMemberModel> members;
    private List<AddGroupMemberModel> selectedMembers;//要添加的群成员信息
    private String sceneId;
    private String groupId;
    private String groupName;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void emptyEventBus(CommentRefreshEvent event) {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_add_member);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreate, so the bus no longer holds this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {

        Intent intent = getIntent();
        if (intent != null) {
            groupId = intent.getStringExtra("groupId");
            sceneId = intent.getStringExtra("sceneId");
            // The name comes from the extra keyed "groundName". Without that extra, or without an
            // Intent, these fields stay null and are sent as null in the requests.
            groupName = intent.getStringExtra("groundName");
        }
        tvTitle.setText("添加群成员");
        tvRight.setText("添加");

        members = new ArrayList<>();
        selectedMembers = new ArrayList<>();

        loadAddableMembers();
    }

    /**
     * 可以加入群组成员
     */
    private void loadAddableMembers() {

        WebServiceApi.getAddGroupMembers(new ResponseListener<GetAddGroupMembersRes>() {
            @Override
            public void onSuccess(GetAddGroupMembersRes res) {

                if (res != null) {
                    if (res.getCode().equals("1")) {
                        // A missing or empty list and any code other than "1" all end in the
                        // no-data view. Only a null reply shows a toast instead.
                        if (res.getData() != null && res.getData().size() > 0) {
                            members = res.getData();
                            adapter = new GroupMemberAddActivityAdapter(members);
                            loadMoreListView.setAdapter(adapter);
                        } else {
                            showNoData();
                        }
                    } else {
                        showNoData();
                    }
                } else {
                    ToastUtil.showToast("程序开一个小差～!");
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(message);
            }
        }, sceneId, groupId);
    }

    private void showNoData() {
        loadMoreListView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setNoDataImage(R.drawable.iv_no_member);
        noDataView.setNoDataText("没有可以添加群成员啦～!");
    }

    @OnClick(R.id.ivBack)
    void close() {
        this.finish();
    }

    @OnClick(R.id.tvRight)
    void add() {
        // members has items only after the adapter has been created, so this check also guarantees
        // that adapter is non-null below.
        if (members != null && members.size() > 0) {

            selectedMembers.clear();
            // Walks the adapter's checked states by index and takes the member at the same index.
            // For example, states true, false, true over members A, B, C select A and C.
            int size = adapter.getCheckedStates().size();
            for (int i = 0; i < size; i++) {
                if (adapter.getCheckedStates().get(i)) {
                    AddGroupMemberModel model = members.get(i);
                    selectedMembers.add(model);
                }
            }

            if (selectedMembers.size() > 0) {
                submitMembers(selectedMembers);
            } else {
                ToastUtil.showToast("请选择要添加的群成员～!");
            }

        } else {
            ToastUtil.showToast("没有群成员可以添加哦～!");
        }
    }

    /**
     * 提交群成员信息
     */
    private void submitMembers(List<AddGroupMemberModel> selectedMembers) {

        // The four strings are built in the same order, so entry k in each refers to the same
        // member. Every entry except the last is followed by a comma, so ids "7" and "9" become
        // "7,9".
        StringBuffer userIds = new StringBuffer();
        StringBuffer userNames = new StringBuffer();
        StringBuffer userAvatars = new StringBuffer();
        StringBuffer userTypes = new StringBuffer();

        int size = selectedMembers.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {

                AddGroupMemberModel model = selectedMembers.get(i);

                String userId = model.getUserId();
                String userName = model.getUserName();
                String userAvatar = model.getUserAvatar();

                String userType = model.getUserType();

                // 各字段以逗号分隔，头像只保留 "upload" 后面的相对路径
                if (i != (size - 1)) {
                    userIds.append(userId).append(",");
                    userNames.append(userName).append(",");
                    if (!TextUtils.isEmpty(userAvatar)) {
                        // Keeps what follows "upload" and the one character after it. In
                        // "x/upload/a.png", "upload" starts at 2, so substring(9) gives "a.png".
                        // If "upload" is absent, indexOf gives -1 and only the first six
                        // characters are dropped.
                        userAvatars.append(userAvatar.substring(userAvatar.indexOf("upload") + 7)).append(",");
                    } else {
                        // A member without an avatar still fills its slot with a fixed default
                        // path, which keeps the four strings aligned.
                        userAvatars.append("avatarImg/default.png").append(",");
                    }
                    userTypes.append(userType).append(",");

                } else {
                    userIds.append(userId);
                    userNames.append(userName);
                    if (!TextUtils.isEmpty(userAvatar)) {
                        userAvatars.append(userAvatar.substring(userAvatar.indexOf("upload") + 7));
                    } else {
                        userAvatars.append("avatarImg/default.png");
                    }
                    userTypes.append(userType);
                }
            }


            // A code other than "1", a null reply or an error only shows a toast, and the page
            // stays open.
            WebServiceApi.addGroupMember(new ResponseListener<AddGroupMemberRes>() {
                @Override
                public void onSuccess(AddGroupMemberRes res) {
                    if (res != null) {
                        if (res.getCode().equals("1")) {
                            // On success, the page closes and GroupMemberChangedEvent goes to its subscribers.
                            GroupAddMemberActivity.this.finish();
                            EventBus.getDefault().post(new GroupMemberChangedEvent());
                        } else {
                            ToastUtil.showToast("添加失败～!");
                        }
                    } else {
                        ToastUtil.showToast("程序开一个小差～!");
                    }
                }

                @Override
                public void onError(String message) {
                    ToastUtil.showToast(message);
                }
            }, sceneId, groupId, groupName, userIds.toString(), userNames.toString(), userAvatars.toString(), userTypes.toString());
        }

    }
}
