/*
 * Reads device and network identifiers: the device id, subscriber id and line number from the
 * telephony service, and a local IP address from the network interfaces. The TelephonyManager is
 * fetched from the first Context passed in and cached statically for every later call.
 */
package net.dravator.xwxc.commen;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class PhoneIMEI {
	static TelephonyManager telephonyManager;

	/**
	 * 获取IEMI码（手机串号）
	 */
	public static String getIMEI(Context mContext) {
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		}
		// Reading this id needs the READ_PHONE_STATE permission, as do the subscriber id and line
		// number reads.
		String imei = telephonyManager.getDeviceId();
		return imei;
	}

	/**
	 * 获取手机设备的IMSI码
	 */
	public static String getPhoneIMSI(Context mContext) {
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		}
		String imsi = telephonyManager.getSubscriberId();
		return imsi;
	}

	/**
	 * 获取IEMI码（手机串号）
	 */
	public static String getPhoneIMEI(Context mContext) {
		return getIMEI(mContext);
	}

	/**
	 * 获取ip
	 */
	public static String GetHostIp() {
		try {
			// Returns the first non-loopback address in interface enumeration order, which may be
			// IPv4 or IPv6; returns null when none is found or listing fails.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> ipAddr = intf.getInetAddresses(); ipAddr.hasMoreElements(); ) {
					InetAddress inetAddress = ipAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			return null;
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	/**
	 * 获取电话号码
	 */
	public static String getPhoneNumber(Context mContext) {
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		}
		String lineNum = telephonyManager.getLine1Number();
		// Unlike the id getters, this one turns a null or empty number into an empty string.
		if (TextUtils.isEmpty(lineNum))
			lineNum = "";
		return lineNum;
	}

}
