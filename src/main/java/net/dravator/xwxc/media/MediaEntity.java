package net.dravator.xwxc.media;

import android.graphics.Bitmap;

/**
 * @ClassName: MediaEntity
 * @Description: 媒体实体类
 */
public class MediaEntity {
	
	/**
	 * GetSysMedia leaves mediaFlag at -1, matching neither value, when nothing usable was
	 * obtained.
	 */
	public static final int MEDIA_FLAG_VIDEO = 1;
	public static final int MEDIA_FLAG_IMAGE = 2;
	
	private String mediaPath;
	private Bitmap bitmap;
	private int mediaFlag;
	/**
	 * Set to the picker URI for gallery picks. It is empty for camera results and null when never
	 * set, as in CropImageUtil.
	 */
	private String uri;
	
	
	
	/**
	 * @return the mediaPath
	 */
	public String getMediaPath() {
		return mediaPath;
	}
	/**
	 * @param mediaPath the mediaPath to set
	 */
	public void setMediaPath(String mediaPath) {
		this.mediaPath = mediaPath;
	}
	/**
	 * @return the bitmap
	 */
	public Bitmap getBitmap() {
		return bitmap;
	}
	/**
	 * @param bitmap the bitmap to set
	 */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	/**
	 * @return the mediaFlag
	 */
	public int getMediaFlag() {
		return mediaFlag;
	}
	/**
	 * @param mediaFlag the mediaFlag to set
	 */
	public void setMediaFlag(int mediaFlag) {
		this.mediaFlag = mediaFlag;
	}
	public String getUri() {
		return uri;
	}
	public void setUri(String uri) {
		this.uri = uri;
	}
	
	
}
