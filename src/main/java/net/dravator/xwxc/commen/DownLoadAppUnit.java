/*
 * Hands a URL to whichever app handles viewing it; if no app can handle it, startActivity throws
 * ActivityNotFoundException.
 */
package net.dravator.xwxc.commen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DownLoadAppUnit {
	public static void downApp(String appurl,Context context) {
		Uri uri = Uri.parse(appurl);
		Intent downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(downloadIntent);
	}
}
