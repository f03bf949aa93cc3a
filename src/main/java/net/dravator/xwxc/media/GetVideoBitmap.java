/*
 * Makes a thumbnail bitmap from the video file at a path, passing kind 1 to Android's
 * ThumbnailUtils.
 */
package net.dravator.xwxc.media;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

public class GetVideoBitmap {
	
	public static Bitmap getVideoBitmap(String videoUrl){
		return ThumbnailUtils.createVideoThumbnail(videoUrl, 1);
	}
	
}
