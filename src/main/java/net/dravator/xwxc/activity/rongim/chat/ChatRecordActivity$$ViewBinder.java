/*
 * Binds the chat record screen's views into ChatRecordActivity's fields and routes clicks: back
 * calls close, the group tab calls switchSceneLiveFragment and the private tab calls
 * switchWatchAndChatFragment. The unbinder performs every lookup in its constructor and keeps the
 * three clickable views, because unbind must detach their listeners after it has nulled the
 * activity's fields.
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

public class ChatRecordActivity$$ViewBinder<T extends ChatRecordActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, final T target, Object source) {
    return new ChatRecordUnbinder<T>(target, finder, source);
  }

  protected static class ChatRecordUnbinder<T extends ChatRecordActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can still reach the clickable views after the target's fields are
     * cleared.
     */
    private View ivBackView;

    private View tvGroupChatView;

    private View tvPrivateChatView;

    protected ChatRecordUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails with its description if its id is missing, so the layout must
      // contain all seven ids. The cast fails if a view's class does not match its field type.
      view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
      target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
      ivBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.close();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      target.llChatKinds = finder.findRequiredViewAsType(source, R.id.llChatKinds, "field 'llChatKinds'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.tvGroupChat, "field 'tvGroupChat' and method 'switchSceneLiveFragment'");
      target.tvGroupChat = finder.castView(view, R.id.tvGroupChat, "field 'tvGroupChat'");
      tvGroupChatView = view;
      // Debounced so a quick double tap on a tab triggers one switch, not two transactions and two
      // animations.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.switchSceneLiveFragment();
        }
      });
      view = finder.findRequiredView(source, R.id.tvPrivateChat, "field 'tvPrivateChat' and method 'switchWatchAndChatFragment'");
      target.tvPrivateChat = finder.castView(view, R.id.tvPrivateChat, "field 'tvPrivateChat'");
      tvPrivateChatView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.switchWatchAndChatFragment();
        }
      });
      target.ivCursor = finder.findRequiredViewAsType(source, R.id.ivCursor, "field 'ivCursor'", ImageView.class);
      target.frameLayoutContent = finder.findRequiredViewAsType(source, R.id.frameLayoutContent, "field 'frameLayoutContent'", FrameLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against unbinding twice: the target is nulled last, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitle = null;
      target.llChatKinds = null;
      target.tvGroupChat = null;
      target.tvPrivateChat = null;
      target.ivCursor = null;
      target.frameLayoutContent = null;

      // The listeners are removed so the views no longer hold anonymous listeners that capture the
      // activity.
      ivBackView.setOnClickListener(null);
      ivBackView = null;
      tvGroupChatView.setOnClickListener(null);
      tvGroupChatView = null;
      tvPrivateChatView.setOnClickListener(null);
      tvPrivateChatView = null;

      this.target = null;
    }
  }
}
