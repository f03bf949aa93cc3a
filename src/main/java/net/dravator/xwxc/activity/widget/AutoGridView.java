/*
 * GridView whose height grows to hold every row. onMeasure swaps the parent's height spec for
 * AT_MOST Integer.MAX_VALUE >> 2, since a MeasureSpec keeps its mode in the top two bits. The grid
 * then measures all children, and the outer scrolling layout does the scrolling.
 */
package net.dravator.xwxc.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度随内容展开的GridView，放在可滚动的父布局里使用。
 */
public class AutoGridView extends GridView {

    public AutoGridView(Context context) {
        super(context);
    }

    public AutoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
