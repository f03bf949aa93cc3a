/*
 * Runs MainActivity's hot list against the local service. It checks the first page under a banner
 * header, and the next page appended on a drag. A pull to refresh reloads only the first page,
 * with a newly added scene on top, and the banner opens its scene. The scenes cached in SceneDao
 * are shown after the service stops, and the no-data view appears when the service starts from an
 * empty seed.
 */
package net.dravator.xwxc.activity.main.hot;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.db.SceneDao;
import net.dravator.xwxc.activity.main.MainActivity;
import net.dravator.xwxc.activity.main.hot.activity.SceneDetailActivity;
import net.dravator.xwxc.activity.main.hot.model.SceneModel;

import org.junit.Test;

import standin.ServiceStandIn;

/** The hot list (tab 0 of MainActivity): pages, pull to refresh, banner, cache, no-data view. */
public class HotListTest extends HotTest {

    @Test
    public void firstPageNextPageRefreshAndBanner() {
        // With the three non-banner scenes the service already holds (the cache test waits for
        // exactly three), 13 scenes exist. Page one is 10 plus the header = 11 rows, and page two
        // adds the last 3 for 14.
        for (int i = 1; i <= 10; i++) {
            service.addScene("1200001", "现场" + i, false);
        }
        MainActivity main = launch(MainActivity.class);
        ListView list = waitForAtLeastRows(main, R.id.loadMoreListView, 11);
        assertEquals("banner header + first page", 11, list.getAdapter().getCount());
        // Moving the clock lets the banner's first page be laid out before its title is read.
        advance(100);
        TextView bannerTitle = (TextView) main.findViewById(R.id.tvBannerTitle);
        assertEquals("长安街夜景灯光秀", bannerTitle.getText().toString());

        dragToEnd(list);
        waitForAtLeastRows(main, R.id.loadMoreListView, 14);
        assertEquals("second page appended", 14, list.getAdapter().getCount());

        // The new scene's returned id must come back at row 1, right after the header. The list
        // shrinks back to 11 rows, so a refresh replaces the loaded pages instead of appending.
        int newest = service.addScene("1200001", "新现场", true);
        // The list is scrolled to row 0 first, because a pull-to-refresh frame only refreshes when
        // its content is at the top.
        list.setSelection(0);
        pullToRefresh((PtrFrameLayout) main.findViewById(R.id.ptrFrameLayoutHot));
        assertEquals("first page again", 11, list.getAdapter().getCount());
        assertEquals(String.valueOf(newest), ((SceneModel) list.getAdapter().getItem(1)).getId());

        main.findViewById(R.id.ivBanner).performClick();
        Intent detail = nextStarted(SceneDetailActivity.class);
        // The banner leads to scene 101, the scene whose title the banner showed.
        assertEquals("101", detail.getStringExtra("sceneId"));
    }

    @Test
    public void cacheShownWhenServiceCannotBeReached() {
        MainActivity main = launch(MainActivity.class);
        waitForAtLeastRows(main, R.id.loadMoreListView, 4);
        // SceneDao is polled until three non-banner scenes ("false") and at least one banner
        // ("true") are stored; stopping the service earlier would leave the next launch nothing to
        // show.
        waitUntil("scenes cached", () -> {
            List<SceneModel> cached = new SceneDao(app()).loadScenes("false");
            List<SceneModel> banners = new SceneDao(app()).loadScenes("true");
            return cached != null && cached.size() == 3 && banners != null && !banners.isEmpty();
        });
        service.stop();

        MainActivity again = launch(MainActivity.class);
        ListView list = waitForAtLeastRows(again, R.id.loadMoreListView, 4);
        // With the service down, every row comes from the cache, and the list stays visible
        // instead of the no-data view.
        assertEquals(View.VISIBLE, list.getVisibility());
        advance(100); // the banner's pages are made at the next layout
        assertEquals("长安街夜景灯光秀", text(again, R.id.tvBannerTitle));
    }

    @Test
    public void emptyListShowsNoDataView() throws Exception {
        // The default service is replaced by one built from a seed file holding just {}, and its
        // address is published through the xwxc.service system property before the launch.
        service.stop();
        File seed = File.createTempFile("empty-seed", ".json");
        seed.deleteOnExit();
        FileWriter writer = new FileWriter(seed);
        writer.write("{}");
        writer.close();
        service = new ServiceStandIn(seed);
        System.setProperty("xwxc.service", service.start());

        final MainActivity main = launch(MainActivity.class);
        final View noData = main.findViewById(R.id.noDataView);
        waitUntil("no-data view", () -> noData.getVisibility() == View.VISIBLE);
        // With no scenes, the list is hidden (GONE) while the no-data view shows its message.
        assertEquals(View.GONE, main.findViewById(R.id.loadMoreListView).getVisibility());
        assertEquals("没有数据～!", text(main, R.id.tvNoDataText));
    }
}
