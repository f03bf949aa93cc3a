// Stand-in for the in-house pull-to-refresh list com.example.listviewrefresh (not in this repository, on no registry).
package com.example.listviewrefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A ListView with a pull-to-refresh header and a load-more footer. Pulling the top of the list
 * down past the threshold and letting go calls IXListViewListener.onRefresh; lifting the finger at
 * the end of the list, or tapping the footer, calls onLoadMore while the footer is shown. The
 * owner ends them with stopRefresh / stopLoadMore. The single list header also holds the view
 * given to addXHeadView (shown and hidden with showHeadView / hideHeadView), so adapter rows start
 * at list position 1.
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener listener;
    private LinearLayout refreshBar;
    private TextView refreshHint;
    private ProgressBar refreshProgress;
    private FrameLayout xHeadContainer;
    private LinearLayout footerContent;
    private TextView footerHint;
    private int threshold;
    private float lastY = -1;
    private boolean pullRefreshEnable = true;
    private boolean refreshing = false;
    private boolean loadingMore = false;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        threshold = (int) (60 * density);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        refreshBar = new LinearLayout(context);
        refreshBar.setGravity(Gravity.CENTER);
        refreshProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        refreshProgress.setVisibility(GONE);
        refreshBar.addView(refreshProgress);
        refreshHint = new TextView(context);
        refreshHint.setTextColor(Color.parseColor("#666666"));
        refreshHint.setPadding((int) (8 * density), 0, 0, 0);
        refreshBar.addView(refreshHint);
        header.addView(refreshBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        xHeadContainer = new FrameLayout(context);
        xHeadContainer.setVisibility(GONE);
        header.addView(xHeadContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footerContent = new LinearLayout(context);
        footerContent.setGravity(Gravity.CENTER);
        footerContent.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
        footerHint = new TextView(context);
        footerHint.setTextColor(Color.parseColor("#666666"));
        footerHint.setText("查看更多");
        footerContent.addView(footerHint);
        footerContent.setVisibility(GONE);
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.addView(footerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            normalHeadView();
        }
    }

    /** Adds a view below the refresh bar; visible says whether it shows right away. */
    public void addXHeadView(View view, boolean visible) {
        xHeadContainer.addView(view);
        xHeadContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showHeadView() {
        xHeadContainer.setVisibility(VISIBLE);
    }

    public void hideHeadView() {
        xHeadContainer.setVisibility(GONE);
    }

    /** Shows the refresh bar refreshing and calls onRefresh, as a pull would. */
    public void startPullRefresh() {
        refreshing = true;
        setRefreshHeight(threshold);
        refreshProgress.setVisibility(VISIBLE);
        refreshHint.setText("正在刷新...");
        setSelection(0);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        normalHeadView();
    }

    /** Folds the refresh bar away and leaves the refreshing state. */
    public void normalHeadView() {
        refreshing = false;
        refreshProgress.setVisibility(GONE);
        setRefreshHeight(0);
    }

    public void showLoadMore() {
        footerContent.setVisibility(VISIBLE);
    }

    public void hideLoadMore() {
        footerContent.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loadingMore = false;
        footerHint.setText("查看更多");
    }

    private void startLoadMore() {
        if (loadingMore || refreshing || footerContent.getVisibility() != VISIBLE) {
            return;
        }
        loadingMore = true;
        footerHint.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private int refreshHeight() {
        return refreshBar.getLayoutParams().height;
    }

    private void setRefreshHeight(int height) {
        ViewGroup.LayoutParams params = refreshBar.getLayoutParams();
        params.height = Math.max(0, height);
        refreshBar.setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            if (lastY < 0) {
                lastY = ev.getRawY();
            }
            float dy = ev.getRawY() - lastY;
            lastY = ev.getRawY();
            if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (refreshHeight() > 0 || dy > 0)) {
                setRefreshHeight(refreshHeight() + (int) (dy / 1.8f));
                refreshHint.setText(refreshHeight() > threshold ? "松开刷新" : "下拉刷新");
                setSelection(0);
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            lastY = -1;
            if (!refreshing && refreshHeight() > 0) {
                if (pullRefreshEnable && refreshHeight() > threshold) {
                    startPullRefresh();
                } else {
                    setRefreshHeight(0);
                }
            } else if (getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
                startLoadMore();
            }
            break;
        default:
            break;
        }
        return super.onTouchEvent(ev);
    }
}
