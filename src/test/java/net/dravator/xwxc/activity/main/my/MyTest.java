package net.dravator.xwxc.activity.main.my;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imlib.RongIMClient;

import java.util.function.Consumer;

import net.dravator.xwxc.activity.AppTest;
import net.dravator.xwxc.activity.main.MainActivity;
import net.dravator.xwxc.activity.webservice.base.BaseRes;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;

import org.junit.Before;

/** Helpers of the "my" tab tests: opening the tab, waiting for list rows, text of a view, the swipe menu. */
public abstract class MyTest extends AppTest {

    /** The chat client keeps its connected user across tests in this process. */
    @Before
    public void disconnectChat() {
        RongIMClient.getInstance().logout();
    }

    protected static MainActivity openMyTab() {
        Intent intent = new Intent(app(), MainActivity.class);
        intent.putExtra("position", 2);
        return launch(MainActivity.class, intent);
    }

    /** Sends a request through the app's own WebServiceApi call and returns the service's answer (code "1"). */
    @SuppressWarnings("unchecked")
    protected static <T extends BaseRes> T answer(Consumer<ResponseListener<T>> call) {
        final Object[] result = new Object[1];
        call.accept(new ResponseListener<T>() {
            @Override
            public void onSuccess(T response) {
                result[0] = response;
            }

            @Override
            public void onError(String message) {
                result[0] = new AssertionError(message);
            }
        });
        waitUntil("answer", () -> result[0] != null);
        if (result[0] instanceof AssertionError) {
            throw (AssertionError) result[0];
        }
        T response = (T) result[0];
        if (!"1".equals(response.getCode())) {
            throw new AssertionError(response.getMessage());
        }
        return response;
    }

    /** Waits until the list (found by id) holds the given number of rows, headers included. */
    protected static ListView waitForRows(Activity activity, int listId, int rows) {
        ListView list = (ListView) activity.findViewById(listId);
        waitUntil(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row on screen at an adapter position, once the screen has been laid out. */
    protected static View row(ListView list, int position) {
        advance(50);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Swipes a row to the left and taps the first item ("删除") of the menu that it shows. */
    protected static void swipeAndDelete(ListView list, int position) {
        ViewGroup row = (ViewGroup) row(list, position);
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
