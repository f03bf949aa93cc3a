/*
 * Binds GroupMessageFragment's swipe list and empty-state view from its layout and releases them
 * on unbind. The unbinder finds both views in its constructor. Once unbind has nulled them and its
 * own target, any further unbind call throws.
 */
package net.dravator.xwxc.activity.rongim.chat;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.swipemenu.SwipeMenuListView;
import net.dravator.xwxc.activity.widget.NoDataView;

public class GroupMessageFragment$$ViewBinder<T extends GroupMessageFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new FragmentUnbinder<>(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends GroupMessageFragment> implements Unbinder {
    protected T target;

    protected FragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Both ids are required: a missing view, or a view of another class, fails the bind with the
      // quoted field name in the message.
      target.swipeMenuListView = finder.findRequiredViewAsType(source, R.id.swipeMenuListView, "field 'swipeMenuListView'", SwipeMenuListView.class);
      target.noDataView = finder.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", NoDataView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.swipeMenuListView = null;
      target.noDataView = null;

      this.target = null;
    }
  }
}
