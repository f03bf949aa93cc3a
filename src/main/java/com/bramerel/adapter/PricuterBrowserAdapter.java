/*
 * Feeds a ViewPager with one zoomable PhotoView per list item, reading each picture's address from
 * its item through FieldHelp by fieldKey. instantiateItem builds the page, records it in
 * shownImages under that address and asks the lifecycle listener to load it. destroyItem detaches
 * the page and drops the record only if the record still points at that page. recycleAdapterBitmap
 * clears recorded pictures and tells the listener to free each address. Set fieldKey and the
 * lifecycle listener before pages are built, because instantiateItem reads them at that moment.
 */
package com.bramerel.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.annotation.FieldHelp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Pages of the picture browser, one zoomable picture each. The address of a picture is the value
 * of the item field named by fieldKey; loading and freeing pictures is left to the
 * ILifecycleListener. A tap on a picture is reported to the TouchImageViewListener.
 */
public class PricuterBrowserAdapter extends PagerAdapter {

	public interface ILifecycleListener {
		public void loadImage(String imgUrl, ImageView imageView);

		public void cycleBitmap(String url);
	}

	public interface TouchImageViewListener {
		public void onTouchLisener();
	}

	private Context context;
	private List<Object> data = new ArrayList<Object>();
	private String fieldKey = "";
	/**
	 * Keyed by picture address, so two items with the same address share one entry and the later
	 * page replaces the earlier one.
	 */
	private HashMap<String, ImageView> shownImages = new HashMap<String, ImageView>();
	private ILifecycleListener lifecycleListener;
	private TouchImageViewListener touchImageViewListener;

	public PricuterBrowserAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<Object> data) {
		// A null list becomes an empty one, so getCount and getItem never dereference null.
		this.data = data == null ? new ArrayList<Object>() : data;
		notifyDataSetChanged();
	}

	public Object getItem(int position) {
		// Positions outside 0..size-1 give null; for example, position 3 of a 3-item list.
		return position >= 0 && position < data.size() ? data.get(position) : null;
	}

	public String getFieldKey() {
		return fieldKey;
	}

	public void setFieldKey(String fieldKey) {
		this.fieldKey = fieldKey;
	}

	public void setLifecycleListener(ILifecycleListener lifecycleListener) {
		this.lifecycleListener = lifecycleListener;
	}

	public void setTouchImageViewListener(TouchImageViewListener touchImageViewListener) {
		this.touchImageViewListener = touchImageViewListener;
	}

	/**
	 * Clears the picture shown for url and lets the listener free it.
	 */
	public void recycleAdapterBitmap(String url) {
		ImageView imageView = shownImages.remove(url);
		if (imageView != null) {
			imageView.setImageDrawable(null);
		}
		if (lifecycleListener != null) {
			lifecycleListener.cycleBitmap(url);
		}
	}

	/**
	 * Clears and frees every shown picture.
	 */
	public void recycleAdapterBitmap() {
		// Iterates over a copy of the keys because each recycleAdapterBitmap(url) call removes
		// from shownImages, and removing while iterating the live key set would throw
		// ConcurrentModificationException.
		for (String url : new ArrayList<String>(shownImages.keySet())) {
			recycleAdapterBitmap(url);
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object returned by instantiateItem is the view itself, so identity comparison
		// is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoView imageView = new PhotoView(context);
		imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				if (touchImageViewListener != null) {
					touchImageViewListener.onTouchLisener();
				}
			}
		});
		// data.get is unchecked here; ViewPager only asks for positions below getCount.
		String url = FieldHelp.getValueByField(data.get(position), fieldKey);
		shownImages.put(url, imageView);
		if (lifecycleListener != null) {
			lifecycleListener.loadImage(url, imageView);
		}
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		String url = FieldHelp.getValueByField(getItem(position), fieldKey);
		// Removes the record only if it still maps to this page, since a newer page for the same
		// address may have replaced it.
		if (shownImages.get(url) == object) {
			shownImages.remove(url);
		}
	}
}
