/*
 * Binds the six view fields of a member-list row holder to views found in that row, and clears
 * them on unbind. Every lookup is required and fails with the field name if the row layout lacks
 * the view. Only fields are set, with no listeners, so unbind just nulls them and then refuses a
 * second call.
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

public class GroupMemberActivityAdapter$ViewHolder$$ViewBinder<T extends net.dravator.xwxc.activity.rongim.chat.GroupMemberActivityAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new GroupMemberActivityAdapter$ViewHolder$$ViewBinder.ViewHolderUnbinder<>(target, finder, source);
  }

  protected static class ViewHolderUnbinder<T extends net.dravator.xwxc.activity.rongim.chat.GroupMemberActivityAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * source is the inflated row view that the holder's constructor passes to ButterKnife.bind.
     */
    protected ViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.rlCheckLayout = finder.findRequiredViewAsType(source, R.id.rlCheckLayout, "field 'rlCheckLayout'", RelativeLayout.class);
      target.checkbox = finder.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
      target.circleImageViewUserIcon = finder.findRequiredViewAsType(source, R.id.circleImageViewUserIcon, "field 'circleImageViewUserIcon'", CircleImageView.class);
      target.tvGroupHolder = finder.findRequiredViewAsType(source, R.id.tvGroupHolder, "field 'tvGroupHolder'", TextView.class);
      target.tvUserName = finder.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
      target.ivIdentifyReport = finder.findRequiredViewAsType(source, R.id.ivIdentifyReport, "field 'ivIdentifyReport'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against unbinding twice, which would otherwise null fields on an already released
      // holder.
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
