package net.dravator.xwxc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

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
        // Each test is a fresh process: the app's singletons must not keep the last test's files.
        clear(SharedPreferencesBase.class, "baseSharedPreferences", "sharedPreferences", "sharedEdit");
        clear(BaseDAO.class, "sqLiteHelper", "writeDatabase", "readDatabase", "baseDAO");
        // The host's SD card, mounted and with free space.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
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

    protected static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until the condition holds (answers arrive on AsyncTask threads). */
    protected static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(app(), cls));
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next screen the app asked for (waiting for the ask, which may follow an answer), of the given class. */
    protected static Intent nextStarted(Class<? extends Activity> expected) {
        waitUntil(expected.getSimpleName() + " started", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(app()).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen the app asked for, as the host would. */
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

    protected static View menu(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.menu_frame_two).getView();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static void waitForText(String what, final View root, final int id, final String text) {
        waitUntil(what, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((TextView) root.findViewById(id)).getText().toString());
            }
        });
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

    protected static void waitForRows(String what, final ListView list, final int n) {
        waitUntil(what, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) >= n;
            }
        });
    }

    /** The view of a list position (headers count), as the list would show it. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }
}
