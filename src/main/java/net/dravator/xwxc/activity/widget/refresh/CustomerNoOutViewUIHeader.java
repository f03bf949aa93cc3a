/*
 * Pull-to-refresh header built in code: a horizontal row with a small spinner and a status label,
 * centred with 14 dp of vertical padding. The refresh frame drives it through the PtrUIHandler
 * callbacks. Reset and prepare show the pull text without the spinner, begin shows the spinner
 * with the refreshing text, and complete hides the spinner and shows the done text. During the
 * prepare phase, onUIPositionChange switches the label between the pull text and the release text
 * as the pull crosses the refresh offset.
 */
package net.dravator.xwxc.activity.widget.refresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 下拉刷新header：一个转圈进度加一行状态文字（下拉刷新 / 释放立即刷新 / 正在刷新 / 刷新完成）。
 */
public class CustomerNoOutViewUIHeader extends FrameLayout implements PtrUIHandler {

    private ProgressBar progressBar;
    private TextView tvState;

    public CustomerNoOutViewUIHeader(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels. For example, 14 dp at density 3.0 gives 42 px.
        int padding = (int) (14 * density);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(0, padding, 0, padding);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        // The spinner stays hidden until a refresh actually begins.
        progressBar.setVisibility(View.GONE);
        content.addView(progressBar);

        tvState = new TextView(context);
        tvState.setTextColor(Color.GRAY);
        tvState.setTextSize(14);
        tvState.setPadding((int) (8 * density), 0, 0, 0);
        tvState.setText("下拉刷新");
        content.addView(tvState);

        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        progressBar.setVisibility(View.GONE);
        tvState.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        progressBar.setVisibility(View.GONE);
        tvState.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        progressBar.setVisibility(View.VISIBLE);
        tvState.setText("正在刷新...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        progressBar.setVisibility(View.GONE);
        tvState.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // Text changes only while the user is still pulling (prepare status). During refresh or
        // return, the label set by the other callbacks stays.
        if (status != PtrFrameLayout.PTR_STATUS_PREPARE) {
            return;
        }
        int offsetToRefresh = frame.getOffsetToRefresh();
        int currentPos = indicator.getCurrentPosY();
        int lastPos = indicator.getLastPosY();
        // The label changes only when the position crosses the refresh offset in one step. For
        // example, with the offset at 100, last 105 and current 95 gives the pull text back, while
        // last 95 and current 105 with a finger down gives the release text.
        if (currentPos < offsetToRefresh && lastPos >= offsetToRefresh) {
            tvState.setText("下拉刷新");
        } else if (currentPos > offsetToRefresh && lastPos <= offsetToRefresh && isUnderTouch) {
            tvState.setText("释放立即刷新");
        }
    }
}
