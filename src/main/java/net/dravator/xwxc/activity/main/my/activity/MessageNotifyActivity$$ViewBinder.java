/*
 * Binds the message-notification screen's views to fields on a MessageNotifyActivity, wires their
 * click handlers, and later releases both. bind delegates to createUnbinder. The
 * MessageNotifyUnbinder constructor then looks up each required view by id and assigns the typed
 * field on the target. For the back button and the four tab labels it also installs a
 * DebouncingOnClickListener that calls the matching activity method. The unbinder keeps its own
 * references to those five clickable views, so unbind can clear their listeners after nulling the
 * target's fields. unbind works only once, because a second call finds target null and throws.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

public class MessageNotifyActivity$$ViewBinder<T extends MessageNotifyActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }
  /**
   * bind always routes through this public method, so the Unbinder it returns is what callers of
   * bind receive.
   */
  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new MessageNotifyUnbinder<>(target, finder, source);
  }

  protected static class MessageNotifyUnbinder<T extends net.dravator.xwxc.activity.main.my.activity.MessageNotifyActivity> implements Unbinder {
    protected T target;

    /**
     * Held apart from target.ivBack so that unbind can still reach the view and drop its click
     * listener after the target field has been nulled.
     */
    private View ivBackView;

    private View tvSysMessageView;

    private View tvCheckView;

    private View tvCommentView;

    private View tvGroupView;

    protected MessageNotifyUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string names the field and the handler this view serves, for the error
      // reported if the id is not found in source.
      view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
      target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
      ivBackView = view;
      // The target parameter is final so this anonymous listener can capture it and forward each
      // debounced click to the activity.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.close();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      target.llCursorLayout = finder.findRequiredViewAsType(source, R.id.llCursorLayout, "field 'llCursorLayout'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.tvSysMessage, "field 'tvSysMessage' and method 'showSysMessageFragment'");
      target.tvSysMessage = finder.castView(view, R.id.tvSysMessage, "field 'tvSysMessage'");
      tvSysMessageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.showSysMessageFragment();
        }
      });
      view = finder.findRequiredView(source, R.id.tvCheck, "field 'tvCheck' and method 'showCheckFragment'");
      target.tvCheck = finder.castView(view, R.id.tvCheck, "field 'tvCheck'");
      tvCheckView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.showCheckFragment();
        }
      });
      // The id tvComment binds to the field tvCommnet, and the description string uses the field's
      // spelling.
      view = finder.findRequiredView(source, R.id.tvComment, "field 'tvCommnet' and method 'showCommentFragment'");
      target.tvCommnet = finder.castView(view, R.id.tvComment, "field 'tvCommnet'");
      tvCommentView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.showCommentFragment();
        }
      });
      view = finder.findRequiredView(source, R.id.tvGroup, "field 'tvGroup' and method 'showGroupFragment'");
      target.tvGroup = finder.castView(view, R.id.tvGroup, "field 'tvGroup'");
      tvGroupView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.showGroupFragment();
        }
      });
      // The cursor has no click handler, so unlike the tab labels it gets no view reference of its
      // own in the unbinder.
      target.ivCursor = finder.findRequiredViewAsType(source, R.id.ivCursor, "field 'ivCursor'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran; throwing here stops a second pass from calling
      // setOnClickListener on references that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitle = null;
      target.llCursorLayout = null;
      target.tvSysMessage = null;
      target.tvCheck = null;
      target.tvCommnet = null;
      target.tvGroup = null;
      target.ivCursor = null;

      // Listener removal goes through the unbinder's own view references, because the target
      // fields above were just cleared.
      ivBackView.setOnClickListener(null);
      ivBackView = null;
      tvSysMessageView.setOnClickListener(null);
      tvSysMessageView = null;
      tvCheckView.setOnClickListener(null);
      tvCheckView = null;
      tvCommentView.setOnClickListener(null);
      tvCommentView = null;
      tvGroupView.setOnClickListener(null);
      tvGroupView = null;

      // Nulling target last marks this unbinder as spent for the check at the top of unbind.
      this.target = null;
    }
  }
}
