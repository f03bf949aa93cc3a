/*
 * Shows a paged list of the current user's reports, requested with the fixed last argument "4".
 * The first page loads when the view is first created, and later pages load when scrolling stops
 * at the bottom. The page counter, the reports list and the footer view are shared between the
 * request callbacks and the scroll handler. While the footer is attached, further loads are
 * blocked until a response removes it. Empty, no-network and server-message cases replace the list
 * or annotate it.
 */
package net.dravator.xwxc.activity.main.my.personal;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.main.my.adapter.CheckFalseFragmentAdapter;
import net.dravator.xwxc.activity.main.my.model.UserReportModel;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.UserReportListRes;
import net.dravator.xwxc.activity.widget.NoDataView;

/**
 * 个人审核未过的爆料
 */
public class CheckFalseFragment extends BaseFragment implements AbsListView.OnScrollListener {

    /**
     * Set in onAttach by casting the host, so a host other than Personal2Activity throws
     * ClassCastException there.
     */
    private Personal2Activity activity;

    /**
     * Kept across onCreateView calls, so the hierarchy, bindings and loaded pages survive when the
     * fragment's view is recreated.
     */
    private View rootView;
    private Unbinder unbinder;
    @BindView(R.id.lvCheckFalse)
    ListView lvCheckFalse;
    @BindView(R.id.noDataView)
    NoDataView noDataView;

    private CheckFalseFragmentAdapter adapter;
    private List<UserReportModel> reports;
    /**
     * Adapter position of the last row on screen, written by onScroll and compared with the item
     * count in onScrollStateChanged.
     */
    private int lastVisibleItem = 0;
    private View footerView, headerView;

    // 分页参数
    private int page = 1;
    /**
     * Another page is requested only when the loaded count is an exact multiple of this value: 20
     * items load more, 17 do not.
     */
    private int pageSize = 10;
    /**
     * Cleared the first time a later page comes back empty, which stops all further
     * scroll-triggered loads and shows the no-more-data toast once.
     */
    private boolean hasMore = true;

    private String userId = "";


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (Personal2Activity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, binding and the first load happen only on the first call; later calls reuse
        // rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_check_false, null);
            unbinder = ButterKnife.bind(this, rootView);
            initialize();
        } else {
            // A reused rootView may still sit in its previous container, and adding a view that
            // already has a parent throws IllegalStateException, so it is detached first.
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initialize() {
        setupViews();
        loadReports();
    }

    private void setupViews() {
        // Needs onAttach to have run, since the id comes from the host activity; it is passed
        // twice to the request.
        userId = activity.getCurrentUserId();
        reports = new ArrayList<>();

        adapter = new CheckFalseFragmentAdapter();
        lvCheckFalse.setAdapter(adapter);

        footerView = LayoutInflater.from(activity).inflate(R.layout.load_more_footer, null);
        headerView = LayoutInflater.from(activity).inflate(R.layout.headview_report_personal, null);
        lvCheckFalse.addHeaderView(headerView);
        lvCheckFalse.setOnScrollListener(this);
    }


    private void loadReports() {

        // When isNetworkConnected() is false, no request is made and the no-network placeholder is shown
        // instead.
        if (WZXCApplication.instance.isNetworkConnected()) {
            showLoading();
            // page is read when the request is built and is advanced only in onSuccess, so it
            // always names the page not yet loaded.
            WebServiceApi.getUserReportList(new ResponseListener<UserReportListRes>() {
                @Override
                public void onSuccess(UserReportListRes res) {
                    dismissLoading();
                    // The response can arrive after onDestroy has unbound the views and left these
                    // fields null, so the callback stops here.
                    if (lvCheckFalse == null) {
                        return;
                    }
                    // Removes the loading footer added by onScrollStateChanged, which re-enables
                    // the next scroll-triggered load.
                    lvCheckFalse.removeFooterView(footerView);

                    if (res != null) {
                        if (res.getCode().equals("1")) {
                            if (res.getData() != null && res.getData().size() > 0) {
                                lvCheckFalse.setVisibility(View.VISIBLE);
                                noDataView.setVisibility(View.GONE);
                                List<UserReportModel> datas = res.getData();
                                // Page 1 replaces the list so a fresh load does not duplicate
                                // rows; later pages append.
                                if (page != 1) {
                                    reports.addAll(datas);
                                    adapter.setReportData(reports, userId);
                                } else {
                                    reports.clear();
                                    reports.addAll(datas);
                                    adapter.setReportData(reports, userId);
                                }
                                // Advanced only after a non-empty page, so an empty or failed
                                // response leaves page unchanged.
                                page++;
                            } else {
                                if (page == 1) {
                                    showEmpty();
                                } else {
                                    if (hasMore) {
                                        hasMore = false;
                                        Toast.makeText(activity, "没有更多的数据了～!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } else if (res.getCode().equals("-1")) {
                            // Code "-1" goes to the host activity with the server message; any
                            // other code just shows that message as a toast.
                            activity.notifyAndShowMessage(res.getMessage());
                        } else {
                            ToastUtil.showToast(res.getMessage());
                        }
                    } else {
                        ToastUtil.showToast("程序开一个小差～!");
                    }
                }

                @Override
                public void onError(String msg) {
                    dismissLoading();
                    if (lvCheckFalse == null) {
                        return;
                    }
                    // page stays the same, so scrolling to the bottom again retries the failed
                    // page.
                    lvCheckFalse.removeFooterView(footerView);
                }
            }, userId, userId, String.valueOf(page), "4");


        } else {
            showNoNetwork();
        }
    }

    private void showEmpty() {
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setNoDataImage(R.drawable.iv_no_report);
        noDataView.setNoDataText("这里什么都没有～!");
        lvCheckFalse.setVisibility(View.GONE);
    }

    private void showNoNetwork() {
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setNoDataImage(R.drawable.iv_no_network);
        noDataView.setNoDataText("网络不可用～!");
        lvCheckFalse.setVisibility(View.GONE);
    }

    /**********************************
     * OnScrollListener
     *********************************/
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // view.getCount() counts the header and any attached footer: with one header and 10
        // reports it is 11, so the last row is position 10.
        int totalItemCount = view.getCount();
        // Scroll state 0 is AbsListView.SCROLL_STATE_IDLE, so loading starts only once scrolling
        // stops with the last row on screen.
        if (scrollState == 0 && lastVisibleItem == totalItemCount - 1 && hasMore && reports != null) {
            // With 20 reports, 20 % 10 is 0 and page 3 is requested; with 17 reports, 17 % 10 is 7
            // and nothing happens.
            if (reports.size() % pageSize != 0 || reports.size() == 0 || lvCheckFalse.getFooterViewsCount() > 0) {
                // 不够一页不加载
            } else {
                // The footer is added before the request, so a second idle event during loading
                // finds it and starts no other request.
                lvCheckFalse.addFooterView(footerView);
                loadReports();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
    }

    /**********************************
     * OnPause OnResume 方法
     *******************************/
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CheckFalseFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CheckFalseFragment");
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the bound views, which is what makes the response callbacks return early after
        // destruction.
        unbinder.unbind();
    }

    /**********************************
     * 常规操作
     ***************************/
    @Override
    public View getScrollableView() {
        return lvCheckFalse;
    }
}
