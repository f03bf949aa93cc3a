package net.dravator.xwxc.activity.main.hot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.Marker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.main.MapTest;
import net.dravator.xwxc.activity.main.arround.fragment.ArroundFragment;
import net.dravator.xwxc.activity.main.hot.model.SceneModel;
import net.dravator.xwxc.activity.main.hot.model.SignUserModel;
import net.dravator.xwxc.activity.main.my.activity.LoginActivity;
import net.dravator.xwxc.activity.main.my.activity.OtherPersonalActivity;
import net.dravator.xwxc.activity.rongim.chat.JoinGroupChatActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The map of a scene with the users signed in there, and signing in. */
public class SceneMapTest extends MapTest {

    /** Waits until the map holds the scene's marker and one per signed-in user. */
    private static List<Marker> waitForMarkers(SceneMapActivity sceneMap, final int signedIn) {
        final AMap map = ((MapView) sceneMap.findViewById(R.id.mapView)).getMap();
        waitUntil(signedIn + " signed in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return map.getMapScreenMarkers().size() == signedIn + 1;
            }
        });
        return map.getMapScreenMarkers();
    }

    private static SignUserModel signed(List<Marker> markers, String userId) {
        for (Marker marker : markers) {
            SignUserModel user = (SignUserModel) marker.getObject();
            if (user != null && userId.equals(user.getUserId())) {
                return user;
            }
        }
        return null;
    }

    /** The scene map as the detail screen of scene 101 opens it. */
    private static SceneMapActivity openSceneMap() {
        Intent intent = new Intent(app(), SceneDetailActivity.class);
        intent.putExtra("sceneId", "101");
        return mapOf(launch(SceneDetailActivity.class, intent));
    }

    /** The map button of the scene's detail screen, once its details are in. */
    private static SceneMapActivity mapOf(final SceneDetailActivity detail) {
        waitUntil("scene detail", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(detail, R.id.tvReportNum).endsWith(" 报道");
            }
        });
        detail.findViewById(R.id.ivShowMap).performClick();
        return follow(SceneMapActivity.class);
    }

    @Test
    public void signingInShowsTheUserOnTheSceneMapAndTheNextTapOpensTheGroupChat() {
        loginAs("13800000002", "123456");
        ArroundFragment nearby = openNearby(startMain());
        ListView scenes = waitForRows((ListView) nearby.getView().findViewById(R.id.lvArround), 2);
        // the location SDK's fix at the scene, as the nearby tab receives it
        AMapLocation here = new AMapLocation("lbs");
        here.setLatitude(39.9085);
        here.setLongitude(116.398);
        here.setProvince("北京市");
        ((AMapLocationListener) nearby).onLocationChanged(here);
        for (int i = 0; i < 2; i++) {
            if ("101".equals(((SceneModel) scenes.getAdapter().getItem(i)).getId())) {
                clickRow(scenes, i);
            }
        }
        SceneMapActivity sceneMap = mapOf(follow(SceneDetailActivity.class));
        assertNull(signed(waitForMarkers(sceneMap, 2), "2"));

        sceneMap.findViewById(R.id.tvSign).performClick();
        Dialog roles = ShadowDialog.getLatestDialog();
        ListView list = (ListView) roles.findViewById(R.id.lvSignIdentify);
        scrollToRow(list, 1).findViewById(R.id.rbMyIdentifyIsCheck).performClick();
        layout(list);
        roles.findViewById(R.id.tvSure).performClick();
        // user 2 has no head picture: the sign list gives no avatar, and the marker shows the default head
        SignUserModel me = signed(waitForMarkers(sceneMap, 3), "2");
        assertEquals("2", me.getUserStatus());
        assertEquals(39.9085, me.getSignLat(), 1e-9);
        assertTrue(!roles.isShowing());

        sceneMap.findViewById(R.id.tvSign).performClick();
        assertEquals("101", nextStarted(JoinGroupChatActivity.class).getStringExtra("sceneId"));
    }

    @Test
    public void aSignedInUserIsToldSoAndVisitorsAreSentToLogIn() {
        SceneMapActivity sceneMap = openSceneMap();
        List<Marker> markers = waitForMarkers(sceneMap, 2);
        // the head pictures arrive after the markers were drawn with the placeholder (the picture loader hands
        // them on after a 200 ms batch): each signed-in user's marker is drawn again
        List<BitmapDescriptor> placeholders = new ArrayList<BitmapDescriptor>();
        for (Marker marker : markers) {
            placeholders.add(marker.getIcons().get(0));
        }
        for (int i = 0; i < markers.size(); i++) {
            Marker marker = markers.get(i);
            BitmapDescriptor placeholder = placeholders.get(i);
            if (marker.getObject() != null) {
                waitUntil("head picture on the marker", () -> {
                    advance(200);
                    return marker.getIcons().get(0) != placeholder;
                });
            }
        }
        sceneMap.findViewById(R.id.tvSign).performClick();
        nextStarted(LoginActivity.class);
        // a tap on a signed-in user's marker opens that user's page
        sceneMap.onMarkerClick(markers.get(0));
        assertEquals(((SignUserModel) markers.get(0).getObject()).getUserId(),
                nextStarted(OtherPersonalActivity.class).getStringExtra("userId"));

        // user 1 signed in at scene 101 before: the sign button goes straight to the group chat
        loginAs("13800000001", "123456");
        sceneMap = openSceneMap();
        waitForMarkers(sceneMap, 2);
        sceneMap.findViewById(R.id.tvSign).performClick();
        nextStarted(JoinGroupChatActivity.class);
    }
}
