/*
 * Connects the live-scene fragment to its inflated layout. bind returns an unbinder whose
 * constructor looks up eight views by id and stores them in the fragment's fields. It also
 * attaches listeners that forward list item clicks, list long clicks and taps on five views to the
 * fragment's own methods. The unbinder keeps its own references to the six views that received
 * listeners, so unbind can clear the fragment's fields, detach every listener and drop those
 * references in one pass. unbind may run only once per bind.
 */
package net.dravator.xwxc.activity.main.hot.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.widget.NoDataView;
import net.dravator.xwxc.activity.widget.refresh.CusPtrClassicFrameLayout;

/**
 * Called with the fragment and its root view as source. All lookup and wiring happens in the
 * unbinder's constructor, so the returned object is what undoes it.
 */
public class SceneLiveFragment$$ViewBinder<T extends SceneLiveFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new SceneLiveFragmentUnbinder<>(target, finder, source);
  }

  /**
   * target doubles as the bound flag: it is non-null from construction until unbind.
   */
  protected static class SceneLiveFragmentUnbinder<T extends SceneLiveFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can reach each view's listeners after the fragment's own fields are nulled.
     */
    private View listView;

    private View reportLayoutView;

    private View ivReportView;

    private View tvReportView;

    private View ivPointView;

    private View ivSortView;

    protected SceneLiveFragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Required lookups fail during bind if the layout lacks the id. The quoted text names the
      // member in that failure message.
      target.cusPtrClassicFrameLayout = finder.findRequiredViewAsType(source, R.id.cusPtrClassicFrameLayout, "field 'cusPtrClassicFrameLayout'", CusPtrClassicFrameLayout.class);
      View view;
      // One lookup serves the field and both list listeners, so the same view is cast once and
      // also stored in listView for cleanup.
      view = finder.findRequiredView(source, R.id.loadMoreListView, "field 'loadMoreListView', method 'onItemClick', and method 'onLongClick'");
      target.loadMoreListView = finder.castView(view, R.id.loadMoreListView, "field 'loadMoreListView'");
      listView = view;
      ((AdapterView<?>) view).setOnItemClickListener(
          new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
              // Only the adapter view and position reach the fragment; the row view and row id are
              // dropped.
              target.onItemClick(p0, p2);
            }
          });
      ((AdapterView<?>) view).setOnItemLongClickListener(
          new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
              // The fragment's boolean result tells the list whether the long press was consumed.
              return target.onLongClick(p0, p2);
            }
          });
      target.noDataView = finder.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", NoDataView.class);
      // The report layout, icon and text all call showReportDialog, giving one action three tap
      // targets.
      view = finder.findRequiredView(source, R.id.llReportLayout, "field 'llReportLayout' and method 'showReportDialog'");
      target.llReportLayout = finder.castView(view, R.id.llReportLayout, "field 'llReportLayout'");
      reportLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showReportDialog();
        }
      });
      view = finder.findRequiredView(source, R.id.ivReport, "field 'ivReport' and method 'showReportDialog'");
      target.ivReport = finder.castView(view, R.id.ivReport, "field 'ivReport'");
      ivReportView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showReportDialog();
        }
      });
      view = finder.findRequiredView(source, R.id.tvReport, "field 'tvReport' and method 'showReportDialog'");
      target.tvReport = finder.castView(view, R.id.tvReport, "field 'tvReport'");
      tvReportView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showReportDialog();
        }
      });
      view = finder.findRequiredView(source, R.id.ivPoint, "field 'ivPoint' and method 'showPoint'");
      target.ivPoint = finder.castView(view, R.id.ivPoint, "field 'ivPoint'");
      ivPointView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showPoint();
        }
      });
      view = finder.findRequiredView(source, R.id.ivSort, "field 'ivSort' and method 'showSort'");
      target.ivSort = finder.castView(view, R.id.ivSort, "field 'ivSort'");
      ivSortView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showSort();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws here, because target was cleared at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.cusPtrClassicFrameLayout = null;
      target.loadMoreListView = null;
      target.noDataView = null;
      target.llReportLayout = null;
      target.ivReport = null;
      target.tvReport = null;
      target.ivPoint = null;
      target.ivSort = null;

      ((AdapterView<?>) listView).setOnItemClickListener(null);
      ((AdapterView<?>) listView).setOnItemLongClickListener(null);
      listView = null;

      // Detaching the listeners drops the anonymous classes' hold on the fragment.
      reportLayoutView.setOnClickListener(null);
      reportLayoutView = null;
      ivReportView.setOnClickListener(null);
      ivReportView = null;
      tvReportView.setOnClickListener(null);
      tvReportView = null;
      ivPointView.setOnClickListener(null);
      ivPointView = null;
      ivSortView.setOnClickListener(null);
      ivSortView = null;

      this.target = null;
    }
  }
}
