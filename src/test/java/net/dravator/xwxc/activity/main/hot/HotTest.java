package net.dravator.xwxc.activity.main.hot;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import net.dravator.xwxc.activity.AppTest;
import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.db.SceneDao;
import net.dravator.xwxc.activity.main.MainActivity;
import net.dravator.xwxc.activity.main.hot.activity.ReportDetailActivity;
import net.dravator.xwxc.activity.main.hot.activity.SceneDetailActivity;
import net.dravator.xwxc.activity.main.hot.model.SceneLiveModel;
import net.dravator.xwxc.activity.main.hot.model.SceneModel;

import org.junit.Before;

/** Helpers of the hot-list, scene and report tests: opening scenes and reports, the scene's tabs, pull to refresh. */
public abstract class HotTest extends AppTest {

    /** Each test starts as a new install: the scene cache (a process-wide database) left by the last test is emptied. */
    @Before
    public void emptySceneCache() {
        new SceneDao(app()).clearScenes();
    }

    /** Opens a scene from the hot list as a user does: taps its row, and the screen its nsType opens starts. */
    protected static <T extends Activity> T openFromHotList(String sceneId, Class<T> screen) {
        MainActivity main = launch(MainActivity.class);
        ListView list = waitForAtLeastRows(main, R.id.loadMoreListView, 4);
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            if (sceneId.equals(((SceneModel) list.getAdapter().getItem(i)).getId())) {
                clickRow(list, i);
                return follow(screen);
            }
        }
        throw new AssertionError("scene " + sceneId + " not in the hot list");
    }

    /** Opens a report from the reports tab of a scene screen (its row). */
    protected static ReportDetailActivity openReport(SceneDetailActivity scene, int reportId) {
        ListView list = waitForAtLeastRows(scene, R.id.loadMoreListView, 2);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((SceneLiveModel) list.getAdapter().getItem(i)).getId() == reportId) {
                clickRow(list, i);
                return follow(ReportDetailActivity.class);
            }
        }
        throw new AssertionError("report " + reportId + " not listed");
    }

    /** The tab (fragment) of the scene screen of that class. */
    protected static Fragment tab(SceneDetailActivity scene, Class<? extends Fragment> type) {
        for (Fragment fragment : scene.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The view with the id in the tab's own layout (not in its list rows, which reuse some ids). */
    protected static View tabView(Fragment tab, int id) {
        return find(tab.getView(), id);
    }

    private static View find(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the list (looked up each time) has at least the given number of rows (headers and footers included). */
    protected static ListView waitForAtLeastRows(Activity activity, int listId, int rows) {
        waitUntil("at least " + rows + " rows", () -> {
            ListView list = (ListView) activity.findViewById(listId);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() >= rows;
        });
        return (ListView) activity.findViewById(listId);
    }

    /**
     * A user's pull down on a pull-to-refresh frame; then the header's scroll animations run (the
     * clock moves while the service answers) until the refresh is over and the list is back.
     */
    protected static void pullToRefresh(final PtrFrameLayout frame) {
        idle();
        long t = SystemClock.uptimeMillis();
        float x = frame.getWidth() / 2f;
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int i = 1; i <= 20; i++) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, 5 + i * 30, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, 605, 0));
        waitUntil("pull to refresh ended", () -> {
            advance(50);
            return !frame.isRefreshing() && frame.getContentView().getTop() == 0;
        });
    }
}
