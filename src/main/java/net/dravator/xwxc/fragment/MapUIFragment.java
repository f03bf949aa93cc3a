/*
 * Shows nearby scenes for a region either as a pull-to-refresh list or as markers on an AMap map,
 * switched by two tab buttons. Each list request sends the current lat/lon and currentCity to
 * WebResponse.getSceneListDate, and the result fills NearbyNewsAdapter, which is also the source
 * for map markers and camera bounds. lat and lon come from the application's last fix, later
 * location fixes or the map's camera centre, and reverse geocoding turns them back into
 * currentCity before a new request. The location and refresh buttons swap between busy and idle
 * states through initLoadDataLocation_Refesh: 0 marks work started and 1 returns both buttons to
 * idle.
 */
package net.dravator.xwxc.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.cache.util.ScrollListViewListener;

import java.util.List;

import net.dravator.xwxc.activity.MainSceneDetailActivity;
import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.SelectlocationActivity;
import net.dravator.xwxc.adapter.NearbyNewsAdapter;
import net.dravator.xwxc.amap.AMapUtil;
import net.dravator.xwxc.amap.IFlagListener;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.asynctask.BtnFollowAsyncTask;
import net.dravator.xwxc.asynctask.OnCallbackResultListener;
import net.dravator.xwxc.asyncview.RequstWebTask;
import net.dravator.xwxc.asyncview.UIRefreshListControlView;
import net.dravator.xwxc.commen.IScrollEventListener;
import net.dravator.xwxc.commen.TextSeparateUnit;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.entity.SceneParentEntity;
import net.dravator.xwxc.web.WebResponse;
import net.dravator.xwxc.widget.ListViewScrollListener;

