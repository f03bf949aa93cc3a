/*
 * Shows the user's collected items as a paged, pull-to-refresh list, where swiping a row reveals a
 * delete action and tapping a row opens its detail screen. onCreate binds views, registers with
 * EventBus, and runs initData, initSwipeMenu, initRefresh and then the first resetAndLoad.
 * loadCollects is the single fetch path: the initial load, pull-to-refresh and CollectUpdateEvent
 * set pageNo to 1 first, while scrolling to the bottom requests the current pageNo. pageNo,
 * hasMore, collectList and removedCount are shared by the fetch callback, the swipe-delete
 * callback and the scroll listener.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.main.event.CollectUpdateEvent;
import net.dravator.xwxc.activity.main.event.LoginExpiredEvent;
import net.dravator.xwxc.activity.main.hot.activity.SceneDetailActivity;
import net.dravator.xwxc.activity.main.my.adapter.MyCollectAdapter;
import net.dravator.xwxc.activity.main.my.model.CollectModel;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.swipemenu.SwipeMenu;
import net.dravator.xwxc.activity.swipemenu.SwipeMenuCreator;
import net.dravator.xwxc.activity.swipemenu.SwipeMenuItem;
import net.dravator.xwxc.activity.swipemenu.SwipeMenuListView;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.CollectRes;
import net.dravator.xwxc.activity.webservice.response.UserCollectRes;
import net.dravator.xwxc.activity.widget.NoDataView;
import net.dravator.xwxc.activity.widget.refresh.CusPtrClassicFrameLayout;
import net.dravator.xwxc.activity.widget.refresh.CustomerNoOutViewUIHeader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The scroll listener interface drives load-more; initData registers it on the list.
 */
