/*
 * Shows the members who signed in at a scene, lets the user filter them into all, reporters and
 * common members, and lets them tick some to pass on to the group-naming screen. onCreate binds
 * views, reads the creator id and scene id from the launching intent, fetches members with one web
 * call and then installs the filter listener. The web callback fills allUsers and splits it into
 * reporterUsers and commonUsers. Each filter tap builds a new adapter over one list, and next
 * reads the ticks from whichever adapter is current, so ticks are kept only within one filter.
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.main.hot.model.SignUserModel;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.SceneSignRes;
import net.dravator.xwxc.activity.widget.NoDataView;

public class CreateGroupActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.rgFilter)
    RadioGroup rgFilter;
    @BindView(R.id.rbAll)
    RadioButton rbAll;
    @BindView(R.id.rbReports)
    RadioButton rbReports;
    @BindView(R.id.rbCommons)
    RadioButton rbCommons;
    @BindView(R.id.loadMoreListView)
    ListView loadMoreListView;
    @BindView(R.id.noDataView)
    NoDataView noDataView;

    /**
     * Holds the id of the filter button chosen last; the listener writes it on each change.
     */
    private int checkedId;
    private HashMap<Integer, Boolean> map;

    /**
     * initData overwrites both from intent extras, and getStringExtra returns null when an extra
     * is absent, which replaces these empty defaults.
     */
    private String createUserId = "";
    private String sceneId = "";

    private CreateGroupActivityAdapter adapter;

    /**
     * reporterUsers and commonUsers are filled only from allUsers after the member reply, so
     * together they hold the same users split by type; selectedUsers is rebuilt on every next.
     */
    private List<SignUserModel> allUsers, reporterUsers, commonUsers, selectedUsers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        ButterKnife.bind(this);
        // loadData runs first so that the intent ids and the empty lists exist before the member
        // request and its callback use them.
        loadData();
        checkedId = rbAll.getId();
        map = new HashMap<>();
        // rbAll is checked before the listener is set, so this first check fires no callback and
        // the initial rows come from the member reply instead.
        rbAll.setChecked(true);
        rbAll.setTextColor(getResources().getColor(R.color.color_c20000));
        rgFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checkedId parameter shadows the field of the same name; the field is updated
                // only at the end, through CreateGroupActivity.this.
                if (checkedId == rbAll.getId()) {
                    rbAll.setTextColor(getResources().getColor(R.color.color_c20000));
                    rbReports.setTextColor(getResources().getColor(R.color.color_1e1d1d));
                    rbCommons.setTextColor(getResources().getColor(R.color.color_1e1d1d));

                    // Each branch recolours the three buttons and then either builds a new adapter
                    // over its list, with every tick reset to false, or shows the empty view. On
                    // the empty path, adapter keeps its earlier value and is attached again to the
                    // hidden list.
                    if (allUsers != null && allUsers.size() > 0) {
                        loadMoreListView.setVisibility(View.VISIBLE);
                        noDataView.setVisibility(View.GONE);
                        adapter = new CreateGroupActivityAdapter(allUsers);
                    } else {
                        loadMoreListView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                        noDataView.setNoDataImage(R.drawable.iv_no_member);
                        noDataView.setNoDataText("这个现场还没有人～!");
                    }

                } else if (checkedId == rbReports.getId()) {
                    rbAll.setTextColor(getResources().getColor(R.color.color_1e1d1d));
                    rbReports.setTextColor(getResources().getColor(R.color.color_c20000));
                    rbCommons.setTextColor(getResources().getColor(R.color.color_1e1d1d));

                    if (reporterUsers != null && reporterUsers.size() > 0) {
                        loadMoreListView.setVisibility(View.VISIBLE);
                        noDataView.setVisibility(View.GONE);
                        adapter = new CreateGroupActivityAdapter(reporterUsers);
                    } else {
                        loadMoreListView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                        noDataView.setNoDataImage(R.drawable.iv_no_member);
                        noDataView.setNoDataText("这个现场还没有记者～!");
                    }
                } else if (checkedId == rbCommons.getId()) {
                    rbAll.setTextColor(getResources().getColor(R.color.color_1e1d1d));
                    rbReports.setTextColor(getResources().getColor(R.color.color_1e1d1d));
                    rbCommons.setTextColor(getResources().getColor(R.color.color_c20000));

                    if (commonUsers != null && commonUsers.size() > 0) {
                        loadMoreListView.setVisibility(View.VISIBLE);
                        noDataView.setVisibility(View.GONE);
                        adapter = new CreateGroupActivityAdapter(commonUsers);
                    } else {
                        loadMoreListView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                        noDataView.setNoDataImage(R.drawable.iv_no_member);
                        noDataView.setNoDataText("这个现场没有普通群众～!");
                    }
                }
                // Runs after every branch, including an id that matches none of the three buttons;
                // in that case the current adapter is simply set again.
                loadMoreListView.setAdapter(adapter);
                CreateGroupActivity.this.checkedId = checkedId;
            }
        });
    }

    private void loadData() {
        // 初始化数据
        initData();

        // 加载现场成员
        loadSceneMembers(createUserId, sceneId);
    }

    /**
     * Must run before loadSceneMembers, because it creates the lists the reply adds to and reads
     * the ids sent with the request.
     */
    private void initData() {
        tvTitle.setText("创建群聊");
        tvRight.setText("下一步");

        Intent intent = getIntent();
        if (intent != null) {
            createUserId = intent.getStringExtra("userId");
            sceneId = intent.getStringExtra("sceneId");
        }

        allUsers = new ArrayList<>();
        reporterUsers = new ArrayList<>();
        commonUsers = new ArrayList<>();
        selectedUsers = new ArrayList<>();
    }

    private void loadSceneMembers(final String userId, final String sceneId) {
        // When isNetworkConnected() is false, no request is sent and the no-network view is shown
        // instead.
        if (WZXCApplication.instance.isNetworkConnected()) {
            showLoadingDialog(false);
            // On code "1" with more than one entry, the reply's users, minus any whose id equals
            // userId, become allUsers. For example, a reply with ids 3, 5 and 8 for userId 5
            // leaves 3 and 8. A reply with zero or one entry shows the no-member view.
            WebServiceApi.signScene(new ResponseListener<SceneSignRes>() {
                @Override
                public void onSuccess(SceneSignRes response) {
                    if (response != null) {
                        // A code other than "1" shows the server message and a null response shows
                        // a fixed toast; each of these paths then dismisses the loading dialog.
                        if (response.getCode().equals("1")) {
                            if (response.getData() != null && response.getData().size() > 1) {
                                List<SignUserModel> usersList = response.getData();
                                for (int i = 0; i < usersList.size(); i++) {
                                    // equals is called on each reply id, so a null userId from the
                                    // intent matches no entry and every user is kept.
                                    if (!usersList.get(i).getUserId().equals(userId)) {
                                        allUsers.add(usersList.get(i));
                                    }
                                }

                                adapter = new CreateGroupActivityAdapter(allUsers);

                                loadMoreListView.setAdapter(adapter);
                                // Type "0" goes to reporters and any other type to common members,
                                // which is the same test the adapter uses to show the reporter
                                // badge.
                                for (int i = 0; i < allUsers.size(); i++) {
                                    SignUserModel user = allUsers.get(i);
                                    if (user.getUserType().equals("0")) {
                                        reporterUsers.add(user);
                                    } else {
                                        commonUsers.add(user);
                                    }
                                }

                            } else {
                                showNoMemberView();
                            }
                        } else {
                            ToastUtil.showToast(response.getMessage());
                        }

                    } else {
                        ToastUtil.showToast("程序开一个小差～!");
                    }
                    dismissLoading();
                }

                @Override
                public void onError(String errorMsg) {
                    ToastUtil.showToast(errorMsg);
                    dismissLoading();
                }
            }, userId, sceneId);
        } else {
            showNoNetworkView();
        }
    }

    private void showNoMemberView() {
        loadMoreListView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setNoDataImage(R.drawable.iv_no_member);
        noDataView.setNoDataText("这个现场还没有人～!");
    }

    private void showNoNetworkView() {
        loadMoreListView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setNoDataImage(R.drawable.iv_no_member);
        noDataView.setNoDataText("没有网络～!");
    }

    @OnClick(R.id.ivBack)
    void close() {
        finish();
    }

    @OnClick(R.id.tvRight)
    void next() {
        // Builds four parallel comma-separated strings of ids, names, avatar paths and statuses,
        // where entry k of each string refers to the same person. The logged-in user, if any, goes
        // first with a trailing comma, followed by the selected users, with no comma after the
        // last one. For example, login id 5 with selected ids 7 and 9 gives "5,7,9".
        if (allUsers != null && allUsers.size() > 0) {
            selectedUsers.clear();

            StringBuffer userIds = new StringBuffer();
            StringBuffer userNicknames = new StringBuffer();
            StringBuffer userAvatars = new StringBuffer();
            StringBuffer userStatus = new StringBuffer();

            LoginModel user = AppPrefs.getLoginModel(WZXCApplication.instance);
            if (user != null) {
                userIds.append(user.getId() + "").append(",");
                userNicknames.append(user.getUiName()).append(",");
                String avaterUrl = user.getUiHeadImage();
                if (!TextUtils.isEmpty(avaterUrl)) {
                    // Keeps the text after "upload/": indexOf finds the start of "upload", and 7
                    // skips its six letters and the slash, so ".../upload/avatar/a.png" becomes
                    // "avatar/a.png". When "upload" is absent, indexOf returns -1 and only the
                    // first six characters are dropped.
                    userAvatars.append(avaterUrl.substring(avaterUrl.indexOf("upload") + 7)).append(",");
                } else {
                    userAvatars.append("avatarImg/default.png").append(",");
                }
                // The logged-in user's status maps "700000" to "1" and anything else to "0";
                // selected users contribute their userType in this slot instead.
                if (user.getUiUserStatus().equals("700000")) {
                    userStatus.append("1").append(",");
                } else {
                    userStatus.append("0").append(",");
                }
            }

            // The constructor put keys 0 to n-1, so this loop walks every row of the current
            // adapter in order. Under a filter, the positions index that adapter's own list rather
            // than allUsers.
            int selSize = adapter.getCheckedMap().size();
            for (int i = 0; i < selSize; i++) {
                if (adapter.getCheckedMap().get(i)) {
                    selectedUsers.add(adapter.getUser(i));
                }
            }
            int size = selectedUsers.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    SignUserModel userModel = selectedUsers.get(i);

                    String userId = userModel.getUserId();
                    String userName = userModel.getUserName();
                    String userAvatar = userModel.getUserAvatar();
                    String userType = userModel.getUserType();

                    // Every entry except the last gets a trailing comma, so each string ends
                    // without one.
                    if (i != size - 1) {
                        userIds.append(userId).append(",");
                        userNicknames.append(userName).append(",");
                        userStatus.append(userType).append(",");

                        if (!TextUtils.isEmpty(userAvatar)) {
                            userAvatars.append(userAvatar.substring(userAvatar.indexOf("upload") + 7)).append(",");
                        } else {
                            userAvatars.append("avatarImg/default.png").append(",");
                        }
                    } else {
                        userIds.append(userId);
                        userNicknames.append(userName);
                        userStatus.append(userType);

                        if (!TextUtils.isEmpty(userAvatar)) {
                            userAvatars.append(userAvatar.substring(userAvatar.indexOf("upload") + 7));
                        } else {
                            userAvatars.append("avatarImg/default.png");
                        }
                    }
                }

                // createUserId and sceneId are the values read in initData; the whole model
                // travels to CreateGroupNameActivity as one intent extra.
                CreateGroupModel createGroupModel = new CreateGroupModel();
                createGroupModel.setCreateUserId(createUserId);
                createGroupModel.setSceneId(sceneId);
                createGroupModel.setUserId(userIds.toString());
                createGroupModel.setUserName(userNicknames.toString());
                createGroupModel.setUserAvatar(userAvatars.toString());
                createGroupModel.setUserType(userStatus.toString());
                Intent intent = new Intent(this, CreateGroupNameActivity.class);
                intent.putExtra("createGroupModel", createGroupModel);
                startActivity(intent);
                transitionForward();
            } else {
                ToastUtil.showToast("请选择要添加的成员～!");
            }
        } else {
            // An empty allUsers, as left by a failed or empty reply, shows the same prompt and
            // starts no screen.
            ToastUtil.showToast("请选择要添加的成员～!");
        }
    }
}
