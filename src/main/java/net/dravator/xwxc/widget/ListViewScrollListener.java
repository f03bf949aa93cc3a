/*
 * Installs a scroll listener on a ListView that tells a callback whether the list has come to rest
 * at its top and, on every scroll, which item is first visible. The listener is wrapped in a
 * ScrollListViewListener built with the application's image loader. That wrapper replaces any
 * scroll listener already set on the list, so constructing this object is all that is needed.
 */
package net.dravator.xwxc.widget;

import android.widget.AbsListView;
import android.widget.ListView;

import com.cache.util.ScrollListViewListener;

import net.dravator.xwxc.application.UIApplication;

public class ListViewScrollListener {

	public ListViewScrollListener(final ListView listView,
			final IScrollListener iListScrollListener) {

		ScrollListViewListener listener = new ScrollListViewListener(
				UIApplication.application.getImageLoader());
		listener.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// isTop is true only when scrolling has stopped with item 0 first visible, even if
				// that item is partly scrolled off. Any moving state reports false.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (listView.getFirstVisiblePosition() == 0) {
						if (iListScrollListener != null) {
							iListScrollListener.scroll(true);
						}
					} else {
						if (iListScrollListener != null) {
							iListScrollListener.scroll(false);
						}
					}
				} else {
					if (iListScrollListener != null) {
						iListScrollListener.scroll(false);
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (iListScrollListener != null) {
					// Called on every scroll callback with the adapter position of the first
					// visible row.
					iListScrollListener.scrollVisible(firstVisibleItem);
				}
			}
		});
		listView.setOnScrollListener(listener);
	}

	public interface IScrollListener {
		public abstract void scroll(boolean isTop);

		public void scrollVisible(int visibleItem);
	}
}
