/*
 * Drives the nearby tab end to end. It switches the main screen to the tab, opens the place picker
 * for a result, clicks the province row and hands the picker's result back to the main screen. It
 * then checks the tab's scene list and the markers AMapUtil holds once the map is opened. The
 * tab's view is looked up once and reused for every later step.
 */
package net.dravator.xwxc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import java.util.concurrent.Callable;

import net.dravator.xwxc.amap.AMapUtil;
import net.dravator.xwxc.asyncview.UIRefreshListControlView;
import net.dravator.xwxc.entity.PlaceEntity;
import net.dravator.xwxc.entity.SceneParentEntity;
import net.dravator.xwxc.main.config.SlideConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/**
 * The nearby tab: a picked province (20006) lists its scenes (20001); opening the AMap 3D map makes a marker for
 * each. Under Robolectric the map's native engine does not run, so nothing is drawn and onMapLoaded never comes.
 */
public class NearbyTabTest extends OldAppTest {

    @Test
    public void listsAndMarksTheScenesOfAPickedProvince() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.rlaroundlayout).performClick();
        // The nearby tab is the fragment at index 1 of SlideConfig's slide fragments; it has a
        // view only after the click above has switched to it.
        View nearby = SlideConfig.getIns().getFragments().get(1).getView();
        nearby.findViewById(R.id.tvchoosedidian).performClick();
        // The same request intent launches the picker and routes its result back, so receiveResult
        // reaches the request the tab made.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        SelectlocationActivity select = launch(SelectlocationActivity.class, pick.intent);
        ListView places = list(select.getWindow().getDecorView());
        waitForRows("provinces", places, 8);
        // Position 0 is skipped and the loop runs up to rows(places) inclusive, since the list's
        // positions count a header before the adapter's rows.
        for (int position = 1; position <= rows(places); position++) {
            if ("安徽".equals(((PlaceEntity) places.getItemAtPosition(position)).getPcName())) {
                // There is no break, so every row named 安徽 is clicked.
                places.performItemClick(row(places, position), position, 0);
            }
        }
        shadowOf(main).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        ListView scenes = ((UIRefreshListControlView) nearby.findViewById(R.id.UIMapListView)).getListView();
        waitForRows("scenes in the province", scenes, 1);
        assertEquals("合肥马拉松赛事直播", ((SceneParentEntity) scenes.getItemAtPosition(1)).getNsTitle());

        nearby.findViewById(R.id.ibtnzhoubianMap).performClick();
        // waitUntil runs the main looper between checks; it requires exactly one marker, so an
        // extra or duplicate marker keeps the condition false until the 15 s timeout.
        waitUntil("marker", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AMapUtil.getMarArrayList().size() == 1;
            }
        });
        assertEquals("合肥马拉松赛事直播", AMapUtil.getMarArrayList().get(0).getTitle());
    }
}
