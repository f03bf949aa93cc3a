/*
 * Binds the single result TextView of a search-result row into a SearchResultAdapter.ViewHolder
 * and later clears it. The unbinder's constructor looks the view up by id in source. unbind nulls
 * the field and then its own target, so calling unbind twice throws IllegalStateException.
 */
package net.dravator.xwxc.activity.main.search;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

public class SearchResultAdapter$ViewHolder$$ViewBinder<T extends SearchResultAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new SearchResultViewHolderUnbinder<T>(target, finder, source);
  }

  protected static class SearchResultViewHolderUnbinder<T extends SearchResultAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected SearchResultViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted description appears in the error when the row layout has no such view or it is
      // not a TextView.
      target.tvSearcheResult = finder.findRequiredViewAsType(source, R.id.tvSearcheResult, "field 'tvSearcheResult'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.tvSearcheResult = null;

      this.target = null;
    }
  }
}
