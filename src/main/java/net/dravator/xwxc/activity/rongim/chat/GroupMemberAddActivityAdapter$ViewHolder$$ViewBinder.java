/*
 * Binds the six view fields of a GroupMemberAddActivityAdapter.ViewHolder to views in a row
 * layout, and clears them again. bind hands off to createUnbinder, whose unbinder does every
 * lookup in its constructor and keeps the holder so that unbind can null each field. Calling
 * unbind a second time throws.
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

import net.dravator.xwxc.activity.R;

public class GroupMemberAddActivityAdapter$ViewHolder$$ViewBinder<T extends GroupMemberAddActivityAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * Public and non-final, so a subclass may override it to return a different unbinder while bind
   * stays the same.
   */
  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new ViewHolderUnbinder<>(target, finder, source);
  }

  protected static class ViewHolderUnbinder<T extends GroupMemberAddActivityAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected ViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: findRequiredViewAsType fails if the id is absent from source or
      // the view is not of the stated class, and it puts the quoted field name in the error.
      target.rlCheckLayout = finder.findRequiredViewAsType(source, R.id.rlCheckLayout, "field 'rlCheckLayout'", RelativeLayout.class);
      target.checkbox = finder.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
      target.circleImageViewUserIcon = finder.findRequiredViewAsType(source, R.id.circleImageViewUserIcon, "field 'circleImageViewUserIcon'", CircleImageView.class);
      target.tvGroupHolder = finder.findRequiredViewAsType(source, R.id.tvGroupHolder, "field 'tvGroupHolder'", TextView.class);
      target.tvUserName = finder.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
      target.ivIdentifyReport = finder.findRequiredViewAsType(source, R.id.ivIdentifyReport, "field 'ivIdentifyReport'", ImageView.class);
    }

    @Override
    public void unbind() {
      // Copying target to a local and nulling this.target at the end makes unbind one-shot: a
      // second call finds null and throws IllegalStateException.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rlCheckLayout = null;
      target.checkbox = null;
      target.circleImageViewUserIcon = null;
      target.tvGroupHolder = null;
      target.tvUserName = null;
      target.ivIdentifyReport = null;

      this.target = null;
    }
  }
}
