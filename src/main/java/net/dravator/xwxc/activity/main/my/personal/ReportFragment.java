/*
 * Shows the current user's reports in a paged list fetched from the web service and loads the next
 * page when the user scrolls to the last row. onScroll records the last visible position. When
 * scrolling stops at the end and the last page was full, onScrollStateChanged adds a footer and
 * calls loadReports. The response callback removes the footer, replaces or appends rows, and
 * advances pageIndex, or it shows the empty state or a one-time no-more toast. Without a network,
 * no request is sent and the no-network state replaces the list.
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

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.main.my.adapter.ReportFragmentAdapter;
import net.dravator.xwxc.activity.main.my.model.UserReportModel;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.UserReportListRes;
import net.dravator.xwxc.activity.widget.NoDataView;

public class ReportFragment extends BaseFragment implements AbsListView.OnScrollListener
{
    private View contentView;

    @BindView(R.id.lvReport)
    ListView lvReport;

    @BindView(R.id.noDataView)
    NoDataView noDataView;

    private View headerView;

    private View loadMoreFooter;

    /**
     * Filled from the activity in initList and sent twice as request arguments.
     */
    private String userId = "";

    private ReportFragmentAdapter adapter;

    private List<UserReportModel> reports;

    /**
     * ListView position of the last visible row, with header rows counted, as recorded by
     * onScroll.
     */
    private int lastVisibleItem = 0;

    /**
     * Page number to request next, starting at 1. It advances only after a non-empty page arrives,
     * so a failed or empty request is retried with the same number.
     */
    private int pageIndex = 1;

    /**
     * Used only on the client, to judge whether the last loaded page was full. It is not among the
     * request arguments.
     */
    private int pageSize = 10;

    /**
     * Set to false once a page after the first comes back empty. Nothing shown here sets it back,
     * so scroll loading then stops.
     */
    private boolean hasMore = true;

    private Personal2Activity activity;

    private Unbinder unbinder;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host is not a Personal2Activity.
        this.activity = (Personal2Activity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (contentView == null)
        {
            contentView = inflater.inflate(R.layout.fragment_report, null);
            unbinder = ButterKnife.bind(this, contentView);
            init();
        }
        else
        {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null)
            {
                parent.removeView(contentView);
            }
        }
        return contentView;
    }

    private void init()
    {
        initList();
        loadReports();
    }

    private void initList()
    {
        userId = activity.getCurrentUserId();
        reports = new ArrayList<>();
        adapter = new ReportFragmentAdapter();
        lvReport.setAdapter(adapter);

        // Inflated once and then added and removed as the in-flight indicator.
        // onScrollStateChanged also uses its presence to block a second concurrent request.
        loadMoreFooter = LayoutInflater.from(activity).inflate(R.layout.load_more_footer, null);

        headerView = LayoutInflater.from(activity).inflate(R.layout.headview_report_personal, null);
        lvReport.addHeaderView(headerView);

        lvReport.setOnScrollListener(this);
    }

    private void loadReports()
    {
        // When isNetworkConnected() is false, no request is made and the no-network state is shown.
        if (WZXCApplication.instance.isNetworkConnected())
        {
            showLoading();
            // The request captures pageIndex as it is at call time. The callback later decides
            // whether to replace the list or append to it based on the current pageIndex.
            WebServiceApi.getUserReportList(new ResponseListener<UserReportListRes>()
            {
                @Override
                public void onSuccess(UserReportListRes response)
                {
                    dismissLoading();
                    // lvReport is null after unbind, so a response that arrives after onDestroy
                    // only dismisses the loading dialog.
                    if (lvReport != null)
                    {
                        // The footer is removed on every response, whatever its outcome, so a
                        // later scroll can trigger the next load.
                        lvReport.removeFooterView(loadMoreFooter);
                        if (response != null)
                        {
                            String code = response.getCode();
                            if (code.equals("1"))
                            {
                                if (response.getData() != null && response.getData().size() > 0)
                                {
                                    lvReport.setVisibility(View.VISIBLE);
                                    noDataView.setVisibility(View.GONE);
                                    List<UserReportModel> newReports = response.getData();
                                    // The first page replaces the list and later pages append. For
                                    // example, page 1 with 10 rows leaves 10 rows and pageIndex 2,
                                    // and page 2 with 10 more rows leaves 20 rows and pageIndex 3.
                                    if (pageIndex == 1)
                                    {
                                        reports.clear();
                                        reports.addAll(newReports);
                                        adapter.setData(reports, userId);
                                    }
                                    else
                                    {
                                        reports.addAll(newReports);
                                        adapter.setData(reports, userId);
                                    }
                                    pageIndex++;
                                }
                                else
                                {
                                    // An empty first page shows the empty state. An empty later
                                    // page shows the toast only once and stops further scroll
                                    // loads by clearing hasMore.
                                    if (pageIndex == 1)
                                    {
                                        showNoData();
                                    }
                                    else if (hasMore)
                                    {
                                        hasMore = false;
                                        Toast.makeText(activity, "没有更多的数据了～!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                            else if (code.equals("-1"))
                            {
                                activity.notifyAndShowMessage(response.getMessage());
                            }
                            else
                            {
                                ToastUtil.showToast(response.getMessage());
                            }
                        }
                        else
                        {
                            ToastUtil.showToast("程序开一个小差～!");
                        }
                    }
                }

                @Override
                public void onError(String errorMsg)
                {
                    dismissLoading();
                    if (lvReport != null)
                    {
                        // pageIndex is left unchanged on error, so the next scroll to the end
                        // requests the same page again.
                        lvReport.removeFooterView(loadMoreFooter);
                    }
                }
            }, userId, userId, String.valueOf(pageIndex), "1");
        }
        else
        {
            showNoNetwork();
        }
    }

    private void showNoData()
    {
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setNoDataImage(R.drawable.iv_no_report);
        noDataView.setNoDataText("这里什么都没有～!");
        lvReport.setVisibility(View.GONE);
    }

    private void showNoNetwork()
    {
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setNoDataImage(R.drawable.iv_no_network);
        noDataView.setNoDataText("网络不可用～!");
        lvReport.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // ListView position of the last adapter row: the adapter count minus one, plus the header
        // rows. For example, 10 reports and 1 header give 10. Footers are not counted.
        int itemsLastIndex = adapter.getCount() - 1 + lvReport.getHeaderViewsCount();
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
        {
            if (lastVisibleItem == itemsLastIndex)
            {
                if (hasMore && reports != null)
                {
                    int reportCount = reports.size();
                    int mod = reportCount % pageSize;
                    // Loads only when the list is non-empty, its size is an exact multiple of
                    // pageSize, and no footer is present. For example, 20 reports give mod 0 and
                    // load page 3. 17 reports give mod 7 and are treated as the last page. 0
                    // reports never load here.
                    if (!(reportCount == 0) && mod == 0 && lvReport.getFooterViewsCount() == 0)
                    {
                        lvReport.addFooterView(loadMoreFooter);
                        loadReports();
                    }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // For example, when the first visible position is 5 and 6 rows are visible, the last
        // visible position is 10. Header positions are included, which matches itemsLastIndex.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("ReportFragment");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("ReportFragment");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unbinding is done in onDestroy because contentView and its bindings are reused across
        // view recreation.
        unbinder.unbind();
    }

    @Override
    public View getScrollableView()
    {
        // Supplies the report list to the scroll helper through the ScrollableView interface.
        return lvReport;
    }
}
