/*
 * Binds the two views of a search-history row into a HistorySearchAdapter.ViewHolder and later
 * clears them. bind hands the work to an unbinder whose constructor looks up the keyword TextView
 * and the clear ImageView by id in source and stores them in the holder's fields. unbind nulls
 * those fields and then its own target reference, so a second unbind call throws
 * IllegalStateException.
 */
package net.dravator.xwxc.activity.main.search;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

public class HistorySearchAdapter$ViewHolder$$ViewBinder<T extends HistorySearchAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new HistoryViewHolderUnbinder<T>(target, finder, source);
  }

  protected static class HistoryViewHolderUnbinder<T extends HistorySearchAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected HistoryViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvHistorySearcheKeywords = finder.findRequiredViewAsType(source, R.id.tvHistorySearcheKeywords, "field 'tvHistorySearcheKeywords'", TextView.class);
      // The quoted field description is what findRequiredViewAsType puts in its error when the id
      // is absent or the view has another type.
      target.ivClearHistory = finder.findRequiredViewAsType(source, R.id.ivClearHistory, "field 'ivClearHistory'", ImageView.class);
    }

    @Override
    public void unbind() {
      // The target is read into a local once, so the null check and the clearing below act on the
      // same reference.
      T target = this.target;
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.tvHistorySearcheKeywords = null;
      target.ivClearHistory = null;

      this.target = null;
    }
  }
}
