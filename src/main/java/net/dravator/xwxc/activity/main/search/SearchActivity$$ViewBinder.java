/*
 * Connects a SearchActivity to its layout by filling each of its annotated view fields with the
 * view found under the matching resource id, and installs click and item-click listeners that
 * forward to the activity's handler methods. bind delegates to createUnbinder, and the
 * ViewUnbinder it returns does every lookup in its constructor and keeps its own reference to each
 * view that got a listener. Calling unbind afterwards nulls the activity's fields, detaches those
 * listeners and drops the target, so a second unbind call throws instead of clearing twice.
 */
package net.dravator.xwxc.activity.main.search;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.widget.AutoGridView;
import net.dravator.xwxc.activity.widget.NoDataView;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ViewBinder<T> {
  /**
   * bind adds nothing of its own; every lookup and listener happens while createUnbinder
   * constructs the ViewUnbinder.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound target plus one reference per view that carries a listener; those view fields
   * are read only in unbind, after the target's own fields have been nulled.
   */
  protected static class ViewUnbinder<T extends SearchActivity> implements Unbinder {
    protected T target;

    private View viewIvClear;

    private View viewTvCancel;

    private View viewHotSearchGridView;

    private View viewHistorySearchListView;

    private View viewTvClearAllHistory;

    private View viewSearchResultListView;

    /**
     * Every lookup is required, so a missing id makes the finder fail rather than leave a field
     * null; the quoted text names the field, and where present the handler, for that failure
     * message.
     */
    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.etKeyword = finder.findRequiredViewAsType(source, R.id.etKeyword, "field 'etKeyword'", EditText.class);
      // Views with a handler are fetched once as a plain View, cast separately for the typed
      // field, and kept in a local so the same instance receives the listener.
      view = finder.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'clearHistory'");
      target.ivClear = (ImageView) finder.castView(view, R.id.ivClear, "field 'ivClear'");
      viewIvClear = view;
      // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap reaches
      // clearHistory once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.clearHistory();
        }
      });
      // The cancel label forwards to close, which hides the keyboard and finishes the activity.
      view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'close'");
      target.tvCancel = (TextView) finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
      viewTvCancel = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.close();
        }
      });
      // Layouts and tip labels have no handler, so each is bound directly as a typed field in one
      // call.
      target.llHotAndHistoryLayout = finder.findRequiredViewAsType(source, R.id.llHotAndHistoryLayout, "field 'llHotAndHistoryLayout'", LinearLayout.class);
      target.tvHotKeyTip = finder.findRequiredViewAsType(source, R.id.tvHotKeyTip, "field 'tvHotKeyTip'", TextView.class);
      view = finder.findRequiredView(source, R.id.hotSearchGridView, "field 'hotSearchGridView' and method 'hotkeySearch'");
      target.hotSearchGridView = (AutoGridView) finder.castView(view, R.id.hotSearchGridView, "field 'hotSearchGridView'");
      viewHotSearchGridView = view;
      ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
          target.hotkeySearch(parent, position);
        }
      });
      target.tvHistoryTip = finder.findRequiredViewAsType(source, R.id.tvHistoryTip, "field 'tvHistoryTip'", TextView.class);
      target.llHistoryLayout = finder.findRequiredViewAsType(source, R.id.llHistoryLayout, "field 'llHistoryLayout'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.historySearchListView, "field 'historySearchListView' and method 'historyItemClick'");
      target.historySearchListView = (ListView) finder.castView(view, R.id.historySearchListView, "field 'historySearchListView'");
      viewHistorySearchListView = view;
      ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
          target.historyItemClick(parent, position);
        }
      });
      // Clicking this label runs clearHistories, which starts the background task that empties
      // stored history.
      view = finder.findRequiredView(source, R.id.tvClearAllHistory, "field 'tvClearAllHistory' and method 'clearHistories'");
      target.tvClearAllHistory = (TextView) finder.castView(view, R.id.tvClearAllHistory, "field 'tvClearAllHistory'");
      viewTvClearAllHistory = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.clearHistories();
        }
      });
      // Result taps go to skipSceneDetailActivity, which records the title in history and opens a
      // detail screen.
      view = finder.findRequiredView(source, R.id.searchResultListView, "field 'searchResultListView' and method 'skipSceneDetailActivity'");
      target.searchResultListView = (ListView) finder.castView(view, R.id.searchResultListView, "field 'searchResultListView'");
      viewSearchResultListView = view;
      ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
          target.skipSceneDetailActivity(parent, position);
        }
      });
      // noDataView has no handler, so nulling the field is all the cleanup it needs.
      target.noDataView = finder.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", NoDataView.class);
    }

    @Override
    public void unbind() {
      // Reading target into a local and nulling this.target only at the end makes a repeated
      // unbind reach the exception before any field is touched.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etKeyword = null;
      target.ivClear = null;
      target.tvCancel = null;
      target.llHotAndHistoryLayout = null;
      target.tvHotKeyTip = null;
      target.hotSearchGridView = null;
      target.tvHistoryTip = null;
      target.llHistoryLayout = null;
      target.historySearchListView = null;
      target.tvClearAllHistory = null;
      target.searchResultListView = null;
      target.noDataView = null;

      // Each anonymous listener captures target, so detaching it from the retained view keeps the
      // view from holding the activity reachable after unbind.
      viewIvClear.setOnClickListener(null);
      viewIvClear = null;
      viewTvCancel.setOnClickListener(null);
      viewTvCancel = null;
      ((AdapterView<?>) viewHotSearchGridView).setOnItemClickListener(null);
      viewHotSearchGridView = null;
      ((AdapterView<?>) viewHistorySearchListView).setOnItemClickListener(null);
      viewHistorySearchListView = null;
      viewTvClearAllHistory.setOnClickListener(null);
      viewTvClearAllHistory = null;
      ((AdapterView<?>) viewSearchResultListView).setOnItemClickListener(null);
      viewSearchResultListView = null;

      this.target = null;
    }
  }
}
