// Stand-in for the in-house list cache library com.cache.util (not in this repository, on no registry): pauses image loading while a list flings.
package com.cache.util;

import android.widget.AbsListView;

import com.imageload.core.ImageLoader;

/**
 * Holds back new picture downloads while the list flings and lets them go when it slows down;
 * every scroll event is passed on to the listener set with setOnScrollListener.
 */
public class ScrollListViewListener implements AbsListView.OnScrollListener {

    private final ImageLoader imageLoader;
    private AbsListView.OnScrollListener onScrollListener;

    public ScrollListViewListener(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (imageLoader != null) {
            imageLoader.pauseWork(scrollState == SCROLL_STATE_FLING);
        }
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
