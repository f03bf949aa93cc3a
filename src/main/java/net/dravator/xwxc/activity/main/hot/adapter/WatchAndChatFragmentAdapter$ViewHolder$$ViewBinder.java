/*
 * Binds the four view fields of a WatchAndChatFragmentAdapter.ViewHolder, the avatar and the name,
 * time and content texts, to views found by id under a source, and nulls them on unbind. bind
 * casts the target and passes it to createUnbinder, whose unbinder runs every lookup in its
 * constructor through findRequiredViewAsType.
 */
package net.dravator.xwxc.activity.main.hot.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

import net.dravator.xwxc.activity.R;

public class WatchAndChatFragmentAdapter$ViewHolder$$ViewBinder<T extends WatchAndChatFragmentAdapter.ViewHolder> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (T) target, source);
  }

  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new WatchAndChatViewHolderUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target between binding and unbinding.
   */
  protected static class WatchAndChatViewHolderUnbinder<T extends WatchAndChatFragmentAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected WatchAndChatViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.circleImageViewUserIcon = finder.findRequiredViewAsType(source, R.id.circleImageViewUserIcon, "field 'circleImageViewUserIcon'", CircleImageView.class);
      target.tvUserName = finder.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
      target.tvContent = finder.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws IllegalStateException, since the first one sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.circleImageViewUserIcon = null;
      target.tvUserName = null;
      target.tvTime = null;
      target.tvContent = null;

      this.target = null;
    }
  }
}
