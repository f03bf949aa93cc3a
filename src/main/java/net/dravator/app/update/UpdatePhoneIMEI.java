/*
 * Static helpers for device details: the subscriber ID from TelephonyManager, the first
 * non-loopback IP address across network interfaces, and this app's PackageInfo. Each one returns
 * null on the failures it catches.
 */
package net.dravator.app.update;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class UpdatePhoneIMEI {
	/**
	 * Shared static field, reassigned on every getPhoneIMSI call.
	 */
	static TelephonyManager telephonyManager;
	
	public static String getPhoneIMSI(Context mContext) {
		String imsi = null;
		telephonyManager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// Null when the call throws, e.g. a SecurityException without phone-state permission.
			imsi = telephonyManager.getSubscriberId();
		} catch (Exception e) {
		};
		return imsi;
	}
	
	/**
	 * 获取本机ip
	 */
	public static String GetHostIp() {
		try {
				for (Enumeration<NetworkInterface> en = NetworkInterface
						.getNetworkInterfaces(); en.hasMoreElements();) {
					NetworkInterface intf = en.nextElement();
					for (Enumeration<InetAddress> ipAddr = intf.getInetAddresses(); ipAddr
							.hasMoreElements();) {
						InetAddress inetAddress = ipAddr.nextElement();
						// Returns the first non-loopback address in enumeration order, which may
						// be IPv4 or IPv6; returns null when there is none or enumeration fails.
						if (!inetAddress.isLoopbackAddress()) {
							return inetAddress.getHostAddress();
						}
					}
				}
		} catch (SocketException e) {
		} catch (Exception e) {
		}
		return null;
	}
	
	public static PackageInfo getPackageInfo(Activity context) {

		PackageInfo pi = null;
		try {
			PackageManager pm = context.getPackageManager();

			// Flags 0 asks for no extra fields; returns null when the package name is not found.
			pi = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {

		}
		return pi;
	}
}
