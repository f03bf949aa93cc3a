package net.dravator.xwxc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.dravator.xwxc.amap.AMapUtil;
import net.dravator.xwxc.entity.PlaceEntity;
import net.dravator.xwxc.entity.SceneParentEntity;
import net.dravator.xwxc.fragment.MapUIFragment;
import net.dravator.xwxc.main.config.SlideConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The nearby tab: picking a province (20006) lists its scenes (20001); the AMap 3D map opens over them. */
public class NearbyTabTest extends OldAppTest {

    @Test
    public void listsTheScenesOfAPickedProvince() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.rlaroundlayout).performClick();
        View nearby = SlideConfig.getIns().getFragments().get(1).getView();
        nearby.findViewById(R.id.tvchoosedidian).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        SelectlocationActivity select = launch(SelectlocationActivity.class, pick.intent);
        ListView places = list(select.getWindow().getDecorView());
        waitForRows("provinces", places, 8);
        for (int position = 1; position <= rows(places); position++) {
            if ("安徽".equals(((PlaceEntity) places.getItemAtPosition(position)).getPcName())) {
                places.performItemClick(row(places, position), position, 0);
            }
        }
        shadowOf(main).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        ListView scenes = ((net.dravator.xwxc.asyncview.UIRefreshListControlView) nearby.findViewById(R.id.UIMapListView)).getListView();
        waitForRows("nearby scenes", scenes, 1);
        assertEquals("合肥马拉松赛事直播", ((SceneParentEntity) scenes.getItemAtPosition(1)).getNsTitle());
        assertEquals("安徽", ((TextView) nearby.findViewById(R.id.tvchoosedidian)).getText().toString());

        nearby.findViewById(R.id.ibtnzhoubianMap).performClick();
        MapUIFragment map = (MapUIFragment) SlideConfig.getIns().getFragments().get(1);
        waitUntil("marker", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AMapUtil.getMarArrayList().size() == 1;
            }
        });
        com.amap.api.maps.model.Marker m = AMapUtil.getMarArrayList().get(0);
        System.out.println("DEBUG marker " + m.getTitle() + " " + m.getPosition() + " obj=" + m.getObject() + " visible=" + m.isVisible() + " markersOnMap=" + map.getMapView().getMap().getMapScreenMarkers());
        System.out.println("DEBUG map shown=" + map.isShowMapView() + " markers=" + AMapUtil.getMarArrayList().size() + " mapView=" + map.getMapView() + " amap=" + map.getMapView().getMap());
    }
}
