/*
 * Shows the signed-in user's messages of type "2" in a swipe-to-delete list, and falls back to a
 * NoDataView when the result is empty or there is no network. onCreateView inflates and binds the
 * layout once and reuses it on later calls. onActivityCreated then runs init, which reads the user
 * id, attaches an empty adapter, installs the delete menu and requests the list. A successful load
 * replaces messageList and feeds the adapter; a successful delete removes the swiped model from
 * messageList and refreshes. Code "1" means success, "-1" shows a toast through the host activity,
 * and any other code shows a global toast.
 */
package net.dravator.xwxc.activity.main.my.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import net.dravator.xwxc.activity.main.my.adapter.MessageAdapter;
import net.dravator.xwxc.activity.main.my.model.MessageModel;
import net.dravator.xwxc.activity.swipemenu.SwipeMenu;
import net.dravator.xwxc.activity.swipemenu.SwipeMenuCreator;
import net.dravator.xwxc.activity.swipemenu.SwipeMenuItem;
import net.dravator.xwxc.activity.swipemenu.SwipeMenuListView;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.MessageDelRes;
import net.dravator.xwxc.activity.webservice.response.MessageListRes;
import net.dravator.xwxc.activity.widget.NoDataView;

/**
 * 消息通知页面"系统消息"tab页fragment
 */
public class SystemMessageFragment extends LoadingFragment {

    /**
     * Set by the cast in onAttach, so attaching to any other activity type throws
     * ClassCastException. Serves as the context for menu items and shows code "-1" toasts.
     */
    private MessageNotifyActivity activity;
    /**
     * Kept across view recreation so that the layout is inflated and bound only once.
     */
    private View rootView;
    @BindView(R.id.swipeMenuListView)
    SwipeMenuListView swipeMenuListView;
    @BindView(R.id.noDataView)
    NoDataView noDataView;
    /**
     * Starts empty and unused by the adapter until a load succeeds and replaces it with the
     * server's list; deletes then shrink it.
     */
    private List<MessageModel> messageList;
    private MessageAdapter adapter;
    private Unbinder unbinder;
    /**
     * The login model id as text, read in initData and sent with both list and delete requests.
     */
    private String userId;
    /**
     * Passed to both getMessageList and deleteMessage.
     */
    private String messageType = "2";  // 系统消息类型

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MessageNotifyActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 复用已创建的视图，先从原父布局中移除
        if (null == rootView) {
            // Inflated without a parent, leaving the fragment manager to attach it; binding here
            // fills swipeMenuListView and noDataView before init touches them.
            rootView = inflater.inflate(R.layout.fragment_system_message, null);
            unbinder = ButterKnife.bind(this, rootView);
        } else {
            // A view still held by the previous container would throw when it is added again, so
            // it is detached first.
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs on each activity creation, so a reused view still gets a new adapter, menu and
        // request.
        init();
    }

    /**
     * Order matters: initData reads userId and sets the adapter before loadMessages sends userId
     * and later hands the result to that adapter.
     */
    private void init() {
        initData();
        initMenu();
        loadMessages();
    }

    private void initData() {
        // Requires a stored login model; the id goes through String.valueOf, so an id of 42 is
        // sent as "42".
        userId = String.valueOf(AppPrefs.getLoginModel(WZXCApplication.instance).getId());
        messageList = new ArrayList<>();
        adapter = new MessageAdapter();
        swipeMenuListView.setAdapter(adapter);
    }

    private void initMenu() {
        // 创建滑出菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Each row gets a single red delete item; onMenuItemClick ignores the item index
                // and always deletes.
                SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
                deleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.color_c20000)));
                // 60dp converted to pixels, which is 180 px at a density of 3.0.
                deleteItem.setWidth(dpToPx(60));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        // 设置滑出菜单创建器
        swipeMenuListView.setMenuCreator(creator);
        // 设置滑出菜单点击器
        swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The row's model supplies the message id sent with the delete request.
                final MessageModel model = adapter.getMessage(position);
                WebServiceApi.deleteMessage(new ResponseListener<MessageDelRes>() {
                    @Override
                    public void onSuccess(MessageDelRes res) {
                        if (res != null) {
                            if (res.getCode().equals("1")) {
                                // Removes the swiped model itself, so rows removed while the
                                // request was in flight do not shift it.
                                messageList.remove(model);
                                adapter.notifyDataSetChanged();
                                // If deletes empty the list, the fragment switches to the no-data
                                // view, as it does after an empty load.
                                if (messageList.size() == 0) {
                                    showNoData();
                                }
                            } else if (res.getCode().equals("-1")) {
                                activity.showToast(res.getMessage());
                            } else {
                                ToastUtil.showToast(res.getMessage());
                            }
                        } else {
                            ToastUtil.showToast("程序开一个小差～!");
                        }
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtil.showToast(error);
                    }
                }, userId, model.getId(),messageType);

            }
        });
    }

    /**
     * dp转px
     */
    private int dpToPx(int dp) {
        // applyDimension returns a float that the cast truncates; 60dp at a density of 2.625 gives
        // 157.5, stored as 157.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    private void loadMessages() {
        // When offline, no request is made and the no-network state is shown instead.
        if (WZXCApplication.instance.isNetworkConnected()) {
            WebServiceApi.getMessageList(new ResponseListener<MessageListRes>() {
                @Override
                public void onSuccess(MessageListRes res) {
                    // unbind in onDestroy nulls noDataView, so a response that arrives after
                    // destruction is dropped, including its toasts.
                    if (noDataView != null) {
                        if (res != null) {
                            if (res.getCode().equals("1")) {
                                // Code "1" with null or empty data shows the no-data view rather
                                // than an empty list.
                                if (res.getData() != null && res.getData().size() > 0) {
                                    noDataView.setVisibility(View.GONE);
                                    swipeMenuListView.setVisibility(View.VISIBLE);
                                    // Replaces the field, so later deletes act on the server's
                                    // list.
                                    messageList = res.getData();
                                    adapter.setMessages(messageList);
                                }else{
                                    showNoData();
                                }
                            } else if (res.getCode().equals("-1")) {
                                activity.showToast(res.getMessage());
                            } else {
                                ToastUtil.showToast(res.getMessage());
                            }
                        } else {
                            ToastUtil.showToast("程序开一个小差～!");
                        }
                    }

                }

                @Override
                public void onError(String error) {
                    ToastUtil.showToast(error);
                }
            }, userId,messageType);
        }else{
            showNoNetwork();
        }
    }

    /**
     * Swaps visibility from the list to the placeholder, and does nothing once the views are
     * unbound.
     */
    private void showNoData(){
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setNoDataImage(R.drawable.iv_no_collect);
            noDataView.setNoDataText("没有消息需要批阅～!");
            swipeMenuListView.setVisibility(View.GONE);
        }
    }

    /**
     * Same visibility swap as showNoData, but with the network image and text.
     */
    private void showNoNetwork(){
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
        // Page start and end use the same name, so onResume and onPause must stay paired.
        MobclickAgent.onPageStart("SystemMessageFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SystemMessageFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound views; unbinder is assigned only in onCreateView, so this relies on the
        // view having been created.
        unbinder.unbind();
    }


}
