/*
 * Binds the single tvReplyUserNameAndContent field of a
 * ReportDetailActivityReplyAdapter.ViewHolder to the view with that id under a source, and nulls
 * it again on unbind. bind casts the target and passes it to createUnbinder, whose unbinder does
 * the lookup in its constructor.
 */
package net.dravator.xwxc.activity.main.hot.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

public class ReportDetailActivityReplyAdapter$ViewHolder$$ViewBinder<T extends ReportDetailActivityReplyAdapter.ViewHolder> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (T) target, source);
  }

  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new ReportDetailReplyViewHolderUnbinder<>(target, finder, source);
  }

  protected static class ReportDetailReplyViewHolderUnbinder<T extends ReportDetailActivityReplyAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected ReportDetailReplyViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvReplyUserNameAndContent = finder.findRequiredViewAsType(source, R.id.tvReplyUserNameAndContent, "field 'tvReplyUserNameAndContent'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice throws, because the first call clears target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvReplyUserNameAndContent = null;

      this.target = null;
    }
  }
}
