/*
 * Shows a paged, pull-to-refreshable list of WatchAndChatModel items for the scene held by the
 * hosting SceneDetailActivity, and opens a comment screen or login screen on tap. Setup runs in a
 * fixed order: onAttach stores the host, onCreateView inflates and binds once, and
 * onActivityCreated builds the list, configures the refresh header and requests page 1. Each
 * response from WebServiceApi.watchAndChat either replaces (page 1) or extends the shared
 * watchAndChatModels list and advances page. The scroll callbacks request the next page only when
 * the user stops at the last row, hasMore is set and the loaded count is a whole multiple of
 * pageSize.
 */
package net.dravator.xwxc.activity.main.hot.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.LoadingFragment;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.main.hot.activity.CommentActivity;
import net.dravator.xwxc.activity.main.hot.activity.SceneDetailActivity;
import net.dravator.xwxc.activity.main.hot.adapter.WatchAndChatFragmentAdapter;
import net.dravator.xwxc.activity.main.hot.model.WatchAndChatModel;
import net.dravator.xwxc.activity.main.my.activity.LoginActivity;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.WatchAndChatRes;
import net.dravator.xwxc.activity.widget.NoDataView;
import net.dravator.xwxc.activity.widget.refresh.CusPtrClassicFrameLayout;
import net.dravator.xwxc.activity.widget.refresh.CustomerNoOutViewUIHeader;

/**
 * Acts as its own scroll listener; initList registers it, and onScroll feeds lastVisibleItem to
 * onScrollStateChanged.
 */
public class WatchAndChatFragment extends LoadingFragment implements AbsListView.OnScrollListener {

    @BindView(R.id.cusPtrClassicFrameLayout)
    CusPtrClassicFrameLayout cusPtrClassicFrameLayout;
    @BindView(R.id.loadMoreListView)
    ListView loadMoreListView;
    @BindView(R.id.noDataView)
    NoDataView noDataView;
    @BindView(R.id.rlWatchAndChat)
    RelativeLayout rlWatchAndChat;
    @BindView(R.id.ivWatchAndChat)
    ImageView ivWatchAndChat;
    @BindView(R.id.tvWatchAndChat)
    TextView tvWatchAndChat;
    /**
     * Cached across onCreateView calls so the inflated views and their bindings are reused instead
     * of rebuilt.
     */
    private View rootView;
    private Unbinder unbinder;

    private CustomerNoOutViewUIHeader header;
    private SceneDetailActivity activity;

    private WatchAndChatFragmentAdapter adapter;
    private List<WatchAndChatModel> watchAndChatModels;

    /**
     * Placeholder until initList copies the real value from the host activity.
     */
    private String currentUserId = "0";
    private String sceneId = "0";
    /**
     * Index of the last visible row, written by onScroll and read when scrolling stops.
     */
    private int lastVisibleItem = 0;
    /**
     * Next page to request, 1-based; after pages 1 and 2 both return data it holds 3.
     */
    private int page = 1;
    /**
     * Never sent to the server; only used to tell whether the last loaded page was full.
     */
    private int pageSize = 20;
    /**
     * Cleared when a later page comes back empty, which stops further load-more attempts; reset by
     * refresh and the first load.
     */
    private boolean hasMore = true;
    /**
     * 列表底部布局
     */
    private View footerView;


