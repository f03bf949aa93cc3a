/*
 * Fills the two TextView fields of a PoiSearchActivityAdapter2.ViewHolder from a row view and
 * later clears them. bind creates an unbinder whose constructor does the lookups; unbind nulls the
 * fields and can succeed only once.
 */
package net.dravator.xwxc.activity.main.my.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

public class PoiSearchActivityAdapter2$ViewHolder$$ViewBinder<T extends PoiSearchActivityAdapter2.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new PoiSearchActivityAdapter2$ViewHolder$$ViewBinder.PoiViewHolderUnbinder<>(target, finder, source);
  }

  protected static class PoiViewHolderUnbinder<T extends PoiSearchActivityAdapter2.ViewHolder> implements Unbinder {
    protected T target;

    protected PoiViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a row layout lacking either id fails here rather than later
      // when text is set.
      target.tvPoiTitle = finder.findRequiredViewAsType(source, R.id.tvPoiTitle, "field 'tvPoiTitle'", TextView.class);
      target.tvSnipet = finder.findRequiredViewAsType(source, R.id.tvSnipet, "field 'tvSnipet'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call throws, since the first one already cleared the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvPoiTitle = null;
      target.tvSnipet = null;

      this.target = null;
    }
  }
}
