package net.dravator.xwxc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.asyncview.UIRefreshListControlView;
import net.dravator.xwxc.db.BaseDAO;
import net.dravator.xwxc.file.SharedPreferencesBase;
import net.dravator.xwxc.web.WebResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import standin.OldServiceStandIn;

/**
 * Base of the Gen B tests: the app runs in its own Application (UIApplication), the Gen B service
 * stand-in runs on this machine and the setting xwxc.service points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UIApplication.class)
public abstract class OldAppTest {

    protected OldServiceStandIn service;

    @Before
    public void startService() throws Exception {
        // Each test is a fresh process: the app's static singletons must not keep the last test's files.
        clear(SharedPreferencesBase.class, "baseSharedPreferences", "sharedPreferences", "sharedEdit");
        clear(BaseDAO.class, "sqLiteHelper", "writeDatabase", "readDatabase", "baseDAO");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the host's SD card, with free space
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        service = new OldServiceStandIn();
        System.setProperty("xwxc.service", service.start());
    }

    @After
    public void stopService() {
        service.stop();
        System.clearProperty("xwxc.service");
    }

    private static void clear(Class<?> cls, String... fields) throws Exception {
        for (String name : fields) {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    protected static UIApplication app() {
        return UIApplication.application;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until the condition holds (answers arrive on AsyncTask threads). */
    protected static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) { // DEBUG
            System.out.println("THREAD " + e.getKey().getName() + " " + java.util.Arrays.toString(e.getValue()).replace(", ", "\n  "));
        }
        fail("timed out waiting for " + what);
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(app(), cls));
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static Intent nextStarted(Class<? extends Activity> expected) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no screen was started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static <T extends Activity> T follow(Class<T> expected) {
        return launch(expected, nextStarted(expected));
    }

    /** Waits until the app asked for the service, then runs it as the host would. */
    protected static <T extends Service> T runService(final Class<T> cls) {
        final Intent[] started = new Intent[1];
        waitUntil(cls.getSimpleName() + " started", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Intent i = shadowOf(app()).getNextStartedService(); i != null && started[0] == null; i = shadowOf(app()).getNextStartedService()) {
                    started[0] = cls.getName().equals(i.getComponent().getClassName()) ? i : null;
                }
                return started[0] != null;
            }
        });
        return Robolectric.buildService(cls, started[0]).create().startCommand(0, 1).get();
    }

    /** Logs in through the app's own request (30003), which keeps the login as LoginActivity does. */
    protected static void loginAs(String phone, String password) {
        assertEquals(0, WebResponse.userLogin(phone, password));
    }

    /** The paged list (UIRefreshListControlView UINewsListView) under the view. */
    protected static ListView list(View root) {
        return ((UIRefreshListControlView) root.findViewById(R.id.UINewsListView)).getListView();
    }

    /** The rows of a list's own adapter (without its header and footer). */
    protected static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        adapter = adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Waits until the list shows at least n rows. */
    protected static void waitForRows(final String what, final ListView list, final int n) {
        waitUntil(what, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) >= n;
            }
        });
    }

    /** The view of a list position (headers count), as the list would show it. */
    protected static View row(ListView list, int position) {
        View view = list.getAdapter().getView(position, null, list);
        view.measure(0, 0);
        return view;
    }
}
