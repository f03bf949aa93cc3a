/*
 * Fills a list row's holder fields from its inflated row view and clears them again on unbind. All
 * five lookups are required, so a row layout that lacks one of these ids fails at bind time. The
 * binding keeps only the holder, and unbind throws if it is called a second time.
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

public class CreateGroupActivityAdapter$ViewHolder$$ViewBinder<T extends CreateGroupActivityAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Reached through ButterKnife.bind(this, view) in the holder's constructor, so each newly
    // inflated row gets its own binding.
    return new ViewHolderBinding<>(target, finder, source);
  }

  protected static class ViewHolderBinding<T extends CreateGroupActivityAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected ViewHolderBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.rlCheckLayout = finder.findRequiredViewAsType(source, R.id.rlCheckLayout, "field 'rlCheckLayout'", RelativeLayout.class);
      target.checkbox = finder.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
      target.circleImageViewUserIcon = finder.findRequiredViewAsType(source, R.id.circleImageViewUserIcon, "field 'circleImageViewUserIcon'", CircleImageView.class);
      target.tvUserName = finder.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
      target.ivIdentifyReport = finder.findRequiredViewAsType(source, R.id.ivIdentifyReport, "field 'ivIdentifyReport'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run for this holder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rlCheckLayout = null;
      target.checkbox = null;
      target.circleImageViewUserIcon = null;
      target.tvUserName = null;
      target.ivIdentifyReport = null;

      this.target = null;
    }
  }
}
