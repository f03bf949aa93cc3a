/*
 * Shows a map centred on the device's position and sends that position as a RongIM location
 * message. onCreate binds the views, passes the saved state to the map view and makes this class
 * the map's location source, so the map starts a high-accuracy AMapLocationClient through
 * activate. The first successful fix sets latitude, longitude and address, moves the camera and
 * stops locating; a failed or missing fix uses fixed default values instead. Tapping send builds a
 * LocationMessage with a static map image address and hands it to the application's location
 * callback before finishing. Map lifecycle events are forwarded to the MapView.
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;

import io.rong.message.LocationMessage;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.main.my.model.LocationModel;

/**
 * Acts both as the receiver of location fixes and as the map's position source; the map's listener
 * is held only between activate and deactivate.
 */
public class SendRongLocationActivity extends BaseActivity implements AMapLocationListener,
        LocationSource {

    /**
     * 关闭按钮
     */
    @BindView(R.id.ivBack)
    ImageView ivBack;

    /**
     * 标题
     */
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * 右边标题
     */
    @BindView(R.id.tvRight)
    TextView tvRight;

    /**
     * 地图
     */
    @BindView(R.id.mapView)
    MapView mapView;

    /**
     * 地图
     */
    private AMap map;

    /**
     * 用于定位的核心类，通过该类发起定位操作
     */
    private AMapLocationClient locationClient = null;

    /**
     * 设置定位参数用
     */
    private AMapLocationClientOption locationOption = null;

    /**
     * 地图UI设置
     */
    private UiSettings uiSettings;

    /**
     * 定位改变监听
     */
    private OnLocationChangedListener locationChangedListener;

    /**
     * 纬度
     */
    private double latitude;

    /**
     * 经度
     */
    private double longitude;


    /**
     * 默认纬度
     */
    private double defaultLatitude = 39.911949;

    /**
     * 默认经度
     */
    private double defaultLongitude = 116.411539;

    /**
     * 地址信息
     */
    private String address;

    /**
     * 默认地址信息
     */
    private String defaultAddress = "北京王府井";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_rong_location);
        ButterKnife.bind(this);
        // The map view must get onCreate with the saved state before initMap calls getMap on it.
        mapView.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * UI初始化
     */
    private void initViews() {
        initTitles();
        initMap();
    }

    /**
     * 标题
     */
    private void initTitles() {
        tvTitle.setText("位置");
        tvRight.setText("发送");
    }

    /**
     * 初始化定位和标志位
     */
    private void initMap() {
        // Setup runs once per activity instance, guarded by map still being unset.
        if (map == null) {
            map = mapView.getMap();
            uiSettings = map.getUiSettings();

            MyLocationStyle style = new MyLocationStyle();
            style.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
            map.setMyLocationStyle(style);

            map.setLocationSource(this);// 设置定位监听
            map.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
            // Enabling the location layer with this class as the source makes the map call
            // activate, which starts the location client.
            map.setMyLocationEnabled(true);// 显示定位层并可触发定位
        }
    }

    /**
     * 关闭按钮
     */
    @OnClick(R.id.ivBack)
    void close() {
        finish();
    }

    /**
     * 发送位置
     */
    @OnClick(R.id.tvRight)
    void sendLocation() {
        // address stays null until onLocationChanged or useDefaultLocation has run, so a tap
        // before either is ignored; after a fallback the default point and address are sent.
        if (address == null) {
            return;
        }
        // The static map takes longitude first. With the default position this is
        // location=116.411539,39.911949, and zoom 17 matches the camera.
        Uri mUri = Uri.parse("http://restapi.amap.com/v3/staticmap?location=" + longitude + "," + latitude + "&zoom=17&scale=2&size=400*400&markers=mid,,A:" + longitude + "," + latitude + "&key=YOUR_AMAP_KEY");
        LocationMessage locationMessage = LocationMessage.obtain(latitude, longitude, address, mUri);
        // The application-wide callback receives the message, and the activity closes right after
        // handing it over.
        WZXCApplication.instance.getLocationCallback().onSuccess(locationMessage);
        finish();
    }

    /**
     * 定位回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A missing reading, or no map listener (before activate or after deactivate), shows the
        // default position instead.
        if (amapLocation == null || locationChangedListener == null) {
            useDefaultLocation();
        } else {
            // An error code of 0 marks a usable fix; any other code falls back to the default
            // position.
            if (amapLocation.getErrorCode() == 0) {
                locationChangedListener.onLocationChanged(amapLocation);// 显示定位点
                LocationModel locationModel = new LocationModel();
                latitude = amapLocation.getLatitude();//获取纬度
                longitude = amapLocation.getLongitude();//获取经度
                address = amapLocation.getAddress();
                locationModel.setLatitude(amapLocation.getLatitude());
                locationModel.setLongitude(amapLocation.getLongitude());
                locationModel.setAddress(amapLocation.getAddress());
                locationModel.setCountry(amapLocation.getCountry());
                locationModel.setProvince(amapLocation.getProvince());
                locationModel.setCity(amapLocation.getCity());
                locationModel.setDistrict(amapLocation.getDistrict());
                locationModel.setStreet(amapLocation.getStreet());
                locationModel.setStreetNum(amapLocation.getStreetNum());
                locationModel.setCityCode(amapLocation.getCityCode());
                locationModel.setAdCode(amapLocation.getAdCode());
                // The reading is stored on the application before the zero check below, so those
                // values keep the raw coordinates.
                WZXCApplication.instance.setLocationModel(locationModel);
                WZXCApplication.instance.setLatitude(String.valueOf(amapLocation.getLatitude()));
                WZXCApplication.instance.setLongitude(String.valueOf(amapLocation.getLongitude()));
                // A 0,0 reading counts as no position and is replaced by the defaults; an empty
                // address likewise becomes the default address.
                if (latitude == 0 && longitude == 0) {
                    latitude = defaultLatitude;
                    longitude = defaultLongitude;
                }
                if (TextUtils.isEmpty(address)) {
                    address = defaultAddress;
                }
                LatLng l = new LatLng(latitude, longitude);
                map.moveCamera(CameraUpdateFactory.changeLatLng(l));// 设置当前地图显示为当前位置
                map.moveCamera(CameraUpdateFactory.zoomTo(17));// 设置缩放级别
                // Stopping after the first good fix keeps the sent point at what the camera shows
                // instead of following later updates.
                deactivate();
            } else {
                useDefaultLocation();
            }
        }
    }

    /**
     * 使用默认位置
     */
    private void useDefaultLocation() {
        // Setting all three fields lets sendLocation proceed with the default point.
        latitude = defaultLatitude;
        longitude = defaultLongitude;
        address = defaultAddress;
        LatLng l = new LatLng(latitude, longitude);
        map.moveCamera(CameraUpdateFactory.changeLatLng(l));// 设置当前地图显示为默认位置
        map.moveCamera(CameraUpdateFactory.zoomTo(17));// 设置缩放级别
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is replaced on every call, but a client is built and started only when none
        // exists, so a second activate does not start a second client.
        locationChangedListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);//初始化定位
            locationOption = new AMapLocationClientOption();//初始化定位参数
            locationClient.setLocationListener(this);//设置定位回调监听
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置高精度定位模式
            locationClient.setLocationOption(locationOption);//给定位客户端对象设置定位参数
            locationClient.startLocation();//启动定位
        }
    }

    /**
     * 定位停止
     */
    @Override
    public void deactivate() {
        // Clearing the listener first makes any late fix count as missing; the client is destroyed
        // and nulled so a later activate builds a new one.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * 重新显示地图时调用此方法
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 暂停地图时调用此方法
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Location updates stop while the screen is paused.
        deactivate();
    }

    /**
     * 销毁地图时调用此方法
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * 保存地图状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view saves its own state into the same bundle that onCreate later passes back to
        // it.
        mapView.onSaveInstanceState(outState);
    }

}
