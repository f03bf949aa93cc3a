/*
 * Inflates an XListView from a layout and forwards its pull-down refresh and pull-up load-more
 * events to an IRefreshListener as headRefreshing and endRefreshing. It also sets a transparent
 * cache colour hint and selector, and stopRefresh ends both loading states at once.
 */
package net.dravator.xwxc.asyncview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;

import com.example.listviewrefresh.XListView;

import net.dravator.xwxc.activity.R;

public class UIRefreshListView {

    private XListView xListView = null;

    private Context context;

    private IRefreshListener refreshListener;

    public UIRefreshListView(Context context, IRefreshListener refreshListener) {
        this.context = context;
        this.refreshListener = refreshListener;
        initWidget();
    }

    private void initWidget() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the caller must add the list to a layout, as
        // UIRefreshListControlView does with getListView.
        xListView = (XListView) inflater.inflate(R.layout.listview_layout, null);
        xListView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // The listener field is read when the event fires, so one set later through
                // setRefreshListener takes effect; a null listener makes the events do nothing.
                if (refreshListener != null) {
                    refreshListener.headRefreshing();
                }
            }

            @Override
            public void onLoadMore() {
                if (refreshListener != null) {
                    refreshListener.endRefreshing();
                }
            }
        });
        xListView.setCacheColorHint(Color.parseColor("#00000000")); // 无加载时没有灰色 没有滑动时点击没有白色
        xListView.setSelector(new ColorDrawable(Color.parseColor("#00000000"))); // 滑动时没有灰色效果
    }

    public interface IRefreshListener {
        public void headRefreshing();

        public void endRefreshing();
    }

    public void setRefreshListener(IRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public XListView getListView() {
        return xListView;
    }

    public void stopRefresh() {
        // Stops the header and footer indicators together, whichever of them was running.
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }
}
