/*
 * Shows the logged-in user's messages with status "1" in a swipe-to-delete list, and swaps in an
 * empty-state view when there is no data or no network. Once the host activity exists, init reads
 * the user id, attaches an empty adapter, installs a one-item delete menu and requests the list. A
 * successful list response becomes the shared messages field and the adapter's data. A successful
 * delete removes the swiped message from that same list. The view is inflated and bound once per
 * instance and reused when the fragment's view is recreated, then unbound in onDestroy.
 */
package net.dravator.xwxc.activity.main.my.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.LoadingFragment;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.main.my.activity.MessageNotifyActivity;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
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

public class CheckMessageFragment extends LoadingFragment {
    @BindView(R.id.swipeMenuListView)
    SwipeMenuListView swipeMenuListView;
    @BindView(R.id.noDataView)
    NoDataView noDataView;

    private View rootView;
    private Unbinder unbinder;
    private MessageNotifyActivity activity;
    private java.util.List<MessageModel> messages;
    private CheckFragmentAdapter adapter;
    /**
     * Sent unchanged with both the list request and every delete request.
     */
    private String status = "1";
    /**
     * Falls back to "0" when no login model is stored, and both requests still go out with that
     * id.
     */
    private String userId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException for any other host. The reference supplies the swipe
        // item's context and the toast used for code "-1".
        this.activity = (MessageNotifyActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Caching the root means inflation and ButterKnife.bind happen only once, so the unbinder
        // is created once and matches the single unbind in onDestroy.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_check_message, null);
            unbinder = ButterKnife.bind(this, rootView);
        } else {
            // reuse the cached view, detaching it from its previous parent
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // A view can have only one parent, so the reused root is removed from the old
            // container before it is returned to the new one.
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        // initData must come first, because the menu's delete callback and loadMessages both read
        // userId and adapter.
        initData();
        setupMenu();
        loadMessages();
    }

    private void initData() {
        LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
        if (loginModel != null) {
            userId = String.valueOf(loginModel.getId());
        } else {
            userId = "0";
        }
        messages = new ArrayList<>();
        adapter = new CheckFragmentAdapter();
        swipeMenuListView.setAdapter(adapter);
    }

    private void setupMenu() {

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // The menu creator is called for list rows, and each row gets a single red delete
                // button 60 dp wide.
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        activity);
                deleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.color_c20000)));
                deleteItem.setWidth(dipToPx(60));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        swipeMenuListView.setMenuCreator(creator);
        swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The model is fetched when the item is clicked and captured as final, so the
                // callback removes that object even if positions shift before the response
                // arrives.
                final MessageModel model = adapter.getMessage(position);
                WebServiceApi.deleteMessage(new ResponseListener<MessageDelRes>() {
                    @Override
                    public void onSuccess(MessageDelRes response) {
                        if (response != null) {
                            if (response.getCode().equals("1")) {
                                // Removal works on the adapter's data only because loadMessages
                                // gave the adapter this same list object.
                                messages.remove(model);
                                adapter.notifyDataSetChanged();
                                // Deleting the last message switches to the empty state, just as
                                // an empty list response does.
                                if(messages.size()==0){
                                    showNoData();
                                }
                            } else if (response.getCode().equals("-1")) {
                                // Code "-1" goes through the host activity's toast. Any other
                                // code, and a null response, use ToastUtil.
                                activity.showToast(response.getMessage());
                            } else {
                                ToastUtil.showToast(response.getMessage());
                            }
                        } else {
                            ToastUtil.showToast("程序开一个小差～!");
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.showToast(errorMsg);
                    }
                }, userId, model.getId(), status);
            }

        });
    }

    private int dipToPx(int dpValue) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // applyDimension multiplies by the screen density and the cast truncates. For example, 60
        // dp at density 1.5 gives 90 px, and at 2.0 gives 120 px.
        int result = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, displayMetrics));
        return result;
    }

    private void loadMessages() {
        // When isNetworkConnected() is false, no request is made and the no-network state is shown.
        if (WZXCApplication.instance.isNetworkConnected()) {
            WebServiceApi.getMessageList(new ResponseListener<MessageListRes>() {
                @Override
                public void onSuccess(MessageListRes response) {
                    // After onDestroy the unbind has nulled the views, so a late response is
                    // ignored here, while onError only shows a toast and needs no guard.
                    if (noDataView != null) {
                        if (response != null) {
                            if (response.getCode().equals("1")) {
                                // A null data list and an empty one are treated alike and both
                                // show the empty state.
                                if (response.getData() != null && response.getData().size() > 0) {
                                    noDataView.setVisibility(View.GONE);
                                    swipeMenuListView.setVisibility(View.VISIBLE);
                                    // The list the adapter receives becomes the one the delete
                                    // handler removes from.
                                    messages = response.getData();
                                    adapter.setMessages(messages);
                                } else {
                                    showNoData();
                                }
                            } else if (response.getCode().equals("-1")) {
                                activity.showToast(response.getMessage());
                            } else {
                                ToastUtil.showToast(response.getMessage());
                            }
                        } else {
                            ToastUtil.showToast("程序开一个小差～!");
                        }
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    ToastUtil.showToast(errorMsg);
                }
            }, userId, status);
        } else {
            // Without a network, no request is sent, and the list stays hidden behind the
            // no-network image.
            showNoNetwork();
        }
    }

    /**
     * This and showNoNetwork share one view and differ only in image and text. Both keep the list
     * and empty view mutually exclusive, and both do nothing once the views are unbound.
     */
    private void showNoData() {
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
        // The start and end calls use the same page name, so the analytics library can pair resume
        // and pause into one page visit.
        MobclickAgent.onPageStart("CheckMessageFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CheckMessageFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding happens here rather than when the view is destroyed, because the cached root
        // and its bindings outlive each view recreation.
        unbinder.unbind();
    }

}
