package net.dravator.xwxc.activity.main.arround.fragment;

import java.lang.reflect.Field;
import java.util.*;
import android.os.SystemClock;
import android.view.*;
import android.graphics.Point;

import com.amap.api.maps2d.*;
import com.amap.api.maps2d.model.*;
import net.dravator.xwxc.activity.AppTest;
import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.main.MainActivity;
import org.junit.Test;

public class NearbyProbeTest extends AppTest {
    static Object peek(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void probe() throws Exception {
        MapsInitializer.setNetworkEnable(false);
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.llMapLayout).performClick();
        idle();
        advance(500);
        Thread.sleep(1500);
        idle();
        ArroundFragment f = null;
        for (android.support.v4.app.Fragment x : main.getSupportFragmentManager().getFragments()) {
            if (x instanceof ArroundFragment) f = (ArroundFragment) x;
        }
        View root = f.getView();
        root.findViewById(R.id.ivShowMap).performClick();
        idle();
        MapView mv = (MapView) root.findViewById(R.id.mapView);
        System.out.println("PROBE mapview size " + mv.getWidth() + "x" + mv.getHeight() + " vis " + mv.getVisibility());
        AMap map = mv.getMap();
        System.out.println("PROBE map same " + (map == peek(f, "map")));
        System.out.println("PROBE screen markers " + map.getMapScreenMarkers().size());
        for (Marker m : map.getMapScreenMarkers()) {
            System.out.println("PROBE marker " + m.getTitle() + " " + m.getPosition() + " obj " + m.getObject());
            try {
                Point p = map.getProjection().toScreenLocation(m.getPosition());
                System.out.println("PROBE screen " + p);
                long t = SystemClock.uptimeMillis();
                mv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 5, 0));
                mv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
                idle();
                System.out.println("PROBE shown " + m.isInfoWindowShown() + " selected " + peek(f, "selectedMarker"));
            } catch (Throwable e) { e.printStackTrace(System.out); }
        }
        com.amap.api.location.AMapLocation loc = new com.amap.api.location.AMapLocation("lbs");
        loc.setLatitude(31.86); loc.setLongitude(117.28); loc.setProvince("安徽省"); loc.setCity("合肥市"); loc.setErrorCode(0);
        ((com.amap.api.location.AMapLocationListener) f).onLocationChanged(loc);
        idle();
        System.out.println("PROBE mylocation " + map.getMyLocation());
        System.out.println("PROBE app loc " + app().getLocationModel() + " " + app().getLatitude());
    }
}
