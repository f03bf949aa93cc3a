/*
 * Binds CityActivity's view fields and listeners to the views found under a source object, and
 * later undoes that binding. bind hands everything to a CityActivityUnbinder, whose constructor
 * does every lookup, cast and listener setup at once. unbind clears the target's fields, detaches
 * both listeners and drops the target, so the binding can be released only once.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.widget.IndexableListView;
import net.dravator.xwxc.activity.widget.NoDataView;

public class CityActivity$$ViewBinder<T extends CityActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new CityActivityUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the two views that got listeners, so unbind can still detach those
   * listeners after the target's fields are nulled.
   */
  protected static class CityActivityUnbinder<T extends CityActivity> implements Unbinder {
    protected T target;

    private View ivBackView;

    private View lvSearchView;

    protected CityActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails with the given description when the id is absent from the layout,
      // so every id bound here must exist in the inflated view tree.
      view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
      target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
      ivBackView = view;
      // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap on ivBack
      // reaches close once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.close();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      target.etKeyword = finder.findRequiredViewAsType(source, R.id.etKeyword, "field 'etKeyword'", EditText.class);
      target.ivClear = finder.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", ImageView.class);
      target.indexableListView = finder.findRequiredViewAsType(source, R.id.indexableListView, "field 'indexableListView'", IndexableListView.class);
      view = finder.findRequiredView(source, R.id.lvSearch, "field 'lvSearch' and method 'onItemClick'");
      target.lvSearch = finder.castView(view, R.id.lvSearch, "field 'lvSearch'");
      lvSearchView = view;
      ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          // Only the parent and the position reach the activity; the clicked row view and row id
          // are dropped.
          target.onItemClick(p0, p2);
        }
      });
      target.noDataView = finder.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", NoDataView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws instead of detaching the listeners twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.ivBack = null;
      target.tvTitle = null;
      target.etKeyword = null;
      target.ivClear = null;
      target.indexableListView = null;
      target.lvSearch = null;
      target.noDataView = null;

      // Clearing the listeners releases the anonymous classes that hold the final target
      // reference.
      ivBackView.setOnClickListener(null);
      ivBackView = null;
      ((AdapterView<?>) lvSearchView).setOnItemClickListener(null);
      lvSearchView = null;

      this.target = null;
    }
  }
}
