/*
 * Gathers device facts for requests through a lazily created singleton: an id (IMEI first, else
 * ANDROID_ID), the first non-loopback IPv4 address, and the Build model and release strings.
 * getDeviceId reads through WZXCApplication.instance, so that must be set before it is called.
 * Telephony and network failures are caught and fall back to another source or to "".
 */
package net.dravator.xwxc.activity.util.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import net.dravator.xwxc.activity.base.WZXCApplication;

/**
 * 类名称: DeviceInfo  设备标识、IP、型号与系统版本
 */
public class DeviceInfo {
    private static volatile DeviceInfo instance = null;

    private DeviceInfo() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked check see a fully built object,
     * and the locked re-check stops two threads that both saw null from creating two instances.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo();
                }
            }
        }
        return instance;
    }

    /**
     * The IMEI when the system gives it (READ_PHONE_STATE), otherwise the ANDROID_ID; "" if
     * neither is available.
     */
    public String getDeviceId() {
        Context context = WZXCApplication.instance.getApplicationContext();
        String deviceId = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                deviceId = tm.getDeviceId();
            }
        } catch (Exception e) {
            // no permission or no telephony
        }
        // isEmpty treats a null and an empty IMEI alike, so both fall back to ANDROID_ID.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId == null ? "" : deviceId;
    }

    /**
     * The first non-loopback IPv4 address of the device's interfaces, "" if there is none.
     */
    public String getIpAddress2() {
        try {
            // Interfaces and addresses are walked in the order the system reports them, and the
            // first IPv4 non-loopback address wins. IPv6 addresses are skipped, so with several
            // interfaces the result depends on that order.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> addrs = intf.getInetAddresses(); addrs.hasMoreElements(); ) {
                    InetAddress address = addrs.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 手机型号, e.g. "MI 6"
     */
    public String getModel() {
        return Build.MODEL;
    }

    /**
     * 系统版本, e.g. "7.1.1"
     */
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
