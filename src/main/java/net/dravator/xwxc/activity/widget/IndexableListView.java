/*
 * Draws a letter index bar on the right edge of a PinnedSectionListView, switched by
 * setFastScrollEnabled. getSectionsOrNull decides on each draw and touch whether the bar exists.
 * dispatchDraw paints it over the list, and the touch methods claim presses inside it.
 * jumpToSection maps the finger's y to a section and scrolls there. The touch code sets
 * indexBarTouching and currentSection, and drawing reads them to show the highlight and the large
 * letter.
 */
package net.dravator.xwxc.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;
import android.widget.WrapperListAdapter;

/**
 * 带字母索引栏的ListView（分组标题悬停）。setFastScrollEnabled(true) 打开右侧索引栏，
 * 字母来自adapter的SectionIndexer.getSections()，按住或滑过某个字母跳到该分组。
 */
public class IndexableListView extends PinnedSectionListView {

    /**
     * indexBarTouching stays true from a press in the bar until UP or CANCEL. currentSection is -1
     * when nothing is picked.
     */
    private boolean indexBarEnabled = false;
    private boolean indexBarTouching = false;
    private int currentSection = -1;
    private float density;
    private Paint textPaint;
    private Paint barPaint;

    public IndexableListView(Context context) {
        super(context);
        init(context);
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * super is never called, so the platform fast scroller stays off. invalidate shows or hides
     * the bar at once.
     */
    @Override
    public void setFastScrollEnabled(boolean enabled) {
        // 用自己的索引栏代替系统的快速滚动条
        indexBarEnabled = enabled;
        invalidate();
    }

    @Override
    public boolean isFastScrollEnabled() {
        return indexBarEnabled;
    }

    private SectionIndexer getIndexer() {
        ListAdapter adapter = getAdapter();
        // Unwraps one level, such as the wrapper ListView uses once header or footer views exist,
        // so the adapter's SectionIndexer is still found.
        if (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof SectionIndexer ? (SectionIndexer) adapter : null;
    }

    private Object[] getSectionsOrNull() {
        SectionIndexer indexer = getIndexer();
        if (!indexBarEnabled || indexer == null) {
            return null;
        }
        Object[] sections = indexer.getSections();
        // An empty array counts as no sections, which also keeps the slot division below from
        // dividing by zero.
        return sections != null && sections.length > 0 ? sections : null;
    }

    /**
     * Example: at density 2 on a 1080 by 1920 view without padding, the bar spans x 1032 to 1080
     * and y 16 to 1904.
     */
    private RectF getBarRect() {
        float barWidth = 24 * density;
        float margin = 8 * density;
        return new RectF(getWidth() - getPaddingRight() - barWidth, getPaddingTop() + margin,
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - margin);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Object[] sections = getSectionsOrNull();
        if (sections == null) {
            return;
        }
        RectF bar = getBarRect();
        if (indexBarTouching) {
            barPaint.setColor(0x40000000);
            canvas.drawRoundRect(bar, 12 * density, 12 * density, barPaint);
        }
        // Each section gets an equal slot. Text is capped at 12dp and shrinks to 90% of a slot
        // when sections crowd the bar. Example: a bar height of 1888 with 26 sections gives slots
        // of about 72.6, so at density 2 the text is 24 px.
        float slot = bar.height() / sections.length;
        textPaint.setTextSize(Math.min(12 * density, slot * 0.9f));
        textPaint.setColor(Color.GRAY);
        for (int i = 0; i < sections.length; i++) {
            // ascent is negative, so (slot - ascent - descent) / 2 puts the text's vertical centre
            // on the slot's centre.
            float baseline = bar.top + slot * i + (slot - textPaint.ascent() - textPaint.descent()) / 2;
            canvas.drawText(String.valueOf(sections[i]), bar.centerX(), baseline, textPaint);
        }
        // 按住时在中间显示当前字母
        if (indexBarTouching && currentSection >= 0 && currentSection < sections.length) {
            float size = 64 * density;
            float left = (getWidth() - size) / 2;
            float top = (getHeight() - size) / 2;
            barPaint.setColor(0x99000000);
            canvas.drawRoundRect(new RectF(left, top, left + size, top + size), 8 * density, 8 * density, barPaint);
            // textPaint is shared with the bar letters, which is why dispatchDraw resets its size
            // and colour before each bar pass.
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(32 * density);
            float baseline = top + (size - textPaint.ascent() - textPaint.descent()) / 2;
            canvas.drawText(String.valueOf(sections[currentSection]), left + size / 2, baseline, textPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting a DOWN inside the bar keeps children from taking the press, so onTouchEvent
        // gets the whole gesture. Presses elsewhere follow the normal list path.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && getSectionsOrNull() != null
                && getBarRect().contains(ev.getX(), ev.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Object[] sections = getSectionsOrNull();
        if (sections == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getBarRect().contains(ev.getX(), ev.getY())) {
                    indexBarTouching = true;
                    jumpToSection(sections, ev.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves steer the index only after a press began in the bar. The finger may then
                // leave the bar and still select the clamped end section.
                if (indexBarTouching) {
                    jumpToSection(sections, ev.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending the gesture clears the highlight and the large letter, and returning true
                // keeps the release from reaching the list.
                if (indexBarTouching) {
                    indexBarTouching = false;
                    currentSection = -1;
                    invalidate();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void jumpToSection(Object[] sections, float y) {
        RectF bar = getBarRect();
        // Example: with a bar top of 16 and slots of about 72.6, y = 200 gives 184 / 72.6 = 2.53,
        // truncated to section 2. The clamp below keeps y above or below the bar at the first or
        // last section.
        int section = (int) ((y - bar.top) / (bar.height() / sections.length));
        section = Math.max(0, Math.min(sections.length - 1, section));
        // The list moves only when the section changes, so small moves within one slot do not
        // reset the scroll.
        if (section != currentSection) {
            currentSection = section;
            int position = getIndexer().getPositionForSection(section);
            // A negative position is raised to 0, and header views are added because setSelection
            // counts them while getPositionForSection counts adapter items.
            setSelection(Math.max(0, position) + getHeaderViewsCount());
        }
        invalidate();
    }
}
