/*
 * Fills the four TextView fields of a CheckFragmentAdapter.ViewHolder by resource id and can clear
 * them once. bind casts the target and hands it to bindHolder, whose unbinder constructor does
 * every lookup. unbind nulls the same fields and then its own target.
 */
package net.dravator.xwxc.activity.main.my.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

public class CheckFragmentAdapter$ViewHolder$$ViewBinder<T extends CheckFragmentAdapter.ViewHolder> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // The cast is checked against ViewHolder, the bound of T, so a target of another class fails
    // here.
    return bindHolder(finder, (T) target, source);
  }

  /** Binds the views of the given holder. */
  public Unbinder bindHolder(Finder finder, T target, Object source) {
    return new ViewHolderUnbinder<T>(target, finder, source);
  }

  /** The unbinder for this generated class. */
  protected static class ViewHolderUnbinder<T extends CheckFragmentAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected ViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, and a missing id or a wrong view type raises an error that names
      // the quoted field.
      target.tvCheckTip = finder.findRequiredViewAsType(source, R.id.tvCheckTip, "field 'tvCheckTip'", TextView.class);
      target.tvCheckResult = finder.findRequiredViewAsType(source, R.id.tvCheckResult, "field 'tvCheckResult'", TextView.class);
      target.tvCheckContent = finder.findRequiredViewAsType(source, R.id.tvCheckContent, "field 'tvCheckContent'", TextView.class);
      target.tvCheckTime = finder.findRequiredViewAsType(source, R.id.tvCheckTime, "field 'tvCheckTime'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled at the end of unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvCheckTip = null;
      target.tvCheckResult = null;
      target.tvCheckContent = null;
      target.tvCheckTime = null;

      this.target = null;
    }
  }
}
