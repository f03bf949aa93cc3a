package net.dravator.xwxc.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import net.dravator.xwxc.application.UIApplication;

/**
 * The current network state, read from ConnectivityManager.
 */
public class NetWork {

	private static NetworkInfo activeNetwork() {
		ConnectivityManager manager = (ConnectivityManager) UIApplication.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	/**
	 * True while a network connection is up.
	 */
	public static boolean getNetworkStatus() {
		NetworkInfo info = activeNetwork();
		return info != null && info.isConnected();
	}

	/**
	 * 1 for wifi, 2 for a 2G mobile network (GPRS, EDGE, CDMA, 1xRTT, iDEN), 3 for anything else,
	 * including no network.
	 */
	public static int isWifiOr2GNetWork() {
		NetworkInfo info = activeNetwork();
		if (info == null || !info.isConnected()) {
			return 3;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return 2;
			default:
				break;
			}
		}
		return 3;
	}
}
