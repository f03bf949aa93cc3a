/*
 * Header for lists with a floating title bar. It hides the title bar while a pull starts, so it
 * does not cover the refresh header, and shows it again on reset.
 */
package net.dravator.xwxc.activity.widget.refresh;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 用于顶部有悬浮标题栏的列表（热点页）：下拉时隐藏标题栏，免得挡住刷新header，复位后再显示。
 */
public class CustomerUIHeader extends CustomerNoOutViewUIHeader {

    /**
     * May be null, in which case this header behaves like its parent.
     */
    private FrameLayout titleLayout;

    public CustomerUIHeader(Context context, FrameLayout titleLayout) {
        super(context);
        this.titleLayout = titleLayout;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        super.onUIReset(frame);
        if (titleLayout != null) {
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        super.onUIRefreshPrepare(frame);
        if (titleLayout != null) {
            // INVISIBLE rather than GONE keeps the title bar's space, so the layout below it does
            // not jump.
            titleLayout.setVisibility(View.INVISIBLE);
        }
    }
}
