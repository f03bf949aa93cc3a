/*
 * Binds and clears the two views of a CheckingFragment in the ButterKnife ViewBinder style: bind
 * creates a binding object that finds both views by id in the source and assigns them to the
 * fragment's package-visible fields, and unbind resets those fields to null.
 */
package net.dravator.xwxc.activity.main.my.personal;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.widget.NoDataView;

public class CheckingFragment$$ViewBinder<T extends CheckingFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new CheckingFragmentBinding<>(target, finder, source);
  }

  protected static class CheckingFragmentBinding<T extends CheckingFragment> implements Unbinder {
    protected T target;

    protected CheckingFragmentBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.lvChecking = finder.findRequiredViewAsType(source, R.id.lvChecking, "field 'lvChecking'", ListView.class);
      target.noDataView = finder.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", NoDataView.class);
    }

    @Override public void unbind() {
      // target is nulled at the end of the first unbind, so any later call throws instead of
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.lvChecking = null;
      target.noDataView = null;

      target = null;
    }
  }
}
