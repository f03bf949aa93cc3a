/*
 * Binds the collection screen's back icon, title, pull-to-refresh layout, swipe list and
 * empty-state view by id. The back icon gets a debounced listener that calls close. List item
 * clicks are forwarded to the activity's onItemClick with only the parent and the position. bind
 * hands off to createBinding, which builds a ViewBinding holding the back view and the list view
 * so that unbind can detach their listeners. unbind clears the target's fields, then those
 * listeners, then its own target reference.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.swipemenu.SwipeMenuListView;
import net.dravator.xwxc.activity.widget.NoDataView;
import net.dravator.xwxc.activity.widget.refresh.CusPtrClassicFrameLayout;

public class MyCollectActivity$$ViewBinder<T extends MyCollectActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, final T target, Object source) {
    return new ViewBinding<T>(target, finder, source);
  }

  protected static class ViewBinding<T extends MyCollectActivity> implements Unbinder {
    private View ivBackView;

    private View listView;

    protected T target;

    protected ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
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
      target.cusPtrClassicFrameLayout = finder.findRequiredViewAsType(source, R.id.cusPtrClassicFrameLayout, "field 'cusPtrClassicFrameLayout'", CusPtrClassicFrameLayout.class);
      // The description names both the field and the handler method, so a failed lookup reports
      // which binding required the list.
      view = finder.findRequiredView(source, R.id.swipeMenuListView, "field 'swipeMenuListView' and method 'onItemClick'");
      target.swipeMenuListView = finder.castView(view, R.id.swipeMenuListView, "field 'swipeMenuListView'");
      listView = view;
      ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          // The clicked row view and its id are dropped; the activity looks up the item through
          // parent's adapter using the position.
          target.onItemClick(p0, p2);
        }
      });
      target.noDataView = finder.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", NoDataView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so calling it twice throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitle = null;
      target.cusPtrClassicFrameLayout = null;
      target.swipeMenuListView = null;
      target.noDataView = null;

      // Both listeners are removed so clicks no longer reach an activity whose fields are now
      // null.
      ivBackView.setOnClickListener(null);
      ivBackView = null;
      ((AdapterView<?>) listView).setOnItemClickListener(null);
      listView = null;

      this.target = null;
    }
  }
}