    @Override
    public void onAttach(Activity mActivity) {
        super.onAttach(mActivity);
        // Ties this fragment to SceneDetailActivity; any other host fails here with a
        // ClassCastException.
        activity = (SceneDetailActivity) mActivity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_watch_and_chat, null);
            // Binding happens only with the first inflation, so unbinder always refers to the
            // cached rootView.
            unbinder = ButterKnife.bind(this, rootView);
        } else {
            // 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，
            // 要不然会发生这个rootView已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding is tied to fragment destruction rather than view destruction, matching the
        // cached rootView that outlives individual view recreations.
        unbinder.unbind();
    }


    /**
     * 初始化数据
     */
    private void init() {
        // initList must run first: it sets sceneId and the adapter, which loadData and the
        // response handler depend on.
        initList();
        initRefresh();
        loadFirstPage();
    }

    /**
     * 初始化列表相关的配置（adapter，footerView）
     */
    private void initList() {
        watchAndChatModels = new ArrayList<WatchAndChatModel>();
        adapter = new WatchAndChatFragmentAdapter();

        loadMoreListView.setAdapter(adapter);
        currentUserId = activity.getCurrentUserId();
        sceneId = activity.getSceneId();

        // Inflated once and reused; it is added only while a load-more request is pending and
        // removed by both response callbacks.
        footerView = LayoutInflater.from(activity).inflate(R.layout.load_more_footer, null);

        loadMoreListView.setOnScrollListener(this);
    }


    /**
     * 初始化下拉刷新控件
     */
    private void initRefresh() {
        // header
        header = new CustomerNoOutViewUIHeader(activity);
        cusPtrClassicFrameLayout.setHeaderView(header);
        // The header is registered as a UI handler as well so it can react to pull and refresh
        // progress.
        cusPtrClassicFrameLayout.addPtrUIHandler(header);
        // some config
        cusPtrClassicFrameLayout.disableWhenHorizontalMove(true);
        cusPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
        // reload the first page on pull-to-refresh
        cusPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull resets paging so the response replaces the list; show is false because
                // the pull header already indicates progress.
                hasMore = true;
                page = 1;
                loadData(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
                // Allows a pull only when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view2);
            }
        });
    }


    private void loadFirstPage() {
        hasMore = true;
        page = 1;
        // Only the initial load shows the full loading indicator.
        loadData(true);
    }


    public void loadData(final boolean show) {
        // When offline no request is made and the list area is swapped for the no-network view.
        if (WZXCApplication.instance.isNetworkConnected()) {

            if (show) {
                showLoading();
            }

            WebServiceApi.watchAndChat(new ResponseListener<WatchAndChatRes>() {

                @Override
                public void onSuccess(WatchAndChatRes watchAndChatRes) {
                    // The response can arrive after unbind has nulled the bound fields; the null
                    // check skips all UI work then.
                    if (cusPtrClassicFrameLayout != null) {
                        dismissLoading();
                        cusPtrClassicFrameLayout.refreshComplete();
                        loadMoreListView.removeFooterView(footerView);
                        if (watchAndChatRes != null) {
                            // Only code "1" is treated as success; any other code shows the
                            // server's message and leaves the list and page unchanged.
                            if (watchAndChatRes.getCode().equals("1")) {
                                if (watchAndChatRes.getData() != null && watchAndChatRes.getData().size() > 0) {
                                    cusPtrClassicFrameLayout.setVisibility(View.VISIBLE);
                                    loadMoreListView.setVisibility(View.VISIBLE);
                                    noDataView.setVisibility(View.GONE);
                                    List<WatchAndChatModel> watchAndChatModels = watchAndChatRes.getData();
                                    // A page other than 1 appends, while page 1 clears first so a
                                    // refresh drops stale rows.
                                    if (page != 1) {
                                        WatchAndChatFragment.this.watchAndChatModels.addAll(watchAndChatModels);
                                        adapter.setItems(WatchAndChatFragment.this.watchAndChatModels);
                                    } else {
                                        WatchAndChatFragment.this.watchAndChatModels.clear();
                                        WatchAndChatFragment.this.watchAndChatModels.addAll(watchAndChatModels);
                                        adapter.setItems(WatchAndChatFragment.this.watchAndChatModels);
                                    }
                                    // Advanced only after a non-empty page, so 20 rows on page 1
                                    // make the next request page 2.
                                    page++;
                                } else {
                                    // An empty page 1 means nothing exists yet; an empty later
                                    // page shows the notice once and then blocks further loading.
                                    if (page == 1) {
                                        //显示无数据页面
                                        showNoData();
                                    } else if (hasMore) {
                                        hasMore = false;
                                        Toast.makeText(activity, "没有更多的数据了～!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                ToastUtil.showToast(watchAndChatRes.getMessage());
                            }
                        } else {
                            ToastUtil.showToast("程序开一个小差～!");
                        }
                    }
                }

                @Override
                public void onError(String str) {
                    if (cusPtrClassicFrameLayout != null) {
                        // Errors also end the refresh and remove the footer; page is not advanced,
                        // so the next attempt requests the same page.
                        cusPtrClassicFrameLayout.refreshComplete();
                        dismissLoading();
                        loadMoreListView.removeFooterView(footerView);
                        ToastUtil.showToast(str);
                    }
                }
            }, sceneId, String.valueOf(page));
        } else {
            showNoNetwork();
        }
    }


    private void showNoData() {
        cusPtrClassicFrameLayout.setVisibility(View.GONE);
        loadMoreListView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setNoDataImage(R.drawable.iv_no_report);
        noDataView.setNoDataText("还没有人发表评论\n点击左下角的\"说点什么\",\n做第一个发言人");
    }

    private void showNoNetwork() {
        cusPtrClassicFrameLayout.setVisibility(View.GONE);
        loadMoreListView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setNoDataImage(R.drawable.iv_no_network);
        noDataView.setNoDataText("网络不可用～!");
    }


    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        int itemsLastIndex = adapter.getCount() - 1;    //数据集最后一项的索引
        int lastIndex = itemsLastIndex;
        if (scrollState == SCROLL_STATE_IDLE && lastVisibleItem == lastIndex && hasMore) {
            if (watchAndChatModels != null) {
                int itemsNum = watchAndChatModels.size();
                // With pageSize 20, 40 items gives remainder 0 and loads more, 35 items means the
                // last page was short and nothing is requested, and 0 items returns early.
                int pageNum = itemsNum % pageSize;
                if (itemsNum == 0 || pageNum != 0) {
                    return;
                }
                // The footer shows progress until either callback removes it.
                loadMoreListView.addFooterView(footerView);
                loadData(false);
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // First visible 10 with 8 rows on screen gives 17.
        lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
    }


    @OnClick({R.id.rlWatchAndChat, R.id.ivWatchAndChat, R.id.tvWatchAndChat})
    void skipCommentActivity() {
        // Without a login the user is sent to the login screen instead of the comment screen.
        if (!AppPrefs.isLoggedIn(WZXCApplication.instance)) {
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
        } else {
            LoginModel userInfo = AppPrefs.getLoginModel(WZXCApplication.instance);
            // If no stored login model exists, the tap does nothing.
            if (userInfo != null) {
                String userId = String.valueOf(userInfo.getId());
                String uiNick = userInfo.getUiNick();
                // The comment type is fixed at 1 and the scene id is the comment target; all
                // extras are passed as strings.
                String commentTypeStr = String.valueOf(1);
                String commentIdStr = String.valueOf(sceneId);
                Intent intent = new Intent(activity, CommentActivity.class);
                intent.putExtra("from", "watchAndchat");
                intent.putExtra("commentType", commentTypeStr);
                intent.putExtra("commentId", commentIdStr);
                intent.putExtra("userId", userId);
                intent.putExtra("userNickName", uiNick);
                intent.putExtra("commentSecId", "0");
                intent.putExtra("toUserId", "0");
                startActivity(intent);
            }
        }

    }


    public int getPage() {
        return page;
    }

    /**
     * Lets a caller change which page the next loadData request fetches.
     */
    public void setPage(int page) {
        this.page = page;
    }


    public void scrollToTop() {
        // Jumps to the first row without animating.
        loadMoreListView.setSelection(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so analytics records time on this page.
        MobclickAgent.onPageStart("WatchAndChatFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WatchAndChatFragment");
        // Stops any running refresh animation so it is not left spinning while paused; the field
        // is null after unbind.
        if (cusPtrClassicFrameLayout != null) {
            cusPtrClassicFrameLayout.refreshComplete();
        }
    }
}
