// Stand-in for the SlidingMenu library (jfeinstein10; not served by any registry): a content view with menu panels that slide over it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds the activity's content and two menu panels: the menu (setMenu) and the secondary menu
 * (setSecondaryMenu). A panel slides in over the content from its side (the secondary menu from
 * the right, the menu from the right in RIGHT mode and from the left otherwise) and leaves
 * behindOffset of the content uncovered, which is dimmed by
 * fadeDegree; a tap on the uncovered content closes the panel. With TOUCHMODE_FULLSCREEN a
 * horizontal swipe over the content that pulls in from the panel's side opens the secondary menu
 * (or the menu when there is none); TOUCHMODE_NONE opens panels only from code.
 */
public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    public interface OnCloseListener {
        void onClose();
    }

    private static final int ANIMATION_MS = 250;

    private final FrameLayout content;
    private final View dim;
    private final FrameLayout menuPanel;
    private final FrameLayout secondaryPanel;
    private View shadow;
    private FrameLayout shownPanel;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset = 0;
    private float fadeDegree = 0.33f;
    private float behindScrollScale = 0.33f;
    private int shadowRes = 0;
    private OnCloseListener onCloseListener;
    private float downX;
    private float downY;
    private final int touchSlop;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        content = new FrameLayout(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dim = new View(context);
        dim.setBackgroundColor(Color.BLACK);
        dim.setVisibility(GONE);
        dim.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showContent();
            }
        });
        addView(dim, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        menuPanel = newPanel(context);
        secondaryPanel = newPanel(context);
    }

    private FrameLayout newPanel(Context context) {
        FrameLayout panel = new FrameLayout(context);
        panel.setVisibility(GONE);
        panel.setClickable(true);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return panel;
    }

    /** The container of the activity's content view. */
    public FrameLayout getContent() {
        return content;
    }

    public void setMenu(View view) {
        menuPanel.removeAllViews();
        menuPanel.addView(view);
    }

    public void setSecondaryMenu(int layoutRes) {
        secondaryPanel.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, secondaryPanel, true);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setBehindOffsetRes(int dimenRes) {
        behindOffset = getResources().getDimensionPixelSize(dimenRes);
        requestLayout();
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    /** How far the panel content moves along while sliding (0 = it slides in as a whole). */
    public void setBehindScrollScale(float behindScrollScale) {
        this.behindScrollScale = behindScrollScale;
    }

    /** A drawable shown as a thin strip along the panel's inner edge. */
    public void setShadowDrawable(int resId) {
        shadowRes = resId;
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public boolean isMenuShowing() {
        return shownPanel == menuPanel;
    }

    public boolean isSecondaryMenuShowing() {
        return shownPanel == secondaryPanel;
    }

    public void showMenu() {
        show(menuPanel);
    }

    public void showSecondaryMenu() {
        show(secondaryPanel);
    }

    /** Closes an open panel. */
    public void showContent() {
        if (shownPanel == null) {
            return;
        }
        final FrameLayout panel = shownPanel;
        shownPanel = null;
        panel.animate().translationX(menuOnRight(panel) ? getWidth() : -getWidth()).setDuration(ANIMATION_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                panel.setVisibility(GONE);
            }
        });
        dim.animate().alpha(0f).setDuration(ANIMATION_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                dim.setVisibility(GONE);
            }
        });
        if (onCloseListener != null) {
            onCloseListener.onClose();
        }
    }

    /** Closes an open panel, or opens the menu (the secondary menu when there is no menu). */
    public void toggle() {
        if (shownPanel != null) {
            showContent();
        } else if (menuPanel.getChildCount() > 0 || secondaryPanel.getChildCount() == 0) {
            showMenu();
        } else {
            showSecondaryMenu();
        }
    }

    /** The secondary menu is always on the right; the menu is on the right in RIGHT mode. */
    private boolean menuOnRight(FrameLayout panel) {
        return panel == secondaryPanel || mode == RIGHT;
    }

    private void show(FrameLayout panel) {
        if (shownPanel == panel) {
            return;
        }
        if (shownPanel != null) {
            shownPanel.setVisibility(GONE);
        }
        shownPanel = panel;
        boolean right = menuOnRight(panel);
        float hidden = right ? getWidth() : -getWidth();
        if (shadowRes != 0) {
            if (shadow == null) {
                shadow = new View(getContext());
            }
            if (shadow.getParent() != null) {
                ((FrameLayout) shadow.getParent()).removeView(shadow);
            }
            shadow.setBackgroundResource(shadowRes);
            int width = (int) (8 * getResources().getDisplayMetrics().density);
            panel.addView(shadow, new LayoutParams(width, LayoutParams.MATCH_PARENT, right ? Gravity.LEFT : Gravity.RIGHT));
        }
        LayoutParams params = (LayoutParams) panel.getLayoutParams();
        params.leftMargin = right ? behindOffset : 0;
        params.rightMargin = right ? 0 : behindOffset;
        panel.setLayoutParams(params);
        panel.setTranslationX(hidden);
        panel.setVisibility(VISIBLE);
        panel.bringToFront();
        panel.animate().translationX(0f).setDuration(ANIMATION_MS).withEndAction(null);
        dim.setAlpha(0f);
        dim.setVisibility(VISIBLE);
        dim.animate().alpha(fadeDegree).setDuration(ANIMATION_MS).withEndAction(null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchModeAbove != TOUCHMODE_FULLSCREEN || shownPanel != null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            FrameLayout target = secondaryPanel.getChildCount() > 0 ? secondaryPanel : menuPanel;
            boolean towardsMenu = menuOnRight(target) ? dx < -touchSlop : dx > touchSlop;
            if (towardsMenu && Math.abs(dx) > Math.abs(dy)) {
                show(target);
                return true;
            }
            break;
        default:
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
