/*
 * Shows a list of messages for the stored login, fetched with a fixed message type, or shows an
 * empty or no-network placeholder. The host activity is kept on attach. The view is inflated and
 * bound once, then reused. After the activity is created, setupViews sets the user id and adapter
 * before loadMessages sends the request, and the request depends on that order. The response
 * callback picks list or placeholder by result code and data size. onResume and onPause report
 * page start and end for analytics.
 */
package net.dravator.xwxc.activity.main.my.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.LoadingFragment;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.main.my.activity.MessageNotifyActivity;
import net.dravator.xwxc.activity.main.my.adapter.MessageReplyAdapter;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.main.my.model.MessageModel3;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.MessageList3Res;
import net.dravator.xwxc.activity.widget.NoDataView;

public class CommentMessageFragment extends LoadingFragment {

    /**
     * Set in onAttach by casting the host, so attaching to any other activity type throws
     * ClassCastException; used to toast results with code "-1".
     */
    private MessageNotifyActivity messageActivity;
    /**
     * Kept across onCreateView calls so the layout is inflated and bound only once per fragment
     * instance.
     */
    private View rootView;
    /**
     * Released in onDestroy rather than when the view is destroyed, so the view fields stay set
     * while rootView is reused.
     */
    private Unbinder unbinder;

    @BindView(R.id.swipeMenuListView)
    ListView swipeMenuListView;
    @BindView(R.id.noDataView)
    NoDataView noDataView;

    private MessageReplyAdapter adapter;
    /**
     * Replaced by the response list only when a successful load returns data; the empty list from
     * setupViews is never given to the adapter.
     */
    private List<MessageModel3> messages;
    /**
     * Passed with messageType to each request.
     */
    private String userId;
    private String messageType = "3";


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        messageActivity = (MessageNotifyActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates with no parent and binds the fields. Later calls detach the
        // cached view from its old parent, because a view can have only one parent and re-adding
        // an attached view throws.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_comment, null);
            unbinder = ButterKnife.bind(this, rootView);
        } else {
            ViewGroup vp = (ViewGroup) rootView.getParent();
            if (vp != null) {
                vp.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound list exists when setupViews attaches the adapter.
        initData();
    }

    private void initData() {
        setupViews();
        loadMessages();
    }

    private void setupViews() {
        LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
        // Example: a stored login with id 42 gives "42"; with no stored login the id is "0".
        userId = loginModel != null ? String.valueOf(loginModel.getId()) : "0";
        adapter = new MessageReplyAdapter();
        messages = new ArrayList<>();
        swipeMenuListView.setAdapter(adapter);
    }

    private void loadMessages() {

        // When isNetworkConnected() is false no request is made and the no-network view is shown
        // instead.
        if (WZXCApplication.instance.isNetworkConnected()) {
            WebServiceApi.getMessageList(new ResponseListener<MessageList3Res>() {
                @Override
                public void onSuccess(MessageList3Res messageList3Res) {
                    // noDataView is null after unbind in onDestroy, so a response arriving later
                    // is dropped without touching views.
                    if (noDataView != null) {
                        if (messageList3Res != null) {
                            // Code "1" with data shows the list, and code "1" with null or empty
                            // data shows the empty placeholder. Code "-1" toasts through the host
                            // activity; any other code toasts through ToastUtil.
                            if (messageList3Res.getCode().equals("1")) {
                                if (messageList3Res.getData() != null && messageList3Res.getData().size() > 0) {
                                    noDataView.setVisibility(View.GONE);
                                    swipeMenuListView.setVisibility(View.VISIBLE);
                                    messages = messageList3Res.getData();
                                    adapter.setData(messages);
                                } else {
                                    showEmpty();
                                }

                            } else if (messageList3Res.getCode().equals("-1")) {
                                messageActivity.showToast(messageList3Res.getMessage());
                            } else {
                                ToastUtil.showToast(messageList3Res.getMessage());
                            }
                        } else {
                            ToastUtil.showToast("程序开一个小差～!");
                        }
                    }
                }

                @Override
                public void onError(String errorString) {
                    // An error only toasts, so the list and placeholder keep whatever state they
                    // had.
                    ToastUtil.showToast(errorString);
                }
            }, userId, messageType);

        } else {
            showNoNetwork();
        }
    }

    /**
     * Both placeholder methods reuse one NoDataView with different image and text and hide the
     * list; they do nothing once the views are unbound.
     */
    private void showEmpty() {
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setNoDataImage(R.drawable.iv_no_collect);
            noDataView.setNoDataText("没有消息需要批阅～!");
            swipeMenuListView.setVisibility(View.GONE);
        }
    }

    private void showNoNetwork() {
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setNoDataImage(R.drawable.iv_no_network);
            noDataView.setNoDataText("网络不可用～!");
            swipeMenuListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one in onPause so the analytics start and end pair up.
        MobclickAgent.onPageStart("CommentMessageFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommentMessageFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the view fields that the null checks in the callback and placeholder methods rely
        // on; unbinder is assigned only in onCreateView.
        unbinder.unbind();
    }

}
