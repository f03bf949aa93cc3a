/*
 * Binds the two text views of a PoiSearchActivityAdapter.ViewHolder to a row view and clears them
 * again. bind creates PoiViewHolderUnbinder, whose constructor does both lookups, and unbind nulls
 * the fields and may succeed only once.
 */
package net.dravator.xwxc.activity.main.my.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

public class PoiSearchActivityAdapter$ViewHolder$$ViewBinder<T extends PoiSearchActivityAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new PoiViewHolderUnbinder<>(target, finder, source);
  }

  protected static class PoiViewHolderUnbinder<T extends PoiSearchActivityAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected PoiViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Throws if either id is missing from the row or does not belong to a TextView.
      target.tvPoiTitle = finder.findRequiredViewAsType(source, R.id.tvPoiTitle, "field 'tvPoiTitle'", TextView.class);
      target.tvSnipet = finder.findRequiredViewAsType(source, R.id.tvSnipet, "field 'tvSnipet'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind fails here, because target is nulled at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvPoiTitle = null;
      target.tvSnipet = null;

      this.target = null;
    }
  }
}
