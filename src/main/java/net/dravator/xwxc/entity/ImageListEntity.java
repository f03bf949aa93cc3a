/*
 * Describes one media item: a file path, a thumbnail path, a type code meant to match the
 * TYPE_MEDIA_ constants, an optional decoded Bitmap and a deletion flag.
 */
package net.dravator.xwxc.entity;

import android.graphics.Bitmap;

/**
 * 图片实体类
 * 
 * 
 */
public class ImageListEntity {

	private String mediaPath; // 文件路径
	private String mediaImgPath;// 缩略图路径
	private int mediaType; // 媒体文件类型(1:视频,2:图片,3:添加)
	/**
	 * Null until setBitmap is called.
	 */
	private Bitmap bitmap;
	private boolean hasDel;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getMediaPath() {
		return mediaPath;
	}

	public void setMediaPath(String mediaPath) {
		this.mediaPath = mediaPath;
	}

	public int getMediaType() {
		return mediaType;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	public String getMediaImgPath() {
		return mediaImgPath;
	}

	public void setMediaImgPath(String mediaImgPath) {
		this.mediaImgPath = mediaImgPath;
	}

	/**
	 * mediaType is a plain int, so other values are accepted; an unset instance has type 0, which
	 * matches none of these.
	 */
	public static final int TYPE_MEDIA_VIDEO = 1; // 视频类型
	public static final int TYPE_MEDIA_IMG = 2; // 图片类型
	public static final int TYPE_MEDIA_ADD = 3; // 添加类型

	public boolean isHasDel() {
		return hasDel;
	}

	public void setHasDel(boolean hasDel) {
		this.hasDel = hasDel;
	}

}
