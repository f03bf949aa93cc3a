/*
 * Answers whether the list in the current tab is scrolled to its top. ScrollableLayout uses this
 * to decide whether a downward drag should bring the head back.
 */
package net.dravator.xwxc.activity.widget.scrollable;

import android.view.View;
import android.widget.AbsListView;

/**
 * ScrollableLayout用来判断当前tab里的列表是否已在顶部：在顶部时下拉由头部接管，否则交给列表。
 */
public class ScrollableHelper {

    /**
     * 每个tab（fragment）提供自己的可滚动view。
     */
    public interface ScrollableView {
        View getScrollableView();
    }

    /**
     * Replaced by the owner on every tab switch. While it is null, isTop reports true.
     */
    private ScrollableView currentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableView scrollableContainer) {
        this.currentScrollableContainer = scrollableContainer;
    }

    /**
     * 当前列表是否已滚到顶部（没有列表时视为在顶部）。
     */
    public boolean isTop() {
        View view = currentScrollableContainer == null ? null : currentScrollableContainer.getScrollableView();
        if (view == null) {
            return true;
        }
        if (view instanceof AbsListView) {
            AbsListView listView = (AbsListView) view;
            // An empty list has nothing to scroll, so it counts as at the top.
            if (listView.getChildCount() == 0) {
                return true;
            }
            // The first row must be position 0 and must not be scrolled above the top padding.
            return listView.getFirstVisiblePosition() == 0
                    && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
        }
        // Other views count as at the top when they cannot scroll any further up.
        return !view.canScrollVertically(-1);
    }
}
