/*
 * Binds GroupDetailActivityAdapter3.ViewHold's avatar field. The unbinder sets the field from the
 * source view by id, and unbind clears it exactly once.
 */
package net.dravator.xwxc.activity.rongim.chat;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

import net.dravator.xwxc.activity.R;

public class GroupDetailActivityAdapter3$ViewHold$$ViewBinder<T extends GroupDetailActivityAdapter3.ViewHold> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewHoldUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the holder so unbind can null its field; after that, target is null and a further unbind
   * throws.
   */
  protected static class ViewHoldUnbinder<T extends GroupDetailActivityAdapter3.ViewHold> implements Unbinder {
    protected T target;

    protected ViewHoldUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Throws if the view is missing or is not a CircleImageView.
      target.circleImageViewUserIcon = finder.findRequiredViewAsType(source, R.id.circleImageViewUserIcon, "field 'circleImageViewUserIcon'", CircleImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.circleImageViewUserIcon = null;

      this.target = null;
    }
  }
}
