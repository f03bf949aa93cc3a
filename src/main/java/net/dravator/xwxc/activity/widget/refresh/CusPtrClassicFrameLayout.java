/*
 * Pull-to-refresh container used across the app. It adds nothing to the library's classic frame
 * layout beyond the three constructors, and each page swaps in its own header.
 */
package net.dravator.xwxc.activity.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 项目里使用的下拉刷新布局，header由页面用 setHeaderView 换成自己的。
 */
public class CusPtrClassicFrameLayout extends PtrClassicFrameLayout {

    public CusPtrClassicFrameLayout(Context context) {
        super(context);
    }

    public CusPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusPtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
