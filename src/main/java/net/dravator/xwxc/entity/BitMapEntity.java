/*
 * Pairs an image URL with a soft reference to its Bitmap, so the garbage collector may reclaim the
 * bitmap under memory pressure while the URL remains.
 */
package net.dravator.xwxc.entity;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

public class BitMapEntity {

	private String imageurl = "";
	/**
	 * Check both this reference and its get(), which returns null once the bitmap is reclaimed.
	 */
	private SoftReference<Bitmap> softReferencebitmap = null;

	public BitMapEntity(String imageurl, SoftReference<Bitmap> softReferencebitmap) {
		this.softReferencebitmap = softReferencebitmap;
		this.imageurl = imageurl;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public SoftReference<Bitmap> getSoftReferencebitmap() {
		return softReferencebitmap;
	}

	public void setSoftReferencebitmap(SoftReference<Bitmap> softReferencebitmap) {
		this.softReferencebitmap = softReferencebitmap;
	}
}
