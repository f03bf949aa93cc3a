package net.dravator.xwxc.push;

import android.content.Context;
import android.util.Log;

/**
 * Start-up of the Getui (Gexin) push service. The push SDK is not part of this build, so there is
 * no push channel to start and no push client id is saved; the app runs without push messages.
 */
public class GexinSdkInit {

	public void geXinSdkinit(Context context) {
		Log.i("push", "Getui push SDK not included; push messages are off");
	}
}
