package net.dravator.xwxc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps2d.MapsInitializer;
import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import butterknife.internal.DebouncingOnClickListener;

import io.rong.imlib.RongIMClient;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.account.PrefsHelper;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.db.DatabaseManager;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.webservice.api.RequestManager;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.BaseRes;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.LoginRes;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.ServiceStandIn;

/**
 * Base of the Gen A tests: the stand-in service runs on this machine and the app's setting points
 * at it; helpers (with those of RobolectricHelpers) follow started screens, log in, send requests,
 * tap views and list rows, and find dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest extends RobolectricHelpers {

    protected ServiceStandIn service;

    /** Every HTTP(S) call to a host that is not this machine goes to a closed local port. */
    @BeforeClass
    public static void keepCallsOnThisMachine() {
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return "127.0.0.1".equals(uri.getHost()) || "localhost".equals(uri.getHost())
                        ? Collections.singletonList(Proxy.NO_PROXY)
                        : Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    @Before
    public void startService() throws Exception {
        // Each test runs in a new application; static caches of the last one must not leak into it.
        clearStatic(PrefsHelper.class, "sharedPreferences", "editor");
        clearStatic(EventBus.class, "defaultInstance");
        clearStatic(DatabaseManager.class, "instance");
        // The Volley queue outlives a test: an answer that came after the last test's end was never
        // delivered, and Volley would hold back later requests to the same URL behind it.
        Field waiting = RequestQueue.class.getDeclaredField("mWaitingRequests");
        waiting.setAccessible(true);
        Map<?, ?> held = (Map<?, ?>) waiting.get(RequestManager.requestQueue);
        synchronized (held) {
            held.clear();
        }
        // Glide and its disk cache are process singletons: start them on this test's app.
        Method glideTearDown = Glide.class.getDeclaredMethod("tearDown");
        glideTearDown.setAccessible(true);
        glideTearDown.invoke(null);
        clearStatic(DiskLruCacheWrapper.class, "wrapper");
        // ButterKnife debounces clicks with one static flag that a main looper task turns back on; a
        // test that ends right after a click would leave it off for the next one.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // The AMap SDKs would call AMap's own servers; nothing here may leave this machine.
        MapsInitializer.setNetworkEnable(false);
        // The chat client keeps its connected user across tests in this process.
        RongIMClient.getInstance().logout();
        service = new ServiceStandIn();
        System.setProperty("xwxc.service", service.start());
    }

    @After
    public void stopService() {
        // what is still on its way is delivered while this test's application stands, not in the next test's set-up
        settle();
        closeWindows();
        service.stop();
        System.clearProperty("xwxc.service");
    }

    protected static WZXCApplication app() {
        return WZXCApplication.instance;
    }

    /** The next screen the app asked to start (from any activity), which must be of the given class. */
    protected static Intent nextStarted(Class<? extends Activity> expected) {
        Intent intent = shadowOf(WZXCApplication.instance).getNextStartedActivity();
        assertNotNull("no screen was started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen the app asked for, as the host would: the intent crosses a parcel. */
    protected static <T extends Activity> T follow(Class<T> expected) {
        Parcel parcel = Parcel.obtain();
        nextStarted(expected).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return launch(expected, copy);
    }

    /** Logs in on the service through the app's own request and keeps the login as LoginActivity does. */
    protected static LoginModel loginAs(String phone, String password) {
        LoginModel model = AppTest.<LoginRes>answer(l -> WebServiceApi.login(l, phone, password, "", "", "", "cid")).getData();
        AppPrefs.setLoggedIn(WZXCApplication.instance, true);
        AppPrefs.saveLoginModel(WZXCApplication.instance, model);
        return model;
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

    /** A tap, then the main looper runs, as between two taps of a user (ButterKnife lets one click through per frame). */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    protected static void click(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    /** The newest dialog on screen that holds the view, or null. */
    protected static Dialog dialogWith(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    protected static Dialog waitForDialogWith(String what, int id) {
        waitUntil(what, () -> dialogWith(id) != null);
        return dialogWith(id);
    }

    /** Waits until the list's adapter holds the given number of rows (headers and footers included). */
    protected static ListView waitForRows(ListView list, int rows) {
        try {
            waitUntil(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", shown: " + (list.getAdapter() == null ? 0 : list.getAdapter().getCount()));
        }
        return list;
    }

    protected static ListView waitForRows(Activity screen, int listId, int rows) {
        return waitForRows((ListView) screen.findViewById(listId), rows);
    }

    /** Scrolls the list to the position, lays it out and returns that row's view. */
    protected static View scrollToRow(ListView list, int position) {
        list.setSelection(position);
        layout(list);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps the row at the list position (scrolled into view first). */
    protected static void clickRow(ListView list, int position) {
        list.performItemClick(scrollToRow(list, position), position, list.getAdapter().getItemId(position));
        idle();
    }

    /** Scrolls to the last row and lets go there, as a user's drag to the end of the list does. */
    protected static void dragToEnd(ListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        layout(list);
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 40, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - 80, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y - 80, 0));
        idle();
    }

    /** Runs what is due on the main looper, then measures and lays out the view again at its size. */
    protected static void layout(View view) {
        idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }
}
