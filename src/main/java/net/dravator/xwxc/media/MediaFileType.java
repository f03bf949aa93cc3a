/*
 * Treats a path as an image when it is non-empty and ends in jpg, png or gif; the suffix match is
 * case-sensitive.
 */
package net.dravator.xwxc.media;

import android.text.TextUtils;

public class MediaFileType {

	public static boolean isImage(String imagePath) {
		if (!TextUtils.isEmpty(imagePath)
				&& (imagePath.endsWith("jpg") || imagePath.endsWith("png") || imagePath
						.endsWith("gif"))) {
			return true;
		}
		return false;
	}

}
