/*
 * A vertical LinearLayout whose first child is a head that scrolls away before the rest of the
 * content moves. onMeasure makes the layout one head height taller than it is given, so once the
 * head is scrolled off, the rest of the children fill the view exactly. dispatchTouchEvent decides
 * per gesture whether to move the whole layout with scrollBy or to pass the events to the
 * children. It uses the helper to learn whether the current tab's list is at its top, and sends
 * synthetic cancel or down events so the list stops or restarts cleanly at each handover. A
 * Scroller continues flings through computeScroll, and scrollTo keeps scrollY between 0 and maxY.
 */
package net.dravator.xwxc.activity.widget.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 竖直LinearLayout：第一个子view是头部，先随手指滚出屏幕（最多滚动头部的高度maxY），
 * 之后的滑动交给当前tab的列表；列表回到顶部后再下拉，头部重新滚回来。
 * 其余子view（tab栏、ViewPager）的总高度等于本布局的高度。
 */
public class ScrollableLayout extends LinearLayout {

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    private final ScrollableHelper helper = new ScrollableHelper();
    private OnScrollListener onScrollListener;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;

    /**
     * Head height from the last measure, and also the largest allowed scrollY.
     */
    private int maxY = 0;
    private float downX;
    private float downY;
    /**
     * The previous move's y, used to get the step for each move. downX and downY stay at the
     * gesture's start for the slop test.
     */
    private float lastY;
    private boolean directionDecided;
    private boolean verticalMove;
    /**
     * True while this layout, not the list, is moving with the finger.
     */
    private boolean dragging;

    public ScrollableLayout(Context context) {
        super(context);
        init(context);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public int getMaxY() {
        return maxY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View head = getChildAt(0);
        if (head != null) {
            // The head is measured with no height limit, so maxY is its natural height.
            measureChildWithMargins(head, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            maxY = head.getMeasuredHeight();
        }
        // 内容总高 = 本身高度 + 头部高度，头部滚走后下面的内容正好占满
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // If the head got shorter, the current scroll could exceed the new maxY, so it is pulled
        // back.
        if (getScrollY() > maxY) {
            scrollTo(0, maxY);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll, including scrollBy, fling steps and the layout clamp, ends here and is
        // kept within 0 to maxY.
        int newY = Math.max(0, Math.min(maxY, y));
        int oldY = getScrollY();
        super.scrollTo(x, newY);
        // The listener hears only real changes. A clamped call that does not move produces no
        // event.
        if (newY != oldY && onScrollListener != null) {
            onScrollListener.onScroll(newY, maxY);
        }
    }

    @Override
    public void computeScroll() {
        // Called from drawing. Each fling step moves the layout and asks for another frame until
        // the Scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * 头部是否可以接管这次滑动：上滑且头部还没滚完，或下滑且列表已在顶部、头部没有完全显示。
     */
    private boolean headCanScroll(float dy) {
        // dy is positive when the finger moves up. Pulling down restores the head only if the list
        // is at its top, otherwise the list scrolls first.
        return (dy > 0 && getScrollY() < maxY) || (dy < 0 && getScrollY() > 0 && helper.isTop());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // Every event is recorded, so the velocity at release covers the whole gesture.
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastY = y;
                directionDecided = false;
                verticalMove = false;
                dragging = false;
                // A new touch stops any fling that is still running.
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // lastY minus y is positive for an upward finger move, which matches scrollBy's
                // direction.
                float dy = lastY - y;
                lastY = y;
                if (!directionDecided) {
                    float movedX = Math.abs(x - downX);
                    float movedY = Math.abs(y - downY);
                    // Direction is fixed once per gesture, the first time either axis passes the
                    // touch slop. Before that, verticalMove is false and events go to the
                    // children.
                    if (movedX > touchSlop || movedY > touchSlop) {
                        directionDecided = true;
                        verticalMove = movedY > movedX;
                    }
                }
                if (verticalMove && headCanScroll(dy)) {
                    if (!dragging) {
                        dragging = true;
                        // 子view（列表）停止处理这次手势
                        sendToChildren(ev, MotionEvent.ACTION_CANCEL);
                    }
                    // Rounding drops sub-pixel steps, so very slow moves may not scroll.
                    scrollBy(0, Math.round(dy));
                    // While dragging, moves are consumed here and never reach the children.
                    return true;
                } else if (dragging) {
                    // 头部已滚到头，把手势交还给列表
                    dragging = false;
                    // A synthetic down lets the list treat the rest of the gesture as a new touch
                    // from this point. This move is then passed on below.
                    sendToChildren(ev, MotionEvent.ACTION_DOWN);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                dragging = false;
                if (wasDragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    // The tracker reports a positive speed for a downward finger, which must lower
                    // scrollY, so the sign is flipped.
                    int velocityY = -(int) velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minFlingVelocity) {
                        // The fling is bounded to 0 to maxY, so it can only finish scrolling the
                        // head in or out.
                        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, maxY);
                        postInvalidate();
                    }
                }
                // The tracker is released after every up or cancel, and the next event obtains a
                // new one.
                velocityTracker.recycle();
                velocityTracker = null;
                if (wasDragging) {
                    // After a drag the children already got a cancel, so the up or cancel is not
                    // passed to them.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void sendToChildren(MotionEvent ev, int action) {
        // The event is copied so that changing its action leaves the caller's event intact, and
        // the copy is recycled after the children handle it.
        MotionEvent event = MotionEvent.obtain(ev);
        event.setAction(action);
        super.dispatchTouchEvent(event);
        event.recycle();
    }
}
