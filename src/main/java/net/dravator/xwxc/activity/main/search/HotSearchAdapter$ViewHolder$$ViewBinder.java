/*
 * Binds the single keyword TextView of a hot-keyword cell into a HotSearchAdapter.ViewHolder and
 * later clears it. The unbinder's constructor looks the view up by id in source. unbind nulls the
 * field and its own target, so calling unbind twice throws IllegalStateException.
 */
package net.dravator.xwxc.activity.main.search;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

public class HotSearchAdapter$ViewHolder$$ViewBinder<T extends HotSearchAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new HotViewHolderUnbinder<T>(target, finder, source);
  }

  protected static class HotViewHolderUnbinder<T extends HotSearchAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected HotViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvHotKeywords = finder.findRequiredViewAsType(source, R.id.tvHotKeywords, "field 'tvHotKeywords'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      // Clearing the holder's field drops its reference to the cell's TextView.
      target.tvHotKeywords = null;

      this.target = null;
    }
  }
}
