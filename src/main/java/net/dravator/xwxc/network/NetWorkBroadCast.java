package net.dravator.xwxc.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import net.dravator.xwxc.application.UIApplication;

/**
 * Follows connectivity changes. A system connectivity change updates the application's network
 * flag (UIApplication.setHasNetWork), which sends the state on through sendNetorkBroadCast to the
 * registered INetWorkStateListener.
 */
public class NetWorkBroadCast {

	public static final String ACTION_NETWORK_STATE = "net.dravator.xwxc.network.STATE";
	private static final String EXTRA_HAS_NETWORK = "hasNetWork";

	public interface INetWorkStateListener {
		public void hasNetWork(boolean hasNetWork);
	}

	private Context context;

	public NetWorkBroadCast(Context context) {
		this.context = context;
	}

	public void registerNetworkBroadCast(final INetWorkStateListener listener) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(ACTION_NETWORK_STATE);
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
					if (UIApplication.getInstance() != null) {
						UIApplication.getInstance().setHasNetWork(NetWork.getNetworkStatus());
					}
				} else if (listener != null) {
					listener.hasNetWork(intent.getBooleanExtra(EXTRA_HAS_NETWORK, false));
				}
			}
		}, filter);
	}

	public void sendNetorkBroadCast(boolean hasNetWork) {
		Intent intent = new Intent(ACTION_NETWORK_STATE);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_HAS_NETWORK, hasNetWork);
		context.sendBroadcast(intent);
	}
}
