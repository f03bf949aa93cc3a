/*
 * Binds the hot-list fragment's views and click handlers from a source view by resource id, and
 * later undoes the binding. bind hands off to an unbinder whose constructor writes each required
 * view into the target's fields. It also attaches listeners that forward list item clicks, search
 * taps and create taps to the target's methods. The unbinder keeps the three clickable views so
 * that unbind can detach their listeners after the target's fields are cleared. unbind works once;
 * a second call throws because target is nulled at its end.
 */
package net.dravator.xwxc.activity.main.hot.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import in.srain.cube.views.ptr.PtrFrameLayout;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.widget.NoDataView;

public class HotFragment$$ViewBinder<T extends HotFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * A separate factory method, so a subclass can return its own unbinder.
   */
  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new HotFragmentUnbinder<>(target, finder, source);
  }

  /**
   * Lives from bind until unbind; target is non-null exactly while the bindings are active.
   */
  protected static class HotFragmentUnbinder<T extends HotFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the target's fields because unbind nulls those fields first and still needs
     * these views to remove their listeners.
     */
    private View loadMoreListViewRef, ivSearchRef, ivCreateSceneRef;

    protected HotFragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.ptrFrameLayoutHot = finder.findRequiredViewAsType(source, R.id.ptrFrameLayoutHot, "field 'ptrFrameLayoutHot'", PtrFrameLayout.class);
      View view;
      // findRequiredView throws when the id is not in the source view; the description string
      // names the field and method in that message.
      view = finder.findRequiredView(source, R.id.loadMoreListView, "field 'loadMoreListView' and method 'onItemClick'");
      target.loadMoreListView = (ListView) finder.castView(view, R.id.loadMoreListView, "field 'loadMoreListView'");
      loadMoreListViewRef = view;
      ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
                AdapterView<?> parent,
                View itemView,
                int position,
                long id
        ) {
          // Only the parent and position are forwarded; the row view and id are dropped.
          target.onItemClick(parent, position);
        }
      });
      target.noDataView = finder.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", NoDataView.class);
      target.flTitileLayout = finder.findRequiredViewAsType(source, R.id.flTitileLayout, "field 'flTitileLayout'", FrameLayout.class);
      view = finder.findRequiredView(source, R.id.ivSearch, "field 'ivSearch' and method 'skipSearchActivity'");
      target.ivSearch = (ImageView) finder.castView(view, R.id.ivSearch, "field 'ivSearch'");
      ivSearchRef = view;
      // ButterKnife's debouncing listener ignores a second click that arrives before the first one
      // has been handled and reset.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
                View clicked
        ) {
          target.skipSearchActivity();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.ivCreateScene, "field 'ivCreateScene' and method 'showCreateDialog'");
      target.ivCreateScene = (ImageView) finder.castView(view, R.id.ivCreateScene, "field 'ivCreateScene'");
      ivCreateSceneRef = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
                View clicked
        ) {
          target.showCreateDialog();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a double unbind, since the target is cleared at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ptrFrameLayoutHot = null;
      target.loadMoreListView = null;
      target.noDataView = null;
      target.flTitileLayout = null;
      target.ivSearch = null;
      target.tvTitle = null;
      target.ivCreateScene = null;

      ((AdapterView<?>) loadMoreListViewRef).setOnItemClickListener(null);
      loadMoreListViewRef = null;
      ivSearchRef.setOnClickListener(null);
      ivSearchRef = null;
      ivCreateSceneRef.setOnClickListener(null);
      ivCreateSceneRef = null;
      this.target = null;
    }
  }
}
