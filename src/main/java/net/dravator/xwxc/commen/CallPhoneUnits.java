package net.dravator.xwxc.commen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the dialer with a number ("tel:..." or a bare number); the user places the call.
 */
public class CallPhoneUnits {

	public static void callPhone(Context context, String number) {
		String uri = number.startsWith("tel:") ? number : "tel:" + number;
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(uri)));
	}
}
