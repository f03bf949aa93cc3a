/*
 * Binds the four views of one list row onto a JoinGroupChatActivityAdapter.ViewHolder; the
 * holder's constructor requests this binding through ButterKnife.bind. The constructor assigns
 * each field from source by id. unbind() nulls the fields and clears target, so a second call
 * throws.
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

public class JoinGroupChatActivityAdapter$ViewHolder$$ViewBinder<T extends JoinGroupChatActivityAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new JoinGroupChatActivityAdapter$ViewHolder$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends JoinGroupChatActivityAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is typed, so a view with the right id but the wrong class fails while binding
      // rather than when the adapter first uses it.
      target.ivGroupIcon = finder.findRequiredViewAsType(source, R.id.ivGroupIcon, "field 'ivGroupIcon'", ImageView.class);
      target.tvGroupName = finder.findRequiredViewAsType(source, R.id.tvGroupName, "field 'tvGroupName'", TextView.class);
      target.tvGroupIntro = finder.findRequiredViewAsType(source, R.id.tvGroupIntro, "field 'tvGroupIntro'", TextView.class);
      target.tvGroupTime = finder.findRequiredViewAsType(source, R.id.tvGroupTime, "field 'tvGroupTime'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivGroupIcon = null;
      target.tvGroupName = null;
      target.tvGroupIntro = null;
      target.tvGroupTime = null;

      this.target = null;
    }
  }
}
