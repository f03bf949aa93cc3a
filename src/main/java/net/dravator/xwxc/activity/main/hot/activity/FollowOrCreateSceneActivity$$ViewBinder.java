/*
 * Binds the search views into FollowOrCreateSceneActivity and forwards their events. The clear
 * icon calls clearKeyword, the cancel text calls close, and row taps call onItemClick with the
 * list and position. The constructor of ActivityUnbinder, reached through bind and createUnbinder,
 * performs every lookup and attaches every listener. The same Unbinder later reverses this: it
 * clears the fields, detaches the listeners and refuses a second call.
 */
package net.dravator.xwxc.activity.main.hot.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

public class FollowOrCreateSceneActivity$$ViewBinder<T extends FollowOrCreateSceneActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * A subclass can override this to supply a different Unbinder. A required view absent from the
   * layout makes the constructor fail during binding.
   */
  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new ActivityUnbinder<T>(target, finder, source);
  }

  /**
   * target stays set until unbind, and its null value is the signal that bindings were already
   * released.
   */
  protected static class ActivityUnbinder<T extends FollowOrCreateSceneActivity> implements Unbinder {
    protected T target;

    private View viewIvClear;

    private View viewTvCancel;

    private View viewLoadMoreListView;

    protected ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Only looked up and cast to EditText; it has no event method, so nothing else needs undoing
      // for it.
      target.etSearch = finder.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
      view = finder.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'clearKeyword'");
      target.ivClear = finder.castView(view, R.id.ivClear, "field 'ivClear'");
      viewIvClear = view;
      // Clicks go through the debouncing listener, which filters quick repeats before clearKeyword
      // runs.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.clearKeyword();
        }
      });
      view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'close'");
      target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
      viewTvCancel = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.close();
        }
      });
      view = finder.findRequiredView(source, R.id.loadMoreListView, "field 'loadMoreListView' and method 'onItemClick'");
      target.loadMoreListView = finder.castView(view, R.id.loadMoreListView, "field 'loadMoreListView'");
      viewLoadMoreListView = view;
      ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
          target.onItemClick(parent, position);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice fails here instead of touching already-nulled views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etSearch = null;
      target.ivClear = null;
      target.tvCancel = null;
      target.loadMoreListView = null;

      // Detaching the listeners removes the captured target from the views before the references
      // are dropped.
      viewIvClear.setOnClickListener(null);
      viewIvClear = null;
      viewTvCancel.setOnClickListener(null);
      viewTvCancel = null;
      ((AdapterView<?>) viewLoadMoreListView).setOnItemClickListener(null);
      viewLoadMoreListView = null;

      this.target = null;
    }
  }
}
