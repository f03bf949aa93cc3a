package net.dravator.xwxc.activity.main.my;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import io.rong.imlib.RongIMClient;

import java.lang.reflect.Field;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

import net.dravator.xwxc.activity.AppTest;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.main.MainActivity;
import net.dravator.xwxc.activity.webservice.base.BaseRes;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;

import org.junit.Before;

/** Helpers of the "my" tab tests: opening the tab, waiting for list rows, text of a view, the swipe menu. */
public abstract class MyTest extends AppTest {

    /**
     * The app's preferences, the chat client and ButterKnife's click switch outlive one test in this
     * process: start logged out, with clicks on (a test that ended right after a click left it off).
     */
    @Before
    public void loggedOut() throws Exception {
        AppPrefs.setLoggedIn(app(), false);
        AppPrefs.saveLoginModel(app(), null);
        AppPrefs.setNewMessageNotify(app(), false);
        RongIMClient.getInstance().logout();
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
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
    protected static ListView waitForRows(final Activity activity, final int listId, final int rows) {
        waitUntil(rows + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = (ListView) activity.findViewById(listId);
                return list.getAdapter() != null && list.getAdapter().getCount() == rows;
            }
        });
        return (ListView) activity.findViewById(listId);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row on screen at an adapter position, once the screen has been laid out. */
    protected static View row(ListView list, int position) {
        advance(50);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps the first item ("删除") of the swipe menu of a row, as after swiping the row open. */
    protected static void tapSwipeMenu(ListView list, int position) {
        ViewGroup row = (ViewGroup) row(list, position);
        ViewGroup menu = (ViewGroup) row.getChildAt(1);
        menu.getChildAt(0).performClick();
    }
}
