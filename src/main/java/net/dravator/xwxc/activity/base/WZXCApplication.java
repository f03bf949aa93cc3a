/*
 * Holds process-wide state. onCreate publishes the instance and application context as statics and
 * starts the push client. Other code then reads and writes the last location, the push client id,
 * the foreground flags and the Rong IM location callback through plain accessors. The network
 * helpers query ConnectivityManager on each call, and isNoImageMode combines the stored
 * wifi-only-images setting with the current network type. connectRongIM records the outcome of the
 * connection in AppPrefs instead of returning it.
 */
package net.dravator.xwxc.activity.base;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.igexin.sdk.PushClient;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.main.my.model.LocationModel;
import net.dravator.xwxc.activity.util.LogUtil;

/**
 * 应用程序入口: 持有全局实例、网络状态、定位信息、推送clientid与融云连接
 */
public class WZXCApplication extends Application {

    /**
     * Set in onCreate, before any activity or the request queue of RequestManager is used.
     */
    public static WZXCApplication instance;

    /**
     * Application context, set next to instance in onCreate.
     */
    public static Context appContext;

    /** 最近一次定位结果; empty (0, 0) until the first fix, since CommentActivity and others read it unchecked */
    private LocationModel locationModel = new LocationModel();
    /**
     * Kept as text and empty until set.
     */
    private String latitude = "";
    private String longitude = "";

    /** 个推clientid */
    private String token;

    private boolean appStarted;
    private boolean inForeground;

    private RongIM.LocationProvider.LocationCallback locationCallback;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so later steps, and any code they trigger, see a non-null instance.
        instance = this;
        appContext = getApplicationContext();
        // 启动个推, clientid 由 GexinSdkMsgReceiver 收下
        PushClient.start(this);
    }

    /**
     * 网络是否连接
     */
    public boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null; a missing manager or no active network counts as
        // disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 当前网络类型: ConnectivityManager.TYPE_WIFI (1), TYPE_MOBILE (0)..., -1 when not connected.
     */
    public int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // An active network that is not connected also gives -1.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }

    /**
     * "No images" flag of the image adapters: true when the wifi-only-images setting
     * (AppPrefs.isOnlyWifiLoadImage) is on and the device is not on wifi, so only the grey
     * placeholders are shown.
     */
    public boolean isNoImageMode() {
        // Example: with the setting on and the device on mobile data (type 0), the result is true;
        // with the setting on and no connection (-1), it is also true; with the setting off, it is
        // always false.
        return AppPrefs.isOnlyWifiLoadImage(this) && getNetworkType() != ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Fed by the wifi-only-images switch of SettingActivity: stores the setting isNoImageMode() reads.
     */
    public void setOnlyWifiLoadImage(boolean onlyWifiLoadImage) {
        AppPrefs.setOnlyWifiLoadImage(this, onlyWifiLoadImage);
    }

    public LocationModel getLocationModel() {
        return locationModel;
    }

    public void setLocationModel(LocationModel locationModel) {
        this.locationModel = locationModel;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAppStarted(boolean appStarted) {
        this.appStarted = appStarted;
    }

    public void setInForeground(boolean inForeground) {
        this.inForeground = inForeground;
    }

    public RongIM.LocationProvider.LocationCallback getLocationCallback() {
        return locationCallback;
    }

    public void setLocationCallback(RongIM.LocationProvider.LocationCallback locationCallback) {
        this.locationCallback = locationCallback;
    }

    /**
     * 连接融云服务器, 结果记录在 AppPrefs.setConnectRongyun
     */
    public void connectRongIM(String rongToken) {
        // The callbacks use the static instance rather than this; after onCreate both refer to the
        // same object.
        RongIM.connect(rongToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                LogUtil.logDebug("RongIM connected: " + userId);
                AppPrefs.setConnectRongyun(instance, true);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.logDebug("RongIM connect error: " + errorCode);
                AppPrefs.setConnectRongyun(instance, false);
            }

            @Override
            public void onTokenIncorrect() {
                LogUtil.logDebug("RongIM token incorrect");
                // A rejected token is recorded the same way as any other failure.
                AppPrefs.setConnectRongyun(instance, false);
            }
        });
    }
}
