package net.dravator.xwxc.activity.main.my;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import net.dravator.xwxc.activity.AppTest;
import net.dravator.xwxc.activity.main.MainActivity;

/** Helpers of the "my" tab tests: opening the tab, the rows on screen and their swipe menu. */
public abstract class MyTest extends AppTest {

    protected static MainActivity openMyTab() {
        Intent intent = new Intent(app(), MainActivity.class);
        intent.putExtra("position", 2);
        return launch(MainActivity.class, intent);
    }

    /** The row on screen at an adapter position, once the screen has been laid out. */
    protected static View rowOnScreen(ListView list, int position) {
        advance(50);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Swipes a row to the left and taps the first item ("删除") of the menu that it shows. */
    protected static void swipeAndDelete(ListView list, int position) {
        ViewGroup row = (ViewGroup) rowOnScreen(list, position);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int x = 280; x >= 100; x -= 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        assertTrue("row swiped open", row.getChildAt(0).getLeft() < 0);
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, y, 0));
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
    }
}