public class MyCollectActivity extends BaseActivity implements AbsListView.OnScrollListener {
    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.cusPtrClassicFrameLayout)
    CusPtrClassicFrameLayout cusPtrClassicFrameLayout; // 下拉刷新

    @BindView(R.id.swipeMenuListView)
    SwipeMenuListView swipeMenuListView;

    @BindView(R.id.noDataView)
    NoDataView noDataView;

    // 辅助
    private CustomerNoOutViewUIHeader refreshHeader;
    private MyCollectAdapter adapter;
    /**
     * Backing list for the adapter, passed through setItems. Page 1 replaces its contents, later
     * pages append, and swipe deletes remove from it.
     */
    private List<CollectModel> collectList;
    private LoginModel loginModel;
    private String userId;

    private View loadMoreFooter;
    /**
     * Written by onScroll and read by onScrollStateChanged to tell whether the last row is on
     * screen.
     */
    private int lastVisibleItem = 0;

    /**
     * Next page to request. It starts at 1 and rises only after a non-empty page arrives.
     */
    private int pageNo = 1;
    /**
     * Used only in the load-more check, to decide whether the rows loaded so far fill whole pages.
     */
    private int pageSize = 10;

    /**
     * Cleared when a later page comes back empty, and set again on every reload from page 1.
     */
    private boolean hasMore = true; // 是否有更多

    // Items deleted by swipe since page 1 was last loaded.
    private int removedCount = 0;

    /**
     * Reloads from page 1 when collections change elsewhere and allows load-more again. The null
     * check skips events that arrive before initData has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCollectEventBus(CollectUpdateEvent event) {
        if (collectList != null) {
            pageNo = 1;
            hasMore = true;
            showLoading(false);
            loadCollects();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        initData();
        initSwipeMenu();
        initRefresh();
        resetAndLoad();
    }

    private void initData() {
        tvTitle.setText("我的收藏");

        loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
        // userId is read once here and reused for every list request, delete and detail screen.
        userId = String.valueOf(loginModel.getId());

        collectList = new ArrayList<>();
        adapter = new MyCollectAdapter();
        swipeMenuListView.setAdapter(adapter);
        // The footer is inflated once. It is added to the list only while a load-more request runs
        // and is removed when the response or error arrives.
        loadMoreFooter = LayoutInflater.from(this).inflate(R.layout.load_more_footer, null);
        swipeMenuListView.setOnScrollListener(this);
    }

    private void initSwipeMenu() {
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu swipeMenu) {
                SwipeMenuItem swipeMenuItem = new SwipeMenuItem(MyCollectActivity.this);
                swipeMenuItem.setBackground(new ColorDrawable(getResources().getColor(R.color.color_c20000)));
                // 60dp is converted to pixels; at a density of 3 that gives 180px.
                swipeMenuItem.setWidth(dpToPx(60));
                swipeMenuItem.setTitle("删除");
                swipeMenuItem.setTitleSize(18);
                swipeMenuItem.setTitleColor(Color.WHITE);
                swipeMenu.addMenuItem(swipeMenuItem);
            }
        };
        // set creator
        swipeMenuListView.setMenuCreator(swipeMenuCreator);
        swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The model is looked up before the request, so the callback keeps the object
                // rather than a position that could go stale.
                final CollectModel collectModel = adapter.getCollectModel(position);
                WebServiceApi.collect(new ResponseListener<CollectRes>() {
                    @Override
                    public void onSuccess(CollectRes collectRes) {
                        if (collectRes != null) {
                            if (collectRes.getCode().equals("1")) {
                                ToastUtil.showToast("已删除");
                                // Removes the swiped item itself, so rows removed while the
                                // request was in flight do not shift it.
                                collectList.remove(collectModel);
                                // Counting the deleted rows keeps the load-more check treating
                                // them as rows the server already returned.
                                removedCount++;
                                adapter.notifyDataSetChanged();
                                // When deletes empty the list, the empty view is shown without
                                // reloading.
                                if (collectList.size() == 0) {
                                    showEmptyView();
                                }
                            } else {
                                ToastUtil.showToast(collectRes.getMessage());
                            }
                        } else {
                            ToastUtil.showToast("程序开一个小差～!");
                        }
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showToast(message);
                    }
                }, String.valueOf(userId), collectModel.getId(), "2");
            }
        });
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    private void initRefresh() {
        refreshHeader = new CustomerNoOutViewUIHeader(this);
        cusPtrClassicFrameLayout.setHeaderView(refreshHeader);
        cusPtrClassicFrameLayout.addPtrUIHandler(refreshHeader);
        cusPtrClassicFrameLayout.disableWhenHorizontalMove(true);

        // The header stays visible while a refresh is running.
        cusPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);

        cusPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // loading from server
                hasMore = true;
                pageNo = 1;
                loadCollects();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // The pull is allowed only when the library's default check says the content can
                // be pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }
        });
    }

    // 重置并加载数据
    private void resetAndLoad() {
        hasMore = true;
        pageNo = 1;
        showLoading(false);
        loadCollects();
    }

    private void loadCollects() {
        // When offline, no request is made; the dialog is dismissed and the network-error view
        // replaces the list.
        if (WZXCApplication.instance.isNetworkConnected()) {
            WebServiceApi.userCollect(new ResponseListener<UserCollectRes>() {
                @Override
                public void onSuccess(UserCollectRes userCollectRes) {
                    // The views are checked for null before use; dismissLoading below runs either
                    // way.
                    if (cusPtrClassicFrameLayout != null && swipeMenuListView != null) {
                        // Every response, success or not, ends the pull animation and removes the
                        // load-more footer.
                        cusPtrClassicFrameLayout.refreshComplete();
                        swipeMenuListView.removeFooterView(loadMoreFooter);
                        if (userCollectRes != null) {
                            if (userCollectRes.getCode().equals("1")) {
                                if (userCollectRes.getData() != null && userCollectRes.getData().size() > 0) {
                                    cusPtrClassicFrameLayout.setVisibility(View.VISIBLE);
                                    swipeMenuListView.setVisibility(View.VISIBLE);
                                    noDataView.setVisibility(View.GONE);

                                    List<CollectModel> list = userCollectRes.getData();
                                    // Later pages append. Page 1 replaces the list and resets
                                    // removedCount, because deletes only count against rows loaded
                                    // since page 1.
                                    if (pageNo != 1) {
                                        collectList.addAll(list);
                                        adapter.setItems(collectList);
                                    } else {
                                        collectList.clear();
                                        removedCount = 0;
                                        collectList.addAll(list);
                                        adapter.setItems(collectList);
                                    }

                                    // After pages 1 and 2 have loaded, pageNo is 3.
                                    pageNo++;
                                } else {
                                    // An empty page 1 shows the empty view. An empty later page
                                    // clears hasMore and shows the toast once, because load-more
                                    // stops asking once hasMore is false.
                                    if (pageNo == 1) {
                                        showEmptyView();
                                    } else if (hasMore) {
                                        hasMore = false;
                                        Toast.makeText(MyCollectActivity.this, "没有更多的数据了～!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else if (userCollectRes.getCode().equals("-1")) {
                                // Code "-1" posts LoginExpiredEvent and shows the session-expired
                                // dialog with the server's message.
                                EventBus.getDefault().post(new LoginExpiredEvent());
                                showSessionExpiredDialog(MyCollectActivity.this, userCollectRes.getMessage());
                            } else {
                                ToastUtil.showToast(userCollectRes.getMessage());
                            }
                        } else {
                            ToastUtil.showToast("程序开一个小差～!");
                        }
                    }
                    // The loading dialog is dismissed whatever the response was.
                    dismissLoading();
                }

                @Override
                public void onError(String message) {
                    if (cusPtrClassicFrameLayout != null && swipeMenuListView != null) {
                        cusPtrClassicFrameLayout.refreshComplete();
                        swipeMenuListView.removeFooterView(loadMoreFooter);
                        ToastUtil.showToast(message);
                    }
                    dismissLoading();
                }
            }, String.valueOf(userId), String.valueOf(pageNo));
        } else {
            dismissLoading();
            showNetworkError();
        }
    }

    /**
     * Hiding the refresh layout also removes pull-to-refresh. A CollectUpdateEvent reload that
     * returns rows makes them visible again.
     */
    private void showEmptyView() {
        if (cusPtrClassicFrameLayout != null && swipeMenuListView != null) {
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setNoDataImage(R.drawable.iv_no_collect);
            noDataView.setNoDataText("收藏夹空空如也～!");
            cusPtrClassicFrameLayout.setVisibility(View.GONE);
            swipeMenuListView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same layout as the empty view, with the no-network image and text.
     */
    private void showNetworkError() {
        if (cusPtrClassicFrameLayout != null && swipeMenuListView != null) {
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setNoDataImage(R.drawable.iv_no_network);
            noDataView.setNoDataText("网络不可用～!");
            cusPtrClassicFrameLayout.setVisibility(View.GONE);
            swipeMenuListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load-more is considered only when scrolling comes to rest with the last adapter row
        // visible.
        int itemsLastIndex = adapter.getCount() - 1;    //数据集最后一项的索引
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == itemsLastIndex) {
            // 满足加载下一页的条件
            if (hasMore && collectList != null) {
                // Deleted rows are added back in, so 17 remaining after 3 deletes still counts as
                // 20 and requests the next page.
                int size = collectList.size() + removedCount;
                // Loads more only when the loaded count, including items deleted by swipe, is a
                // non-zero multiple of pageSize. For example, 20 items requests the next page,
                // while 17 means the last page was short and nothing is sent.
                int flag = size % pageSize;
                if (size != 0 && flag == 0) {
                    // add more
                    swipeMenuListView.addFooterView(loadMoreFooter);
                    loadCollects();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Index of the last visible row; a first visible row of 5 with 6 rows visible gives 10.
        lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
    }

    @OnClick(R.id.ivBack)
    void close() {
        finish();
    }

    @OnItemClick(R.id.swipeMenuListView)
    void onItemClick(AdapterView<?> parent, int position) {
        // The item is read from the parent's adapter at the clicked position.
        CollectModel collectModel = (CollectModel) parent.getAdapter().getItem(position);
        // Type "1200002" opens the long-article web view; any other type opens the scene detail
        // screen with the user id and item id.
        if (collectModel.getNsType().equals("1200002")) { // 长文
            String contentImg;
            // 跳转
            Intent intent = new Intent(this, LongDraftWebViewActivity.class);
            // For a video item the video URL and its cover are passed, with a bundled asset used
            // as the cover when none is given, and no content image is sent.
            if (collectModel.getNsHasVod().equals("1")) { // 视频详情页面
                contentImg = "";

                intent.putExtra("videoUrl", collectModel.getNsVodUrl());
                String videoImg = collectModel.getNsVodUrlImg();
                if (TextUtils.isEmpty(videoImg)) {
                    videoImg = "file:///android_asset/lazyload/grey.gif";
                }
                intent.putExtra("videoImgUrl", videoImg);
            } else { // 图文混排
                intent.putExtra("videoUrl", "");
                intent.putExtra("videoImgUrl", "");
                // Without video, both video extras are empty, and the image URL is passed only
                // when getNsHasImg is non-zero.
                if (collectModel.getNsHasImg() == 0) {
                    contentImg = "";
                } else {
                    contentImg = collectModel.getNsImgUrl();
                }
            }

            intent.putExtra("imgUrl", contentImg);
            intent.putExtra("content", collectModel.getNsNewsContent());
            intent.putExtra("title", collectModel.getNsTitle());
            intent.putExtra("releaseDate", collectModel.getReleaseDate());
            intent.putExtra("from", collectModel.getNsNewsSource());
            // collectState is always "1" from this screen, and the item id is sent as sceneId.
            intent.putExtra("collectState", "1");
            intent.putExtra("sceneId", collectModel.getId());
            startActivity(intent);
        } else { // 现场详情
            Intent intent = new Intent(this, SceneDetailActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("sceneId", collectModel.getId());
            startActivity(intent);
        }
    }

    /**
     * Does nothing beyond the superclass call.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }
}
