/*
 * Animates a view's height by rewriting its layout params on each frame. For EXPAND, the
 * constructor measures the full content height, sets the height to 0 and makes the view visible.
 * Any other state collapses from the current height and hides the view with GONE at the end. The
 * view must already have layout params.
 */
package net.dravator.xwxc.activity.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 展开/收起动画，改变view的高度。layoutState 0：从0展开到内容高度；1：收起到0后隐藏（GONE）。
 */
public class SlideAnimation extends Animation {

    public static final int EXPAND = 0;
    public static final int COLLAPSE = 1;

    private final View view;
    private final int layoutState;
    private final int fullHeight;

    public SlideAnimation(View view, int layoutState) {
        this.view = view;
        this.layoutState = layoutState;
        if (layoutState == EXPAND) {
            int width = view.getWidth();
            // A view that has not been laid out yet reports width 0, so the parent's width is used
            // to measure how tall the wrapped content will be.
            if (width <= 0 && view.getParent() instanceof View) {
                width = ((View) view.getParent()).getWidth();
            }
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            fullHeight = view.getMeasuredHeight();
            // Starting at height 0 and VISIBLE means the first frame does not flash the full
            // content before growing.
            view.getLayoutParams().height = 0;
            view.setVisibility(View.VISIBLE);
        } else {
            // Collapse starts from the height the view shows on screen now.
            fullHeight = view.getHeight();
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (interpolatedTime >= 1.0f) {
            // On the last frame the height goes back to WRAP_CONTENT, so an expanded view follows
            // later content changes. A collapsed view keeps WRAP_CONTENT but is hidden with GONE.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (layoutState != EXPAND) {
                view.setVisibility(View.GONE);
            }
        } else if (layoutState == EXPAND) {
            // The height grows linearly with time. For example, a full height of 300 at time 0.5
            // gives 150.
            params.height = (int) (fullHeight * interpolatedTime);
        } else {
            params.height = (int) (fullHeight * (1 - interpolatedTime));
        }
        // Layout params changes only take effect after a new layout pass, so one is requested on
        // every frame.
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
