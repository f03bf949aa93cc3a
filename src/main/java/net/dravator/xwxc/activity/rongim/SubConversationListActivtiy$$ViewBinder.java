/*
 * Binds the sub-conversation list screen's title TextView into the activity's tvTitle field; the
 * unbinder does the lookup when it is constructed.
 */
package net.dravator.xwxc.activity.rongim;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

public class SubConversationListActivtiy$$ViewBinder<T extends SubConversationListActivtiy> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, final T target, Object source) {
    return new SubConversationListUnbinder<T>(target, finder, source);
  }

  protected static class SubConversationListUnbinder<T extends SubConversationListActivtiy> implements Unbinder {
    protected T target;

    protected SubConversationListUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if the id is absent from the layout or its view is not a
      // TextView.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind nulls the field and the stored target, so a second call throws instead of doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;

      this.target = null;
    }
  }
}
