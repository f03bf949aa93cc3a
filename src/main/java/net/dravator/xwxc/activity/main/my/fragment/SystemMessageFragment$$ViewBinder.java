/*
 * Binds and clears the two views of a SystemMessageFragment. bind hands off to createUnbinder,
 * whose FragmentUnbinder constructor looks up both required views in the source by resource id and
 * writes them into the fragment's package-private fields. The unbinder keeps the target so that
 * unbind can null both fields exactly once; a second unbind throws IllegalStateException because
 * target is already null.
 */
package net.dravator.xwxc.activity.main.my.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.swipemenu.SwipeMenuListView;
import net.dravator.xwxc.activity.widget.NoDataView;

public class SystemMessageFragment$$ViewBinder<T extends SystemMessageFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * Overridable hook; bind always routes through it, so a subclass can return a different
   * Unbinder.
   */
  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new FragmentUnbinder<>(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends SystemMessageFragment>
      implements Unbinder {
    protected T target;

    protected FragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.swipeMenuListView = finder.findRequiredViewAsType(source, R.id.swipeMenuListView, "field 'swipeMenuListView'", SwipeMenuListView.class);
      target.noDataView = finder.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", NoDataView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.swipeMenuListView = null;
      target.noDataView = null;

      this.target = null;
    }
  }
}
