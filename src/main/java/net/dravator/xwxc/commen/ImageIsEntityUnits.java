/*
 * Substitutes a placeholder URL for an empty image URL, so image loaders still receive a non-empty
 * address.
 */
package net.dravator.xwxc.commen;

import android.text.TextUtils;

public class ImageIsEntityUnits {
	public static String filename = "";

	/**
	 * 如果需要显示图片,但是图片url是空,则会显示默认的图片
	 */
	public static String getImageUrl(String imageurl) {
		
		// The placeholder is built once per process from the current time and a random number,
		// then reused by every later call.
		if(TextUtils.isEmpty(filename)){
			filename = "http://" + System.currentTimeMillis()
					+ (int)(Math.random()*10000) + ".jpg";
		}
		
		if (TextUtils.isEmpty(imageurl)) {
			return filename;
		} else {
			return imageurl;
		}
	}
	
}
