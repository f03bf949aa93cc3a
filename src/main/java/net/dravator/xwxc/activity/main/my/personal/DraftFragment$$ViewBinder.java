/*
 * Binds the draft fragment's views. bind returns an unbinder whose constructor looks up the list
 * and the empty-state view by id in source and writes them into the fragment's package-visible
 * fields. unbind later clears those fields and may run only once.
 */
package net.dravator.xwxc.activity.main.my.personal;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.widget.NoDataView;

public class DraftFragment$$ViewBinder<T extends net.dravator.xwxc.activity.main.my.personal.DraftFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new DraftFragment$$ViewBinder.DraftViewUnbinder<>(target, finder, source);
  }

  protected static class DraftViewUnbinder<T extends net.dravator.xwxc.activity.main.my.personal.DraftFragment> implements Unbinder {
    protected T target;

    protected DraftViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A required lookup fails at bind time if the id is missing. The quoted text names the field
      // in that error.
      target.lvDraft = finder.findRequiredViewAsType(source, R.id.lvDraft, "field 'lvDraft'", ListView.class);
      target.noDataView = finder.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", NoDataView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first unbind cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.lvDraft = null;
      target.noDataView = null;

      // Clearing target marks the bindings as released and blocks a repeat unbind.
      this.target = null;
    }
  }
}
