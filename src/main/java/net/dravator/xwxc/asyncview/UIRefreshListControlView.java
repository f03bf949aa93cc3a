/*
 * A RelativeLayout hosting a pull-to-refresh list that loads pages through RequstWebTask and one
 * shared PageConfig. A pull at the top resets the page counter and starts a refresh, and a pull at
 * the bottom loads the next page. When a load finishes, the next-page callback stops the spinners,
 * may swap the list for a tap-to-retry placeholder, and shows or hides the load-more footer.
 * Callers supply the loading code with setAsyncTaskLister and start loading with execute or
 * headRefreshing.
 */
package net.dravator.xwxc.asyncview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.listviewrefresh.XListView;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.dialog.ToastView;

public class UIRefreshListControlView extends RelativeLayout {

    private UIRefreshListView pullToRefreshListView;

    private RequstWebTask requstWebTask;

    private PageConfig pageConfig;

    /**
     * Only when true can an empty first page from a refresh replace the list with the placeholder;
     * set through hasNotDataView(boolean).
     */
    private boolean hasNotDataView;

    private UINotDataView notDataView;

    private View noDataView;

    /**
     * Allows a head refresh without a network connection, while load-more still requires one.
     */
    private boolean islocateFile = false;

    // 是否有更多数据加载
    private boolean hasLoadMore = true;


    public RequstWebTask getRequstWebTask() {
        return requstWebTask;
    }

    public UIRefreshListControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UIRefreshListControlView(Context context) {
        super(context);
        init();
    }

    public void init() {
        pageConfig = new PageConfig();
        pullToRefreshListView = new UIRefreshListView(getContext(), new UIRefreshListView.IRefreshListener() {

            @Override
            public void headRefreshing() {
                if (noDataView != null) {
                    noDataView.setVisibility(View.GONE);
                }
                // With no network and islocateFile false, no task starts for this pull.
                if (UIApplication.application.isHasNetWork()) {
                    pageConfig.resetCurrPage();
                    requstWebTask.execute(true);
                } else if (islocateFile) {
                    pageConfig.resetCurrPage();
                    requstWebTask.execute(true);
                }
            }

            @Override
            public void endRefreshing() {
                // Load-more needs the network; offline it shows a toast and stops the spinners
                // itself, since no task will reach the next-page callback.
                if (UIApplication.application.isHasNetWork()) {
                    requstWebTask.execute(false);
                } else {
                    ToastView.showToast(R.string.network_error);
                    pullToRefreshListView.stopRefresh();
                }
            }
        });

        setBackgroundColor(Color.parseColor("#f0f0f0"));
        LayoutParams lParam = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        lParam.rightMargin = 0;
        addView(pullToRefreshListView.getListView(), lParam);
        requstWebTask = new RequstWebTask(pageConfig);
        requstWebTask.setCheckhasNextPage(new RequstWebTask.ICheckhasNextPage() {

            @Override
            public void hasNextPage(int size, boolean istRefresh, int page) {
                // Called after every load that was not cancelled, refresh or not, so the header
                // and footer indicators stop here.
                pullToRefreshListView.stopRefresh();
                if (hasNotDataView && size == 0) {
                    // A current page of 1 on a refresh means the first page came back empty; for
                    // example, the counter was reset to 0 and then advanced to 1 by onPreExecute.
                    if ((pageConfig.getCurrPage() == 1) && (istRefresh)) {
                        addNotDataView();
                    }
                }
                // A page of 15 or more items keeps the load-more footer unless
                // setHasLoadMore(false) was called; for example, 15 items shows it and 14 hides
                // it.
                if (pageConfig.checkHasNextPage(size) && hasLoadMore) {
                    pullToRefreshListView.getListView().showLoadMore();
                } else {
                    // The all-loaded toast appears only past page 1, so a short first page hides
                    // the footer without a message.
                    if (page > 1)
                        ToastView.showToast(R.string.str_all_content);
                    pullToRefreshListView.getListView().hideLoadMore();
                }
            }
        });
        notDataView = new UINotDataView(getContext());
    }

    public void updateUI(Object object) {
        requstWebTask.onProgressUpdate(object);
    }

    public void headRefreshing() {
        // Resets the counter and asks the list to start a pull refresh; offline it does nothing
        // unless islocateFile is set.
        if (UIApplication.application.isHasNetWork() || islocateFile) {
            pageConfig.resetCurrPage();
            pullToRefreshListView.getListView().startPullRefresh();
        }
    }

    public void hasNotDataView(boolean hasNotDataView) {
        this.hasNotDataView = hasNotDataView;
    }

    public void addNotDataView() {
        // The placeholder is inflated and added only once; later calls only switch visibility
        // between it and the list.
        if (noDataView == null) {
            noDataView = notDataView.createView(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the placeholder starts a refresh and brings the list back into view.
                    headRefreshing();
                    pullToRefreshListView.getListView().setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            addView(noDataView, params);
            pullToRefreshListView.getListView().setVisibility(View.GONE);
        } else {
            pullToRefreshListView.getListView().setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    public void setAsyncTaskLister(RequstWebTask.IAsyncTaskLister asyncTaskLister) {
        requstWebTask.setAsyncTaskLister(asyncTaskLister);
    }

    /**
     * 执行listview的加载数据，调用此方法
     */
    public void execute() {
        // Loads the next page without resetting the counter or cancelling a running task. Because
        // the refresh flag is false, an empty result here never shows the placeholder.
        requstWebTask.execute(false);
    }

    public UIRefreshListView getPullToRefreshListView() {
        return pullToRefreshListView;
    }

    public boolean isIslocateFile() {
        return islocateFile;
    }

    public void setIslocateFile(boolean islocateFile) {
        this.islocateFile = islocateFile;
    }

    public XListView getListView() {
        return pullToRefreshListView.getListView();
    }

    /**
     * 设置是否有更多数据加载
     * @param hasLoadMore
     */
    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
    }

}
