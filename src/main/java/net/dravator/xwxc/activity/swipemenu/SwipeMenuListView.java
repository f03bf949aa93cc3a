/*
 * ListView that wraps the caller's adapter so that each row becomes a RowLayout holding the real
 * content plus a menu to its right. From ACTION_DOWN on, the two touch handlers watch each
 * gesture. A mostly horizontal move beyond the touch slop becomes a swipe that slides the touched
 * row, and vertical moves are left to normal scrolling. On release the row opens or closes, and
 * openedRow tracks the one open row. Menu taps reach onMenuItemClicked, which closes the row and
 * then calls the listener.
 */
package net.dravator.xwxc.activity.swipemenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * 可侧滑出菜单的ListView：在一行上横向左滑露出该行右侧的菜单（由SwipeMenuCreator创建），
 * 点击菜单项回调 onMenuItemClick(行位置, 菜单, 菜单项序号)。同一时间只有一行打开，
 * 点击其它地方先收起已打开的行。
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Gesture states: NONE until the direction is decided, SWIPE while a row follows the finger,
     * and SCROLL once vertical movement passes the slop, which blocks any swipe later in that
     * gesture.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_SWIPE = 1;
    private static final int STATE_SCROLL = 2;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;

    private int touchSlop;
    private float downX;
    private float downY;
    private int touchState = STATE_NONE;
    /**
     * The row's offset at DOWN, so dragging an already open row continues from where it is.
     */
    private int touchStartOffset;
    /**
     * Set when a DOWN only closed an open row; the rest of that gesture is consumed until UP or
     * CANCEL.
     */
    private boolean swallowGesture;
    private RowLayout touchedRow;
    private RowLayout openedRow;

    public SwipeMenuListView(Context context) {
        super(context);
        init(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A new adapter brings new rows, so any remembered open row is forgotten; a null adapter
        // is passed on unwrapped.
        openedRow = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private RowLayout findRow(MotionEvent ev) {
        // pointToPosition gives a list position, and subtracting the first visible position turns
        // it into a child index; e.g. position 12 with first visible 10 is child 2.
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof RowLayout ? (RowLayout) child : null;
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        // A swipe needs a touched row with a non-empty menu and a horizontal move that is over the
        // slop and larger than the vertical move; with slop 8, dx 20 and dy 5 qualifies, but dx 20
        // and dy 25 does not.
        return touchedRow != null && touchedRow.getMenuWidth() > 0 && dx > touchSlop && dx > dy;
    }

    private void startSwipe(MotionEvent ev) {
        touchState = STATE_SWIPE;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // 取消列表自己对这次手势的处理（按下状态、点击）
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        // The cancel copy goes only to super, so this class's own onTouchEvent does not see it.
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                touchState = STATE_NONE;
                swallowGesture = false;
                touchedRow = findRow(ev);
                // 已有打开的行：点在它的菜单上照常处理，点在其它地方只收起菜单
                if (openedRow != null && !(touchedRow == openedRow
                        && ev.getX() >= openedRow.getWidth() - openedRow.getOffset())) {
                    // Reached when the touch misses the open row's visible menu, which spans x
                    // from width minus offset to width; e.g. width 1080 and offset 300 keeps x of
                    // 780 and up.
                    openedRow.smoothScrollTo(0);
                    openedRow = null;
                    swallowGesture = true;
                    // Returning true on DOWN intercepts the whole gesture, and swallowGesture
                    // makes onTouchEvent consume it, so this tap only closes the menu.
                    return true;
                }
                if (touchedRow != null) {
                    // Recorded only when a row was hit; with no row, isHorizontalSwipe fails
                    // anyway, so a stale value is never used.
                    touchStartOffset = touchedRow.getOffset();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == STATE_NONE && isHorizontalSwipe(ev)) {
                    // Returning true takes the gesture from the touched child, which then gets a
                    // cancel; later moves arrive in onTouchEvent.
                    startSwipe(ev);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Consumes every event of a gesture whose DOWN only closed a row, and clears the flag when
        // that gesture ends.
        if (swallowGesture) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                swallowGesture = false;
            }
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (touchState == STATE_NONE) {
                    if (isHorizontalSwipe(ev)) {
                        startSwipe(ev);
                    } else if (Math.abs(ev.getY() - downY) > touchSlop) {
                        touchState = STATE_SCROLL;
                    }
                }
                if (touchState == STATE_SWIPE) {
                    // The offset grows as the finger moves left: DOWN at x 500, now at 380, from a
                    // start of 0 gives 120, which applyOffset clamps to the range from 0 to the
                    // menu width.
                    touchedRow.setOffset(touchStartOffset + (int) (downX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchState == STATE_SWIPE) {
                    touchState = STATE_NONE;
                    // 滑过菜单宽度一半就打开，否则收回
                    if (touchedRow.getOffset() > touchedRow.getMenuWidth() / 2) {
                        // With a 240 px menu, an offset of 121 opens the row and 120 closes it.
                        // openedRow is null or this row here, since DOWN closed any other row, so
                        // only one row stays open.
                        touchedRow.smoothScrollTo(touchedRow.getMenuWidth());
                        openedRow = touchedRow;
                    } else {
                        touchedRow.smoothScrollTo(0);
                        // Dragging an open row shut also forgets it, so the next DOWN does not try
                        // to close it again.
                        if (openedRow == touchedRow) {
                            openedRow = null;
                        }
                    }
                    // The UP is consumed so that ListView does not treat the end of a swipe as an
                    // item click.
                    return true;
                }
                touchState = STATE_NONE;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void onMenuItemClicked(RowLayout row, int index) {
        row.setOffset(0);
        if (openedRow == row) {
            openedRow = null;
        }
        if (onMenuItemClickListener != null) {
            // row.position was set in the last getView call, so it names the item the row
            // currently shows.
            onMenuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        }
    }

    /**
     * 把调用者的adapter的每一行放进RowLayout（内容 + 右侧菜单），其余方法都转给原adapter。
     */
    private class MenuAdapter implements WrapperListAdapter {

        /**
         * The caller's adapter; every method except getView forwards to it, so counts, ids, view
         * types and data observers are unchanged.
         */
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowLayout row;
            // A recycled RowLayout hands its old content back to the inner adapter as convertView;
            // if the adapter returns a different view, that view replaces the old one.
            if (convertView instanceof RowLayout) {
                row = (RowLayout) convertView;
                View content = adapter.getView(position, row.contentView, parent);
                if (content != row.contentView) {
                    row.setContentView(content);
                }
            } else {
                row = new RowLayout(getContext(), adapter.getView(position, null, parent));
            }
            // Each RowLayout builds its own SwipeMenu once and keeps it through recycling, so
            // changing the creator later does not rebuild menus that already exist.
            if (row.menu == null && menuCreator != null) {
                SwipeMenu menu = new SwipeMenu();
                menuCreator.create(menu);
                row.setMenu(menu);
            }
            row.position = position;
            // A rebound row starts closed, and if it was the open row it is forgotten, since it
            // now shows another item.
            row.setOffset(0);
            if (openedRow == row) {
                openedRow = null;
            }
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }

    /**
     * 一行：内容view占满宽度，菜单排在它右边；offset是向左滑出的距离（0到菜单宽度）。
     */
    private class RowLayout extends ViewGroup {

        View contentView;
        SwipeMenu menu;
        int position;
        private LinearLayout menuView;
        private int offset;
        private Scroller scroller;

        RowLayout(Context context, View contentView) {
            super(context);
            scroller = new Scroller(context);
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            // The menu view is added first and the content is inserted at index 0, so the content
            // always comes before the menu.
            addView(menuView);
            setContentView(contentView);
        }

        void setContentView(View view) {
            if (contentView != null) {
                removeView(contentView);
            }
            contentView = view;
            addView(view, 0);
        }

        void setMenu(SwipeMenu swipeMenu) {
            menu = swipeMenu;
            menuView.removeAllViews();
            List<SwipeMenuItem> items = swipeMenu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                TextView itemView = new TextView(getContext());
                itemView.setGravity(Gravity.CENTER);
                itemView.setText(item.getTitle());
                itemView.setTextSize(item.getTitleSize());
                itemView.setTextColor(item.getTitleColor());
                if (item.getBackground() != null) {
                    itemView.setBackgroundDrawable(item.getBackground());
                }
                // Each click listener keeps its own copy of the loop index, so item i reports
                // index i.
                final int index = i;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuItemClicked(RowLayout.this, index);
                    }
                });
                // An item's width becomes the px width of its view, and the view fills the row
                // height; items of 120 and 160 give a 280 px menu.
                menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(),
                        LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }

        /**
         * Item widths are summed on each call, so the total is 0 when there is no menu or no
         * items, and isHorizontalSwipe then refuses to swipe.
         */
        int getMenuWidth() {
            int width = 0;
            if (menu != null) {
                for (SwipeMenuItem item : menu.getMenuItems()) {
                    width += item.getWidth();
                }
            }
            return width;
        }

        int getOffset() {
            return offset;
        }

        void setOffset(int newOffset) {
            // Any running animation is stopped first; otherwise computeScroll would overwrite the
            // offset set here.
            scroller.forceFinished(true);
            applyOffset(newOffset);
        }

        private void applyOffset(int newOffset) {
            // Clamps the offset to the range from 0 to the menu width; with a 240 menu, -30
            // becomes 0 and 300 becomes 240.
            offset = Math.max(0, Math.min(getMenuWidth(), newOffset));
            layoutRow();
        }

        void smoothScrollTo(int target) {
            scroller.forceFinished(true);
            // Animates over 200 ms from the current offset; computeScroll applies the progress on
            // each redraw until the scroller finishes.
            scroller.startScroll(offset, 0, target - offset, 0, 200);
            invalidate();
        }

        @Override
        public void computeScroll() {
            if (scroller.computeScrollOffset()) {
                applyOffset(scroller.getCurrX());
                postInvalidate();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = contentView.getLayoutParams();
            // Content with a fixed positive height in its layout params gets exactly that height;
            // wrap_content, match_parent or no params measure it unbounded.
            int heightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // The content always spans the full row width, the row takes its height from the
            // content, and the menu is measured at the total item width and that same height.
            contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            int height = contentView.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            layoutRow();
        }

        private void layoutRow() {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            // Both children shift left by the offset: with width 1080 and offset 200 the content
            // spans -200 to 880 and the menu starts at 880.
            contentView.layout(-offset, 0, width - offset, height);
            menuView.layout(width - offset, 0, width - offset + menuView.getMeasuredWidth(), height);
        }
    }
}