public class MapUIFragment extends Fragment implements AdapterView.OnItemClickListener,
		View.OnClickListener, AMap.OnMarkerClickListener, AMap.OnMapClickListener,
		AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, View.OnTouchListener,
		AMap.OnMapLoadedListener, AMap.OnCameraChangeListener {

	/**
	 * Its RequstWebTask drives loading through asyncTaskLister, and its inner ListView is the one
	 * that holds nearbyNewsAdapter.
	 */
	private UIRefreshListControlView UINewsListView;// 附近新闻列表视图
	private NearbyNewsAdapter nearbyNewsAdapter;// 附近新闻数据适配器

	private ImageButton ibtnzhoubianList, ibtnzhoubianMap;
	private View viewLine;

	private RelativeLayout rlmap = null;
	private View mContents;// 地图标的布局
	private AMap aMap;
	/**
	 * Set only by autoLocation and cleared after the next location fix, so just that one fix moves
	 * the camera to the user.
	 */
	private boolean isToMyLocation = false;
	/**
	 * Marker whose info window was last opened; it carries the arrow icon until another marker, a
	 * map click, the back handling or a window click restores the default icon.
	 */
	private Marker currentmarker = null;
	private ImageButton btnlocation = null;
	private ImageButton btnRefresh = null;
	private TextView tvchoosedidian = null;
	private IFlagListener flagListener = null;
	public static int REQUESTCODE = 110;
	public static int RESOUTCODE = 111;
	private RelativeLayout lllayouthead = null;
	/**
	 * Starts true and is cleared the first time the map tab opens, so the slide-in animation runs
	 * only once.
	 */
	private boolean isTagMapShow = true;
	private boolean isShowMapView = false;
	/**
	 * Set by onMapLoaded; camera moves before this point are skipped and done in onMapLoaded
	 * instead.
	 */
	private boolean maphasload = false;
	private Marker mylocationmarker = null;

	private RelativeLayout rlnodatalayout = null;

	private MapView mapView = null;
	/**
	 * Markers are built the first time the map tab opens and then after each list update; before
	 * that, updates leave the map alone.
	 */
	private boolean mapViewIsLoad = false;
	private ProgressBar pbmylocation, pbRefresh;
	/**
	 * Picks which button shows the spinner in initLoadDataLocation_Refesh: true for the locate
	 * button, false for refresh.
	 */
	private boolean isUserLocation = false;

	LatLngBounds bounds = null;
	/**
	 * Short label for the city header; when empty, onPreExecute shows the full currentCity
	 * instead.
	 */
	private String showCity = "";
	private final String defaultCity = "浙江省";
	private String currentCity = defaultCity;
	/**
	 * Both at 0.0 mean no position is known; onPostExecute checks exactly this pair to tell the
	 * adapter whether a location exists.
	 */
	private double lat = 0.0;
	private double lon = 0.0;

	public String getDefaultCity() {
		return defaultCity;
	}

	public MapUIFragment() {
		super();
	}

	/**
	 * flagListener stays null when the no-argument constructor is used, so every call on it below
	 * checks for null first.
	 */
	public MapUIFragment(IFlagListener flagListener) {
		super();
		this.flagListener = flagListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Lookups below must finish before initWidget, which wires listeners onto these views and
		// starts the refresh spinner.
		View view = inflater.inflate(R.layout.map_layout, null);
		rlnodatalayout = (RelativeLayout) view.findViewById(R.id.rlnodatalayout);
		UINewsListView = (UIRefreshListControlView) view
				.findViewById(R.id.UIMapListView);
		UINewsListView.setHasLoadMore(true);
		UINewsListView.setIslocateFile(true);
		UINewsListView.setAsyncTaskLister(asyncTaskLister);
		UINewsListView.getListView().setOnScrollListener(new ScrollListViewListener(UIApplication.application.getImageLoader()));
		ibtnzhoubianList = (ImageButton) view
				.findViewById(R.id.ibtnzhoubianList);
		ibtnzhoubianMap = (ImageButton) view.findViewById(R.id.ibtnzhoubianMap);
		viewLine = view.findViewById(R.id.viewLine);
		rlmap = (RelativeLayout) view.findViewById(R.id.rlmap);
		btnlocation = (ImageButton) view.findViewById(R.id.btnlocation);
		btnRefresh = (ImageButton) view.findViewById(R.id.btnRefresh);
		tvchoosedidian = (TextView) view.findViewById(R.id.tvchoosedidian);
		lllayouthead = (RelativeLayout) view.findViewById(R.id.lllayouthead);
		mapView = (MapView) view.findViewById(R.id.map);
		pbmylocation = (ProgressBar) view.findViewById(R.id.pbmylocation);
		pbRefresh = (ProgressBar) view.findViewById(R.id.pbRefresh);
		initWidget();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The MapView gets its lifecycle from this fragment; it is paused right after creation and
		// resumed only when the map tab is chosen.
		mapView.onCreate(savedInstanceState);
		mapView.onPause();
		loadCityData();
	}

	/**
	 * Takes the position and region from the application's last location; the province is
	 * preferred and the city used when it is empty, with the default province as the last
	 * fallback.
	 */
	private void loadCityData() {
		AMapLocation aMapLocation = UIApplication.application.getLocationmapObject();
		if (aMapLocation != null) {
			lat = aMapLocation.getLatitude();
			lon = aMapLocation.getLongitude();
			currentCity = aMapLocation.getProvince();
			if (TextUtils.isEmpty(currentCity)) {
				currentCity = aMapLocation.getCity();
			}
		}
		if (TextUtils.isEmpty(currentCity)) {
			currentCity = defaultCity;
		}
		// Loads the list only when the adapter is still empty, so recreating the activity does not
		// reload data already shown.
		headRefreshing();
	}

	public void initWidget() {
		UINewsListView.setVisibility(View.VISIBLE);
		rlmap.setVisibility(View.GONE);
		btnRefresh.setOnClickListener(this);
		lllayouthead.setOnTouchListener(this);
		tvchoosedidian.setOnClickListener(this);
		btnlocation.setOnClickListener(this);
		// One shared info-window view is inflated here and refilled by render for whichever marker
		// opens.
		mContents = getActivity().getLayoutInflater().inflate(
				R.layout.amap_over_view, null);
		ibtnzhoubianList.setOnClickListener(this);
		ibtnzhoubianMap.setOnClickListener(this);
		nearbyNewsAdapter = new NearbyNewsAdapter(getActivity());

		UINewsListView.getListView().setOnItemClickListener(this);
		UINewsListView.getListView().setDivider(
				getResources().getDrawable(R.drawable.list_divider_line));
		UINewsListView.getListView().setDividerHeight(2);
		UINewsListView.getListView().setAdapter(nearbyNewsAdapter);

		new ListViewScrollListener(
				UINewsListView.getPullToRefreshListView().getListView(),
				new IScrollEventListener(viewLine));
		// The map is fetched once; listeners are attached only when AMapUtil.checkReady accepts
		// it.
		if (aMap == null) {
			aMap = mapView.getMap();
			if (AMapUtil.checkReady(getActivity(), aMap)) {
				aMap.setOnMapClickListener(this);
				aMap.setOnMarkerClickListener(this);
				aMap.setOnMapLoadedListener(this);
				aMap.setOnInfoWindowClickListener(this);
				aMap.setInfoWindowAdapter(this);
				aMap.setOnCameraChangeListener(this);
				aMap.getUiSettings().setZoomControlsEnabled(false);
			}
		}

		// isUserLocation is false here, so the refresh button turns disabled and shows its spinner
		// until the first request reports progress.
		initLoadDataLocation_Refesh(0);

	}

	/**
	 * Fills the shared info-window view from the SceneParentEntity stored on the marker and makes
	 * the whole view open that scene's detail page. With no entity attached, the view keeps
	 * whatever the previous marker put there.
	 */
	public void render(Marker marker, View view) {
		String title = "";
		String snippet = "";
		String xcImgUrl = "";
		TextView titleUi = ((TextView) view.findViewById(R.id.tvtitle));
		TextView snippetUi = ((TextView) view.findViewById(R.id.tvaddress));
		SceneParentEntity sceneParentEntity = (SceneParentEntity) marker
				.getObject();
		if (sceneParentEntity != null) {
			title = sceneParentEntity.getNsTitle();
			String id = sceneParentEntity.getId();
			snippet = sceneParentEntity.getNsIntro();
			xcImgUrl = sceneParentEntity.getNsImageUrl();

			titleUi.setText(TextSeparateUnit.getsepareTextLines(title));
			snippetUi.setText(TextSeparateUnit.getsepareText(snippet, 15));
			view.setOnClickListener(new MarkerOnclickEvent(title, id, xcImgUrl));
		}
	}

	/*
	 * 点击或移开地图，另一个点击时需要恢复之前的样式
	 */
	public void initBeforeStatus() {
		// The icon is reset only when the window is actually shown, so a map click with nothing
		// open changes nothing.
		if (currentmarker != null && currentmarker.isInfoWindowShown()) {
			currentmarker.hideInfoWindow();
			currentmarker.setIcon(BitmapDescriptorFactory
					.fromResource(R.drawable.zhen));
		}

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	public void enableMyLocation() {
		UIApplication.getInstance().enableMyLocation(new LocationEvent());
	}

	/**
	 * 刷新列表
	 */
	private void headRefreshing() {
		// Requires an empty adapter; with items present the call does nothing, so use setcheckCity
		// or the refresh button to force a reload.
		if (nearbyNewsAdapter != null && nearbyNewsAdapter.getCount() == 0
				&& UINewsListView != null) {
			UINewsListView.headRefreshing();
		}
	}

	/**
	 * Entities that are null or have an empty latitude or longitude string are skipped. Each
	 * remaining one gets a marker at the parsed coordinates, keeps the entity as the marker object
	 * for render, and is added to AMapUtil's marker list.
	 */
	private void addMarkers(List<Object> poiItems) {
		if (poiItems != null && poiItems.size() > 0) {
			for (int i = 0; i < poiItems.size(); i++) {
				SceneParentEntity sceneParentEntity = (SceneParentEntity) poiItems
						.get(i);
				// poiItems的标题／简介／地址
				if (sceneParentEntity == null) {
					continue;
				}
				if (TextUtils.isEmpty(sceneParentEntity.getNsLat())
						|| TextUtils.isEmpty(sceneParentEntity.getNsLng())) {
					continue;
				}
				Marker marker = aMap.addMarker(new MarkerOptions()
						.title(sceneParentEntity.getNsTitle())
						.snippet(sceneParentEntity.getNsIntro())
						.position(new LatLng(Double.valueOf(sceneParentEntity
								.getNsLat()), Double
								.valueOf(sceneParentEntity.getNsLng())))
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.zhen)));
				marker.setObject(sceneParentEntity);
				AMapUtil.getMarArrayList().add(marker);
			}
		}
	}

	public void nullSenceToast() {
		ToastView.showToast(R.string.str_no_xianchang);

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		try {
			// The list position is shifted down by one before indexing the adapter, so a click at
			// position 3 opens adapter item 2; any exception from the lookup or launch is caught
			// and ignored.
			SceneParentEntity parentEntity = (SceneParentEntity) nearbyNewsAdapter
					.getItem(arg2 - 1);

			if (parentEntity != null) {
				MainSceneDetailActivity.launcher(getActivity(), "0",
						parentEntity.getId(), parentEntity.getNsTitle(),
						parentEntity.getNsImageUrl(), false);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 
	 * 按钮点击计数
	 * 
	 * */
	private void btnFollowCount(String id) {

		// Sends "0" and the button id through BtnFollowAsyncTask; the callback ignores the result.
		final BtnFollowAsyncTask btnFollowAsyncTask = new BtnFollowAsyncTask(
				new OnCallbackResultListener() {

					@Override
					public void onPostResult(boolean success,
							Object object) {
					}
				});

		btnFollowAsyncTask
				.execute(new String[] { "0",
						id });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvchoosedidian:
			SelectlocationActivity.launcher(getActivity(), REQUESTCODE);
			btnFollowCount("1300006");
			break;
		case R.id.ibtnzhoubianList:

			initLoadWidget(0);
			break;
		case R.id.ibtnzhoubianMap:
			initLoadWidget(1);
			btnFollowCount("1300005");
			break;
		case R.id.btnlocation:
			if (UIApplication.application.isHasNetWork()) {

				isUserLocation = true;
				autoLocation();
			} else {
				ToastView.showToast(R.string.network_error);
			}
			break;
		case R.id.btnRefresh:
			if (UIApplication.application.isHasNetWork()) {
				isUserLocation = false;
				// Puts the refresh button into its busy state; getCityBylat then resolves the
				// region at lat/lon and, on success, starts the list reload.
				headRefreshData();
				getCityBylat();
			} else {
				ToastView.showToast(R.string.network_error);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Marks the next fix for a camera move and shows the locate spinner; LocationEvent then
	 * updates the position and resolves the city.
	 */
	public void autoLocation() {
		isToMyLocation = true;
		enableMyLocation();
		initLoadDataLocation_Refesh(0);
	}

	public void headRefreshData() {

		initLoadDataLocation_Refesh(0);
	}

	/**
	 * Position 0 shows the list and pauses the map; position 1 resumes the map, hides the list and
	 * the empty-data layout, and builds markers once from the adapter's items. Case 0 does nothing
	 * before the tab buttons exist.
	 */
	public void initLoadWidget(int position) {
		switch (position) {
		case 0:
			if (ibtnzhoubianList != null) {
				ibtnzhoubianList
						.setImageResource(R.drawable.zhoubian_list_pressed);
				ibtnzhoubianMap
						.setImageResource(R.drawable.zhoubian_map_default);
				rlmap.setVisibility(View.GONE);
				UINewsListView.setVisibility(View.VISIBLE);
				isShowMapView = false;
				initNoDataLayout();
				mapView.onPause();
				if (flagListener != null) {
					flagListener.ontouchDown();
				}
			}
			break;
		case 1:
			mapView.onResume();
			if (flagListener != null) {
				flagListener.showMapInfo();
			}
			rlnodatalayout.setVisibility(View.GONE);
			ibtnzhoubianList
					.setImageResource(R.drawable.zhoubian_list_default);
			ibtnzhoubianMap.setImageResource(R.drawable.zhoubian_map_pressed);
			rlmap.setVisibility(View.VISIBLE);
			if (isTagMapShow) {
				// Always stores false here because the branch runs only when the flag is true.
				isTagMapShow = !isTagMapShow ? true : false;
				rlmap.startAnimation(AMapUtil.getanim());
			}
			isShowMapView = true;

			if (!mapViewIsLoad) {
				mapViewIsLoad = true;
				addmarker(nearbyNewsAdapter.getAlObjects());
			}
			UINewsListView.setVisibility(View.GONE);
			if (flagListener != null) {
				flagListener.ontouchUp();
			}
			break;
		default:
			break;
		}
	}

	// 初始化我的位置信息
	public void initMyLocationInfo(AMapLocation aMapLocation) {
		// A null fix is ignored. The marker for the user's position is added only on the first
		// fix, while lat and lon take every fix's values.
		if (aMapLocation != null) {
			if (mylocationmarker == null) {
				mylocationmarker = aMap.addMarker(new MarkerOptions()
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.location_marker))
						.position(
								new LatLng(aMapLocation.getLatitude(),
										aMapLocation.getLongitude())));
			}

			lat = aMapLocation.getLatitude();
			lon = aMapLocation.getLongitude();

			if (isToMyLocation) {
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
						aMapLocation.getLatitude(),
						aMapLocation.getLongitude()), 16));
			}
			isToMyLocation = false;

		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Markers without a title, such as the user's own position marker, are ignored. Returning
		// false leaves the map's default marker handling in place.
		if (marker != null && !TextUtils.isEmpty(marker.getTitle())) {
			if (currentmarker != null && currentmarker != marker) {
				currentmarker.setIcon(BitmapDescriptorFactory
						.fromResource(R.drawable.zhen));
			}
			marker.showInfoWindow();
			marker.setIcon(BitmapDescriptorFactory
					.fromResource(R.drawable.arrow));
			currentmarker = marker;
		}
		return false;
	}

	/**
	 * Callback for enableMyLocation: stores the fix, then reverse-geocodes it so the list reloads
	 * for the region found there.
	 */
	public class LocationEvent implements UIApplication.IHasLocationListener {

		@Override
		public void hasLocation(AMapLocation aMapLocation) {
			// 初始化我的位置信息
			initMyLocationInfo(aMapLocation);
			getCityBylat();
		}

	}

	@Override
	public void onMapClick(LatLng arg0) {
		initBeforeStatus();
	}

	@Override
	public View getInfoContents(Marker marker) {
		// Returns null because getInfoWindow already supplies the whole custom view.
		render(marker, mContents);
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		render(marker, mContents);
		return mContents;
	}

	@Override
	public void onInfoWindowClick(Marker arg0) {

	}

	/**
	 * Holds the scene fields captured when the info window was rendered, so a click opens the
	 * scene that was shown, not whichever marker is current later.
	 */
	public class MarkerOnclickEvent implements View.OnClickListener {

		String title = "";
		String id = "";
		String xcImgUrl = "";

		public MarkerOnclickEvent(String title, String id, String xcImgUrl) {
			this.title = title;
			this.id = id;
			this.xcImgUrl = xcImgUrl;

		}

		@Override
		public void onClick(View v) {
			initBeforeStatus();
			MainSceneDetailActivity.launcher(getActivity(), "0", id, title,
					xcImgUrl, false);
		}

	}

	/**
	 * The header shows at most four characters plus "...", so a six-character name becomes its
	 * first four characters followed by "...", while currentCity keeps the full name for the
	 * request. Any running request is cancelled before the reload and the list scrolls to its top.
	 */
	public void setcheckCity(String checkcity) {

		showCity = checkcity.length() > 4 ? checkcity.substring(0, 4) + "..."
				: checkcity;
		tvchoosedidian.setText(showCity);
		currentCity = checkcity;
		if (UIApplication.application.isHasNetWork()) {
			UINewsListView.getRequstWebTask().cancelTask();
			UINewsListView.headRefreshing();
			UINewsListView.getListView().setSelection(0);
		} else {
			ToastView.showToast(R.string.network_error);
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consuming every touch on the header keeps those touches from reaching the views beneath
		// it.
		return true;
	}

	/**
	 * Returns false when it closed a shown info window and true when nothing was open.
	 */
	public boolean onkeydown() {
		boolean isclose = true;
		if (currentmarker != null && currentmarker.isInfoWindowShown()) {
			currentmarker.hideInfoWindow();
			currentmarker.setIcon(BitmapDescriptorFactory
					.fromResource(R.drawable.zhen));
			isclose = false;
		}
		return isclose;
	}

	@Override
	public void onMapLoaded() {
		maphasload = true;
		moveToMapView();
	}

	@Override
	public void onCameraChange(CameraPosition arg0) {
	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		// The camera target becomes the query position, so later requests and geocoding use the
		// map centre rather than the last fix.
		LatLng latLng = cameraPosition.target;
		lat = latLng.latitude;
		lon = latLng.longitude;
	}

	public boolean isShowMapView() {
		return isShowMapView;
	}

	public void getCityBylat() {
		if (UIApplication.application.isHasNetWork()) {
			// Asks for the address within a 200 metre radius of lat/lon, with the point given in
			// AMap coordinates.
			RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(lat, lon),
					200, GeocodeSearch.AMAP);
			GeocodeSearch geocoderSearch = new GeocodeSearch(getActivity());
			geocoderSearch
					.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

						@Override
						public void onGeocodeSearched(GeocodeResult arg0,
								int arg1) {

						}

						@Override
						public void onRegeocodeSearched(RegeocodeResult result,
								int rCode) {
							// Only rCode 1000 is treated as success. Any failure or empty region
							// shows the no-scene toast and resets the buttons.
							if (rCode == 1000) {
								if (result != null) {
									RegeocodeAddress regeocodeAddress = result
											.getRegeocodeAddress();
									if (regeocodeAddress != null) {
										String moveCity = regeocodeAddress
												.getProvince();
										if (TextUtils.isEmpty(moveCity)) {
											moveCity = regeocodeAddress
													.getCity();
										}
										if (!TextUtils.isEmpty(moveCity)) {
											// Clearing showCity makes onPreExecute show this full
											// region name in the header.
											currentCity = moveCity;
											showCity = "";
											tvchoosedidian.setText(currentCity);
											if (UIApplication.application
													.isHasNetWork()) {
												UINewsListView.headRefreshing();
											} else {
												ToastView
														.showToast(R.string.network_error);
											}
										} else {
											nullSenceToast();
											initLoadDataLocation_Refesh(1);
										}
									} else {
										nullSenceToast();
										initLoadDataLocation_Refesh(1);
									}
								} else {
									nullSenceToast();
									initLoadDataLocation_Refesh(1);
								}
							} else {
								nullSenceToast();
								initLoadDataLocation_Refesh(1);
							}
						}
					});

			geocoderSearch.getFromLocationAsyn(query);
		} else {
			ToastView.showToast(R.string.network_error);
		}
	}

	/**
	 * Fits the camera to the bounds of every item in the adapter with 5 pixels of padding; with no
	 * items the camera stays where it is.
	 */
	public void moveToMapView() {
		if (nearbyNewsAdapter != null
				&& nearbyNewsAdapter.getAlObjects().size() > 0) {
			bounds = AMapUtil.getLatLngBounds(nearbyNewsAdapter.getAlObjects());
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 5));
		}
	}

	/**
	 * With no items the empty-data layout is shown and the divider line under the header is
	 * hidden.
	 */
	public void initNoDataLayout() {
		if (nearbyNewsAdapter != null
				&& nearbyNewsAdapter.getAlObjects().size() > 0) {
			rlnodatalayout.setVisibility(View.GONE);
		} else {
			rlnodatalayout.setVisibility(View.VISIBLE);
			viewLine.setVisibility(View.GONE);
		}
	}

	public void normalHeadView() {
		UINewsListView.getListView().normalHeadView();
	}

	public MapView getMapView() {
		return mapView;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mapView.onLowMemory();
	}

	@Override
	public void onDestroyView() {
		// The MapView is destroyed before the fragment's own view is torn down.
		mapView.onDestroy();
		super.onDestroyView();
	}

	/**
	 * Markers are replaced only when the new list has items; with a null or empty list, only the
	 * destorymarker call runs.
	 */
	public void addmarker(final List<Object> updatePoints) {
		AMapUtil.destorymarker();
		if (updatePoints != null && updatePoints.size() > 0) {
			// Markers are built on the UI thread. The camera is fitted only after the map has
			// loaded.
			addMarkers(updatePoints);
			if (maphasload) {
				moveToMapView();
			}
		}
	}

	RequstWebTask.IAsyncTaskLister asyncTaskLister = new RequstWebTask.IAsyncTaskLister() {

		@Override
		public void onProgressUpdate(Object object) {
			// Progress means data has arrived, so both buttons return to idle before markers are
			// rebuilt.
			initLoadDataLocation_Refesh(1);
			if (mapViewIsLoad) {
				List<Object> sceneList = (List<Object>) object;
				addmarker(sceneList);

			}

		}

		@Override
		public void onPreExecute() {
			rlnodatalayout.setVisibility(View.GONE);
			if (TextUtils.isEmpty(showCity)) {
				tvchoosedidian.setText(currentCity);
			} else {
				tvchoosedidian.setText(showCity);
			}

		}

		@Override
		public List<Object> doInBackground(int taskId) {
			// taskId is sent as a string along with the current position and region, so any change
			// to lat, lon or currentCity before a request changes what it fetches.
			List<Object> newslist = WebResponse.getSceneListDate(
					"20001", taskId + "", lat + "", lon + "",
					currentCity, "", "1");
			UINewsListView.updateUI(newslist);
			// 周边直接请求数据为了加载地图数据
			return newslist;
		}

		@Override
		public void onPostExecute(List<Object> alObjects, int taskId,
				boolean hasUpdated) {
			// A full refresh clears the adapter before the new items are set.
			if (hasUpdated) {
				nearbyNewsAdapter.clear();
			}

			boolean hasLocation = !(lat == 0.0D && lon == 0.0D);
			nearbyNewsAdapter.setHasLocation(hasLocation);
			if (alObjects != null && alObjects.size() > 0) {
				nearbyNewsAdapter.setList(alObjects, true);
			}

			if (alObjects == null
					|| (alObjects != null && alObjects.size() == 0)) {
				// The empty-result toast appears only while the list is hidden, that is, while the
				// map tab is showing.
				if (UINewsListView.getVisibility() == View.GONE) {
					nullSenceToast();
				}
			}
			initNoDataLayout();

		}

	};

	/**
	 * 0 disables the button doing the work, shows its spinner and enables the other one; any other
	 * value calls noneRefresh.
	 */
	public void initLoadDataLocation_Refesh(int start_or_end) {
		if (start_or_end == 0) {
			if (isUserLocation) {

				btnlocation.setEnabled(false);
				btnRefresh.setEnabled(true);

				pbmylocation.setVisibility(View.VISIBLE);
				btnlocation
						.setBackgroundResource(R.drawable.location_refresh_bg);
				pbRefresh.setVisibility(View.GONE);
				btnRefresh.setBackgroundResource(R.xml.location_refresh_click);
			} else {

				btnRefresh.setEnabled(false);
				btnlocation.setEnabled(true);

				pbmylocation.setVisibility(View.GONE);
				btnlocation.setBackgroundResource(R.xml.location_click);
				btnRefresh
						.setBackgroundResource(R.drawable.location_refresh_bg);
				pbRefresh.setVisibility(View.VISIBLE);

			}

		} else {
			noneRefresh();
		}
	}

	/**
	 * Idle state: both buttons enabled, both spinners hidden and the normal backgrounds restored.
	 */
	public void noneRefresh() {
		btnlocation.setEnabled(true);
		btnRefresh.setEnabled(true);

		pbmylocation.setVisibility(View.GONE);
		btnlocation.setBackgroundResource(R.xml.location_click);

		pbRefresh.setVisibility(View.GONE);
		btnRefresh.setBackgroundResource(R.xml.location_refresh_click);
	}

}
