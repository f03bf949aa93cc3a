package net.dravator.xwxc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowStatFs;

import standin.OldServiceStandIn;

/**
 * Base of the Gen B tests: the app runs in its own Application (UIApplication), the Gen B service
 * stand-in runs on this machine and the setting xwxc.service points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UIApplication.class)
public abstract class OldAppTest extends RobolectricHelpers {

    protected OldServiceStandIn service;

    @Before
    public void startService() throws Exception {
        // The host's SD card, mounted and with free space.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        service = new OldServiceStandIn();
        System.setProperty("xwxc.service", service.start());
    }

    @After
    public void stopService() throws Exception {
        // what is still on its way is delivered while this test's application stands, not in the next test's set-up
        settle();
        closeWindows();
        service.stop();
        System.clearProperty("xwxc.service");
        // Each test is a fresh process: the app's singletons must not keep this test's files. They are let go here,
        // as the next test's application starts (and writes its settings) before its set-up runs.
        clearStatic(SharedPreferencesBase.class, "baseSharedPreferences", "sharedPreferences", "sharedEdit");
        clearStatic(BaseDAO.class, "sqLiteHelper", "writeDatabase", "readDatabase", "baseDAO");
    }

    protected static UIApplication app() {
        return UIApplication.application;
    }

    /** Starts the screen the app asked for, as the host would. */
    protected static <T extends Activity> T follow(Class<T> expected) {
        return launch(expected, waitForStarted(expected));
    }

    /** Waits until the app asked for the service, then runs it as the host would. */
    protected static <T extends Service> T runService(final Class<T> cls) {
        final Intent[] started = new Intent[1];
        waitUntil(cls.getSimpleName() + " started", () -> {
            for (Intent i = shadowOf(app()).getNextStartedService(); i != null && started[0] == null; i = shadowOf(app()).getNextStartedService()) {
                started[0] = cls.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return started[0] != null;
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

    /** Whether the bitmap is of the colour of the picture's middle, within what JPEG changes (the stand-in's pictures are of one colour). */
    protected static boolean sameColour(Bitmap shown, byte[] picture) {
        Bitmap expected = BitmapFactory.decodeByteArray(picture, 0, picture.length);
        int a = expected.getPixel(expected.getWidth() / 2, expected.getHeight() / 2), b = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs((a >> shift & 0xff) - (b >> shift & 0xff)) > 4) {
                return false;
            }
        }
        return true;
    }

    /** Whether the view shows the picture (loaded, not its placeholder). */
    protected static boolean shows(ImageView view, byte[] picture) {
        return view.getDrawable() instanceof BitmapDrawable && sameColour(((BitmapDrawable) view.getDrawable()).getBitmap(), picture);
    }

    /** Waits until the list's own adapter holds at least n rows. */
    protected static void waitForRows(String what, ListView list, int n) {
        waitUntil(what, () -> rows(list) >= n);
    }
}
