package net.dravator.xwxc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that is as tall as all its rows, so it can sit inside a scrolling view.
 */
public class ScrollInGridView extends GridView {

	public ScrollInGridView(Context context) {
		super(context);
	}

	public ScrollInGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollInGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
