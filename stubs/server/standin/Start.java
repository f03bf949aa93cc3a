package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import net.dravator.xwxc.activity.StartPagerActivity;
import net.dravator.xwxc.application.UIApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/*
 * The program's start on this machine (README: "Start the program"): brings the service stand-in up,
 * has Robolectric, the Android host here, launch the app as the launcher does, lets its timers run,
 * and writes a PNG of the screen it reaches: target/start-1.png on a first start (the guide),
 * target/start-2.png on the start after it (the main screen with the hot list). startGenB does the same
 * for Gen B (its stand-in, UIApplication, StartPagerActivity): target/startb-1.png, target/startb-2.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        ServiceStandIn service = new ServiceStandIn();
        System.setProperty("xwxc.service", service.start());
        try {
            Application app = RuntimeEnvironment.getApplication();
            startTwice("start", app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        } finally {
            service.stop();
        }
    }

    /** Gen B's start: the manifest's launcher is Gen A's, so the launcher's intent names StartPagerActivity. */
    @Test
    @Config(application = UIApplication.class)
    public void startGenB() throws Exception {
        OldServiceStandIn service = new OldServiceStandIn();
        System.setProperty("xwxc.service", service.start());
        try {
            Application app = RuntimeEnvironment.getApplication();
            startTwice("startb", Intent.makeMainActivity(new ComponentName(app, StartPagerActivity.class)));
        } finally {
            service.stop();
        }
    }

    /** Launches the app twice as the launcher does and writes target/name-1.png and target/name-2.png. */
    private static void startTwice(String name, Intent launcher) throws Exception {
        for (int i = 1; i <= 2; i++) {
            Activity screen = launchAsLauncher(launcher);
            File png = new File("target/" + name + "-" + i + ".png");
            shot(screen, png);
            System.out.println(name + " " + i + ": " + screen.getClass().getSimpleName() + " -> " + png);
        }
    }

    /** Starts the launcher activity and follows the screens it opens until none is opened for a while. */
    private static Activity launchAsLauncher(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity current = start(intent);
        for (int quiet = 0; quiet < 3; ) {
            run(2000);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(current).getNextStartedActivity();
            }
            if (next != null) {
                current = start(next);
                quiet = 0;
            } else {
                quiet++;
            }
        }
        return current;
    }

    private static Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lets the main looper's clock run, and the service's answers arrive, for the given time. */
    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void shot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = 480;
        int h = 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(png);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
