/*
 * Binds the fragment's annotated view fields from a source view and routes clicks on three of
 * those views to the fragment's skipCommentActivity method, then undoes both on unbind. bind only
 * delegates to createUnbinder, whose ViewUnbinder constructor does all lookups, casts and listener
 * wiring at construction time. The unbinder keeps its own references to the three clickable views
 * so it can detach their listeners after the target's fields are nulled. unbind may run only once:
 * it clears target last, and a second call finds it null and throws.
 */
package net.dravator.xwxc.activity.main.hot.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.widget.NoDataView;
import net.dravator.xwxc.activity.widget.refresh.CusPtrClassicFrameLayout;

public class WatchAndChatFragment$$ViewBinder<T extends WatchAndChatFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends WatchAndChatFragment> implements Unbinder {
    /**
     * Held separately from the target's fields so unbind can still reach these views to clear
     * their listeners after those fields are set to null.
     */
    private View tvWatchAndChatView;

    private View ivWatchAndChatView;

    private View rlWatchAndChatView;

    /**
     * Non-null from construction until unbind, which uses null here to detect a repeated call.
     */
    protected T target;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The quoted description is used only in the error Butter Knife raises when the id is absent
      // from the source view or has the wrong type.
      target.cusPtrClassicFrameLayout = finder.findRequiredViewAsType(source, R.id.cusPtrClassicFrameLayout, "field 'cusPtrClassicFrameLayout'", CusPtrClassicFrameLayout.class);
      target.loadMoreListView = finder.findRequiredViewAsType(source, R.id.loadMoreListView, "field 'loadMoreListView'", ListView.class);
      target.noDataView = finder.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", NoDataView.class);
      View view;
      // The view is looked up once and used for both the field and the click listener, so the
      // description names both uses.
      view = finder.findRequiredView(source, R.id.rlWatchAndChat, "field 'rlWatchAndChat' and method 'skipCommentActivity'");
      target.rlWatchAndChat = finder.castView(view, R.id.rlWatchAndChat, "field 'rlWatchAndChat'");
      rlWatchAndChatView = view;
      // The debouncing listener filters rapid repeat taps, so one burst of clicks opens the
      // comment flow once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.skipCommentActivity();
        }
      });
      // Same handler as the row above; the icon, text and their container all start the same
      // action.
      view = finder.findRequiredView(source, R.id.ivWatchAndChat, "field 'ivWatchAndChat' and method 'skipCommentActivity'");
      target.ivWatchAndChat = finder.castView(view, R.id.ivWatchAndChat, "field 'ivWatchAndChat'");
      ivWatchAndChatView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.skipCommentActivity();
        }
      });
      view = finder.findRequiredView(source, R.id.tvWatchAndChat, "field 'tvWatchAndChat' and method 'skipCommentActivity'");
      target.tvWatchAndChat = finder.castView(view, R.id.tvWatchAndChat, "field 'tvWatchAndChat'");
      tvWatchAndChatView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.skipCommentActivity();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails here instead of dereferencing the already-cleared view
      // references.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.cusPtrClassicFrameLayout = null;
      target.loadMoreListView = null;
      target.noDataView = null;
      target.rlWatchAndChat = null;
      target.ivWatchAndChat = null;
      target.tvWatchAndChat = null;

      // Listeners are removed because each anonymous listener captures target and would keep the
      // fragment reachable from its views.
      rlWatchAndChatView.setOnClickListener(null);
      rlWatchAndChatView = null;
      ivWatchAndChatView.setOnClickListener(null);
      ivWatchAndChatView = null;
      tvWatchAndChatView.setOnClickListener(null);
      tvWatchAndChatView = null;

      this.target = null;
    }
  }
}
