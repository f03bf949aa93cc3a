/*
 * Binds the report fragment's views. bind returns an unbinder whose constructor looks up the list
 * and the empty-state view by id in source and assigns them to the fragment's package-visible
 * fields. unbind nulls those fields and may run only once.
 */
package net.dravator.xwxc.activity.main.my.personal;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.widget.NoDataView;

public class ReportFragment$$ViewBinder<T extends net.dravator.xwxc.activity.main.my.personal.ReportFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ReportFragment$$ViewBinder.ReportViewUnbinder<>(target, finder, source);
  }

  protected static class ReportViewUnbinder<T extends net.dravator.xwxc.activity.main.my.personal.ReportFragment> implements Unbinder {
    protected T target;

    protected ReportViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A required lookup fails at bind time when the id is absent. The quoted text names the
      // field in the resulting error.
      target.lvReport = finder.findRequiredViewAsType(source, R.id.lvReport, "field 'lvReport'", ListView.class);
      target.noDataView = finder.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", NoDataView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Calling unbind a second time throws, because the first call cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.lvReport = null;
      target.noDataView = null;

      // Clearing target marks the bindings as released.
      this.target = null;
    }
  }
}
