/*
 * A ListView that keeps the header row of the current group drawn over the top edge of the list.
 * After the normal child drawing, dispatchDraw walks back from the first visible position to the
 * nearest row the adapter reports as a section. It binds that row into a private view that is not
 * a child, measures it, and paints it at the top. When the next section row scrolls into the
 * header's height, it moves the painted header up by the overlap. The cached header view and its
 * view type are reset whenever a new adapter is set.
 */
package net.dravator.xwxc.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * 分组标题悬停的ListView：第一个可见行所在分组的标题行画在列表顶部，下一个标题行到达时把它顶上去。
 * adapter实现PinnedSectionCallbacks，isSection收到的是该行的viewType。
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionCallbacks {
        boolean isSection(int viewType);
    }

    /**
     * Cached header row, passed back to the adapter as convertView while the section's view type
     * stays the same.
     */
    private View pinnedView;
    private int pinnedViewType = -1;

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The cached view came from the old adapter, so both cache fields are cleared before the
        // new adapter is installed.
        pinnedView = null;
        pinnedViewType = -1;
        super.setAdapter(adapter);
    }

    private PinnedSectionCallbacks getCallbacks() {
        ListAdapter adapter = getAdapter();
        // With header or footer views added, ListView wraps the adapter, so the callbacks are
        // looked up on the wrapped adapter.
        if (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionCallbacks ? (PinnedSectionCallbacks) adapter : null;
    }

    private boolean isSectionAt(PinnedSectionCallbacks callbacks, int position) {
        ListAdapter adapter = getAdapter();
        // Positions come from the outer adapter, so header views count. Out-of-range positions are
        // never sections, which lets dispatchDraw probe first + i and walk down to -1 without
        // checking bounds.
        return position >= 0 && position < adapter.getCount()
                && callbacks.isSection(adapter.getItemViewType(position));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The list rows are drawn first so that the pinned header is painted over them.
        super.dispatchDraw(canvas);
        PinnedSectionCallbacks callbacks = getCallbacks();
        if (callbacks == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        int section = first;
        // Walks upward from the first visible row until it reaches a section row. If there is none
        // above, section ends at -1 and nothing is pinned.
        while (section >= 0 && !isSectionAt(callbacks, section)) {
            section--;
        }
        if (section < 0) {
            return;
        }
        View header = bindPinnedView(section);
        int headerHeight = header.getHeight();
        // 下一个分组标题行进入顶部区域时把悬停标题向上推
        int offset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Rows are laid out in order, so once a child's top is at least one header height
            // below the top padding, no later row can overlap the header.
            if (child.getTop() - getPaddingTop() >= headerHeight) {
                break;
            }
            if (isSectionAt(callbacks, first + i)) {
                // The offset is negative by the overlap. For example, with a header 40 px high and
                // the next section row's top 30 px below the padding, the header is drawn 10 px
                // higher.
                offset = child.getTop() - getPaddingTop() - headerHeight;
                break;
            }
        }
        canvas.save();
        // The clip keeps a header that has been pushed up from painting into the top padding or
        // past the side padding.
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        header.draw(canvas);
        canvas.restore();
    }

    private View bindPinnedView(int position) {
        ListAdapter adapter = getAdapter();
        int viewType = adapter.getItemViewType(position);
        // The adapter can only reuse a view of the same type, so a cached view of another type is
        // not offered.
        View convertView = viewType == pinnedViewType ? pinnedView : null;
        pinnedView = adapter.getView(position, convertView, this);
        pinnedViewType = viewType;

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        ViewGroup.LayoutParams lp = pinnedView.getLayoutParams();
        if (lp == null) {
            // 用 inflate(id, null) 得到的行没有LayoutParams，TextView重新设置文字时会用到
            lp = generateDefaultLayoutParams();
            pinnedView.setLayoutParams(lp);
        }
        // Only a fixed positive height is measured exactly. MATCH_PARENT, WRAP_CONTENT or 0 fall
        // back to UNSPECIFIED, so the row takes its natural height.
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        // The view is laid out at 0,0 because dispatchDraw positions it with canvas.translate, not
        // through its bounds.
        pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
        return pinnedView;
    }
}
