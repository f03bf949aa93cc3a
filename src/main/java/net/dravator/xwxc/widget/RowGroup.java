/*
 * Places children left to right with a gap of 8 dp and wraps to a new row when the next child
 * would pass the right padding. onMeasure and onLayout apply the same wrap rule, so each child
 * lands where it was measured. GONE children take no space.
 */
package net.dravator.xwxc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when one does not fit. getCountHeight
 * is the height of all rows after the last measure.
 */
public class RowGroup extends ViewGroup {

	private int countHeight = 0;
	private int spacing;

	public RowGroup(Context context) {
		this(context, null);
	}

	public RowGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		// At density 2 the gap is 16 px.
		spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
	}

	public int getCountHeight() {
		return countHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int maxRight = width - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			// The first child of a row never wraps, even when it is wider than the row. Example:
			// width 300, no padding, gap 8, children 100 wide: x goes 0, 108, 216, and the third
			// child wraps because 216+100 > 300.
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			x += w + spacing;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		// Also kept in countHeight so callers can read the total height of all rows.
		countHeight = y + rowHeight + getPaddingBottom();
		setMeasuredDimension(width, resolveSize(countHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// This must stay the same as the rule in onMeasure, or the rows laid out would differ
			// from the height that was measured.
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + spacing;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}
