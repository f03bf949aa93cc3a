/*
 * Connects the views of the keyword search screen to its activity's fields and handler methods,
 * and later disconnects them. bind passes the work to createUnbinder. The unbinder's constructor
 * looks up each required view, stores it on the target and attaches click and item-click listeners
 * that call back into the target. unbind undoes that work by clearing the target's fields and
 * listeners, and it can run only once per unbinder.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.widget.NoDataView;

public class PoiKeySearchActivity$$ViewBinder<T extends PoiKeySearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final T target, Object source) {
    return new KeySearchUnbinder<T>(target, finder, source);
  }

  /**
   * Holds the bound activity and its own references to the three views that carry listeners, so
   * unbind can still detach those listeners after it has set the activity's fields to null.
   */
  protected static class KeySearchUnbinder<T extends PoiKeySearchActivity> implements Unbinder {
    protected T target;
    private View cancelView;

    private View clearView;

    private View searchListView;

    /**
     * The local variable view is reused for each view that carries a listener; each one is cast to
     * the target's field type and also kept in a private field for unbind.
     */
    protected KeySearchUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'close'");
      target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
      cancelView = view;
      // The listener's doClick runs close() on the activity, so a tap on tvCancel closes the
      // screen.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.close();
        }
      });
      target.etKeyword = finder.findRequiredViewAsType(source, R.id.etKeyword, "field 'etKeyword'", EditText.class);
      view = finder.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'clear'");
      target.ivClear = finder.castView(view, R.id.ivClear, "field 'ivClear'");
      clearView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clear();
        }
      });
      view = finder.findRequiredView(source, R.id.lvSearch, "field 'lvSearch' and method 'onItemClick'");
      target.lvSearch = finder.castView(view, R.id.lvSearch, "field 'lvSearch'");
      searchListView = view;
      ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          // Only the adapter view and the position are passed on; the clicked row view and the row
          // id are dropped to match the activity's two-argument onItemClick.
          target.onItemClick(p0, p2);
        }
      });
      target.noDataView = finder.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", NoDataView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same unbinder fails here, because the first call set target to null
      // at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvCancel = null;
      target.etKeyword = null;
      target.ivClear = null;
      target.lvSearch = null;
      target.noDataView = null;

      // Listeners are removed through the privately kept views, because the activity's own view
      // fields were already set to null above.
      cancelView.setOnClickListener(null);
      cancelView = null;
      clearView.setOnClickListener(null);
      clearView = null;
      ((AdapterView<?>) searchListView).setOnItemClickListener(null);
      searchListView = null;

      this.target = null;
    }
  }
}
