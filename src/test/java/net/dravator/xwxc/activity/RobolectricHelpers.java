package net.dravator.xwxc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * Static helpers of both test bases (AppTest for Gen A, OldAppTest for Gen B), which extend this class:
 * the main looper, waits for the service's answers, screens, views, list rows and toasts.
 */
public abstract class RobolectricHelpers {

    /** Empties static fields the app keeps across tests (each test runs in a new application). */
    protected static void clearStatic(Class<?> cls, String... fields) throws Exception {
        for (String name : fields) {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * Runs what is due on the main looper. A view that reposts itself at the same time (a pull-to-refresh
     * scroller) would keep the paused looper busy for ever, so the clock moves on a frame every 1000 tasks.
     */
    protected static void idle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        int tasks = 0;
        while (!main.isIdle()) {
            main.runOneTask();
            if (++tasks % 1000 == 0) {
                ShadowSystemClock.advanceBy(16, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * Lets the main looper's clock run, firing each timer at its time; the clock moves at most a frame (16 ms)
     * at a time, so that no view that reposts itself can hold it.
     */
    protected static void advance(long millis) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + millis;
        while (true) {
            idle();
            long now = SystemClock.uptimeMillis();
            if (now >= end) {
                return;
            }
            long next = main.getNextScheduledTaskTime().toMillis();
            long to = Math.min(end, now + 16);
            ShadowSystemClock.advanceBy((next > now && next < to ? next : to) - now, TimeUnit.MILLISECONDS);
        }
    }

    /** Lets the answers already on their way (from the service, or from other threads) arrive. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 300;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Closes the windows a test leaves open, so that no layout of theirs runs in the next test's set-up. */
    protected static void closeWindows() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root != null) {
                windows.removeView(root, true);
            }
        }
    }

    /** Runs the main looper until the condition holds (service answers arrive from other threads). */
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
        fail("timed out waiting for " + what);
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /**
     * Robolectric's setup(), with the looper run by idle(): setup's own idle, in visible(), would never end while a
     * view of an earlier screen reposts itself at the same time.
     */
    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume();
        T activity = controller.get();
        activity.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        try {
            Field decor = Activity.class.getDeclaredField("mDecor");
            decor.setAccessible(true);
            decor.set(activity, activity.getWindow().getDecorView());
            Method makeVisible = Activity.class.getDeclaredMethod("makeVisible");
            makeVisible.setAccessible(true);
            makeVisible.invoke(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
        return controller.topActivityResumed(true).get();
    }

    /** The next intent the app hands the host to start, once it has (the ask may follow a service answer). */
    protected static Intent waitForStarted(String what) {
        final Intent[] started = new Intent[1];
        waitUntil(what, () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The next screen the app asks for, once it has, which must be of the given class. */
    protected static Intent waitForStarted(Class<? extends Activity> expected) {
        Intent intent = waitForStarted(expected.getSimpleName() + " started");
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static void waitUntilFinished(Activity screen) {
        waitUntil(screen.getClass().getSimpleName() + " finished", screen::isFinishing);
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    protected static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    protected static void waitForText(String what, TextView view, String expected) {
        waitUntil(what, () -> expected.equals(text(view)));
    }

    protected static void waitForText(String what, Activity screen, int id, String expected) {
        waitUntil(what, () -> expected.equals(text(screen, id)));
    }

    /** Waits until the view with the id under the root (looked up each time) holds the text. */
    protected static void waitForText(String what, View root, int id, String expected) {
        waitUntil(what, () -> expected.equals(text(root, id)));
    }

    /** Waits until the last toast reads the text. */
    protected static void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The HTTP status the URL answers with (a page a web view loaded, a download handed to the host). */
    protected static int status(String url) throws IOException {
        return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
    }

    /** The view of a list position (headers count), as the list's adapter makes it. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }
}
