package net.dravator.xwxc.activity.main;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.Callable;

import net.dravator.xwxc.activity.AppTest;
import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.db.ProvinceDao;
import net.dravator.xwxc.activity.main.arround.fragment.ArroundFragment;

/** Helpers of the nearby, province picker, scene map and tip-off tests. */
public abstract class MapTest extends AppTest {

    /** A first start (the splash fills the province table), then a later start to the main screen. */
    protected static MainActivity startMain() {
        launch(Splash2Activity.class);
        waitUntil("province table", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new ProvinceDao(app()).listProvinces().size() == 34;
            }
        });
        advance(1000);
        nextStarted(GuideActivity.class);
        launch(Splash2Activity.class);
        advance(3000);
        return follow(MainActivity.class);
    }

    /**
     * Taps the nearby tab of the main screen and returns its fragment once its first load and the
     * automatic refresh that follows it 100 ms later have both been answered, in that order.
     */
    protected static ArroundFragment openNearby(MainActivity main) {
        click(main, R.id.llMapLayout);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ArroundFragment) {
                settle();
                advance(200);
                settle();
                return (ArroundFragment) fragment;
            }
        }
        throw new AssertionError("no nearby tab");
    }

    /** A tap at a point of the view. */
    protected static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
