/*
 * Binds the nearby-places screen's views to its activity's fields and routes taps on them to the
 * activity's handler methods. bind passes the work to createUnbinder. The unbinder's constructor
 * finds every required view, stores it on the target and attaches listeners for the back icon, the
 * search bar and the list rows. unbind detaches those listeners and clears the fields, after which
 * the unbinder cannot be used again.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.widget.NoDataView;

public class PoiSearchActivity$$ViewBinder<T extends PoiSearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final T target, Object source) {
    return new PoiSearchUnbinder<T>(target, finder, source);
  }

  protected static class PoiSearchUnbinder<T extends PoiSearchActivity> implements Unbinder {
    protected T target;


    /**
     * Private copies of the three views that carry listeners, kept so unbind can remove the
     * listeners apart from the target's fields.
     */
    private View backView;

    private View searchLayoutView;

    private View poiListView;

    protected PoiSearchUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
      target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.close();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.rlSearchLayout, "field 'rlSearchLayout' and method 'skipPoiKeySearchActivity'");
      target.rlSearchLayout = finder.castView(view, R.id.rlSearchLayout, "field 'rlSearchLayout'");
      searchLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // A tap on the search bar opens the keyword search screen through the activity.
          target.skipPoiKeySearchActivity();
        }
      });
      view = finder.findRequiredView(source, R.id.loadMoreListView, "field 'loadMoreListView' and method 'onItemClick'");
      target.loadMoreListView = finder.castView(view, R.id.loadMoreListView, "field 'loadMoreListView'");
      poiListView = view;
      ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          // Row clicks pass only the parent and the position; the position counts the header row
          // too, so 0 is the header.
          target.onItemClick(p0, p2);
        }
      });
      target.noDataView = finder.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", NoDataView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran once; a second call throws here before it touches
      // any cleared view.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.ivBack = null;
      target.tvTitle = null;
      target.rlSearchLayout = null;
      target.loadMoreListView = null;
      target.noDataView = null;

      // Each listener is removed before its view reference is dropped, so the views no longer call
      // back into the activity.
      backView.setOnClickListener(null);
      backView = null;
      searchLayoutView.setOnClickListener(null);
      searchLayoutView = null;
      ((AdapterView<?>) poiListView).setOnItemClickListener(null);
      poiListView = null;

      this.target = null;
    }
  }
}
