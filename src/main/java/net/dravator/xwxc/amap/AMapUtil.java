package net.dravator.xwxc.amap;

import android.content.Context;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.entity.SceneParentEntity;

/**
 * Helpers of the nearby map: the markers on it, the bounds of the listed scenes and the slide-in
 * of the map panel.
 */
public class AMapUtil {

	private static ArrayList<Marker> markers = new ArrayList<Marker>();

	/**
	 * False, with a notice, when the map could not be created.
	 */
	public static boolean checkReady(Context context, AMap aMap) {
		if (aMap == null) {
			ToastView.showToast("地图初始化失败", context);
			return false;
		}
		return true;
	}

	public static ArrayList<Marker> getMarArrayList() {
		return markers;
	}

	/**
	 * Slides a view in from the right in 300 ms.
	 */
	public static Animation getanim() {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(300);
		return animation;
	}

	/**
	 * The bounds of all scenes with coordinates. With none, the bounds hold the current location.
	 */
	public static LatLngBounds getLatLngBounds(List<Object> scenes) {
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		boolean hasPoint = false;
		for (Object object : scenes) {
			if (object instanceof SceneParentEntity) {
				SceneParentEntity scene = (SceneParentEntity) object;
				if (!TextUtils.isEmpty(scene.getNsLat()) && !TextUtils.isEmpty(scene.getNsLng())) {
					try {
						builder.include(new LatLng(Double.valueOf(scene.getNsLat()), Double.valueOf(scene.getNsLng())));
						hasPoint = true;
					} catch (NumberFormatException e) {
					}
				}
			}
		}
		if (!hasPoint) {
			builder.include(new LatLng(UIApplication.getInstance().getLat(), UIApplication.getInstance().getLon()));
		}
		return builder.build();
	}

	/**
	 * Removes every kept marker from the map.
	 */
	public static void destorymarker() {
		for (Marker marker : markers) {
			marker.remove();
		}
		markers.clear();
	}
}
