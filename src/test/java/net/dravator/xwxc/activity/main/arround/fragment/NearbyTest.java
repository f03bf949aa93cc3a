/*
 * Exercises ArroundFragment, the nearby tab of MainActivity, against the service. The first test
 * adds nine Beijing scenes, then checks the province label, paging through the load-more footer,
 * the end-of-data toast, opening SceneDetailActivity from a row, and map mode, where each listed
 * scene becomes a marker whose info window opens the same screen. The second test hands
 * AMapLocation fixes straight to the fragment as its listener. It checks what the app keeps from
 * them, and that a newly launched nearby tab lists the kept province.
 */
package net.dravator.xwxc.activity.main.arround.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.main.MainActivity;
import net.dravator.xwxc.activity.main.MapTest;
import net.dravator.xwxc.activity.main.hot.activity.SceneDetailActivity;
import net.dravator.xwxc.activity.main.hot.model.SceneModel;

import org.junit.Test;

/** The nearby tab: the scenes of the current province in a list and on the 2D map, paged; the location. */
public class NearbyTest extends MapTest {

    @Test
    public void scenesOfTheProvinceInTheListPagedAndOnTheMap() {
        // Concatenation gives coordinates "39.91"/"116.41" for i = 1 up to "39.99"/"116.49" for i
        // = 9. With the Beijing scene the service already holds, the tab has 10 rows on its first
        // page and 11 in all, as the waits below show.
        for (int i = 1; i <= 9; i++) {
            service.addScene("北京现场" + i, "1", "39.9" + i, "116.4" + i);
        }
        ArroundFragment nearby = openNearby(startMain());
        View view = nearby.getView();
        assertEquals("北京市", text(view, R.id.tvCityName));
        ListView list = waitForRows((ListView) view.findViewById(R.id.lvArround), 10);
        // the load-more footer is row 11 until the next page's answer takes it away; the stand-in
        // answers under its own lock, so holding it keeps that answer back while the footer is tapped
        synchronized (service) {
            dragToEnd(list);
            clickRow(list, 10);
        }
        // No activity may start from the footer tap; had the next page already arrived, row 10
        // would be a scene and would open its detail.
        assertNull(shadowOf(app()).getNextStartedActivity());
        waitUntil("next page", () -> list.getFooterViewsCount() == 0);
        waitForRows(list, 11);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < 11; i++) {
            titles.add(((SceneModel) list.getAdapter().getItem(i)).getNsTitle());
        }
        // Both the held Beijing scene and an added one are listed, while the Anhui scene (used in
        // the location test) is absent, so the rows are limited to the current province.
        assertTrue(titles.contains("长安街夜景灯光秀") && titles.contains("北京现场1"));
        assertTrue(!titles.contains("合肥马拉松赛事直播"));
        dragToEnd(list);
        // A drag past the last page brings the no-more-data toast.
        waitForToast("没有更多的数据了～!");

        // Row 3's id is read before the tap so that the sceneId extra of the started intent can be
        // matched to the model behind the row.
        String sceneId = ((SceneModel) list.getAdapter().getItem(3)).getId();
        clickRow(list, 3);
        assertEquals(sceneId, nextStarted(SceneDetailActivity.class).getStringExtra("sceneId"));

        click(view.findViewById(R.id.ivShowMap));
        // Switching to the map hides the list entirely (GONE) rather than covering it.
        assertEquals(View.GONE, list.getVisibility());
        MapView mapView = (MapView) view.findViewById(R.id.mapView);
        List<Marker> markers = mapView.getMap().getMapScreenMarkers();
        // 11 markers, the same count as the rows after both pages, one for each listed scene.
        assertEquals(11, markers.size());
        Marker marker = markers.get(0);
        marker.showInfoWindow();
        // idle runs the pending main-thread work so the info window's layout is in the MapView's
        // tree before findViewById looks for it.
        idle();
        View window = mapView.findViewById(R.id.rlRootLayout);
        assertEquals(marker.getTitle(), text(window, R.id.tvSceneTitle));
        window.performClick();
        // The marker's object is the SceneModel it was made from, so its id must be the one that
        // the tap on the window passes on.
        assertEquals(((SceneModel) marker.getObject()).getId(),
                nextStarted(SceneDetailActivity.class).getStringExtra("sceneId"));
    }

    @Test
    public void locationFromTheSdkIsKeptAndTheNextNearbyTabListsItsProvince() {
        MainActivity main = startMain();
        ArroundFragment nearby = openNearby(main);
        waitForRows((ListView) nearby.getView().findViewById(R.id.lvArround), 2);
        AMap map = ((MapView) nearby.getView().findViewById(R.id.mapView)).getMap();
        // the map turned its location layer on, so the fragment is the location client's listener
        AMapLocationListener listener = nearby;
        // A fix carrying a permission error code is ignored: the app keeps no coordinates, and its
        // latitude stays empty.
        AMapLocation failed = fix("安徽省", 31.86119, 117.283042);
        failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        listener.onLocationChanged(failed);
        assertEquals("", app().getLatitude());

        // A successful fix fills the province, the city (fix always sets 合肥市) and both coordinates
        // as strings, and it moves the map's my-location point to the fix.
        listener.onLocationChanged(fix("安徽省", 31.86119, 117.283042));
        assertEquals("安徽省", app().getLocationModel().getProvince());
        assertEquals("合肥市", app().getLocationModel().getCity());
        assertEquals("31.86119", app().getLatitude());
        assertEquals("117.283042", app().getLongitude());
        assertEquals(31.86119, map.getMyLocation().getLatitude(), 1e-9);
        // one fix is enough: later ones are not taken
        listener.onLocationChanged(fix("浙江省", 30.287459, 120.153576));
        assertEquals("安徽省", app().getLocationModel().getProvince());

        // A new MainActivity's nearby tab labels itself 安徽省 and lists the Anhui scene first, so
        // the kept location, not the Beijing default, chooses the province.
        ArroundFragment next = openNearby(launch(MainActivity.class));
        ListView list = waitForRows((ListView) next.getView().findViewById(R.id.lvArround), 1);
        assertEquals("安徽省", text(next.getView(), R.id.tvCityName));
        assertEquals("合肥马拉松赛事直播", ((SceneModel) list.getAdapter().getItem(0)).getNsTitle());
    }

    /** A fix as the location SDK hands it to its listener. */
    private static AMapLocation fix(String province, double lat, double lng) {
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setProvince(province);
        // The city and address are the same on every call, so only the province and the
        // coordinates differ between fixes.
        location.setCity("合肥市");
        location.setAddress("安徽省合肥市政务区");
        // Success is the default here; a caller that wants a failed fix sets another error code
        // afterwards, as the second test does.
        location.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        return location;
    }
}
