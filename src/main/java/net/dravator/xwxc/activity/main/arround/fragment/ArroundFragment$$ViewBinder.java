/*
 * Connects the fragment's layout views to its fields and routes taps on six of them to fragment
 * methods, then undoes all of it on unbind. bind hands off to createBinding, which builds a
 * ViewUnbinder whose constructor does every lookup and listener hookup in a fixed order. The
 * description strings passed to Finder name the field, and the method where there is one, for its
 * error reports when a view is missing or has the wrong type. The unbinder keeps the clickable
 * views itself, so it can still detach their listeners after it has cleared the fragment's fields.
 */
package net.dravator.xwxc.activity.main.arround.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps2d.MapView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.widget.NoDataView;

/**
 * Typed on T so a subclass of ArroundFragment can reuse the same binding; bind adds nothing beyond
 * createBinding.
 */
public class ArroundFragment$$ViewBinder<T extends ArroundFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return createBinding(finder, target, source);
  }

  /**
   * Keeps the target and the views that received listeners for as long as the binding lasts.
   */
  protected static class ViewUnbinder<T extends ArroundFragment> implements Unbinder {
    protected T target;

    /**
     * Each of these holds a view that also got a click or item listener, so unbind can still reach
     * it after the target's own field has been set to null.
     */
    private View citySelectLayoutView;

    private View showListView;

    private View showMapView;

    private View createSceneView;

    private View sceneListView;

    private View mapLocationView;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Views with a handler are found first and cast second, so the lookup's description can name
      // both the field and the method it serves.
      view = finder.findRequiredView(source, R.id.llCitySelectLayout, "field 'llCitySelectLayout' and method 'skipCityActivity'");
      target.llCitySelectLayout = finder.castView(view, R.id.llCitySelectLayout, "field 'llCitySelectLayout'");
      citySelectLayoutView = view;
      // Taps pass through the debouncing listener before doClick forwards them to the fragment.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.skipCityActivity();
        }
      });
      // Views without a handler are found and cast in one step and are not kept here, since there
      // is no listener to remove later.
      target.tvCityName = finder.findRequiredViewAsType(source, R.id.tvCityName, "field 'tvCityName'", TextView.class);
      view = finder.findRequiredView(source, R.id.ivShowList, "field 'ivShowList' and method 'showList'");
      target.ivShowList = finder.castView(view, R.id.ivShowList, "field 'ivShowList'");
      showListView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.showList();
        }
      });
      view = finder.findRequiredView(source, R.id.ivShowMap, "field 'ivShowMap' and method 'showMap'");
      target.ivShowMap = finder.castView(view, R.id.ivShowMap, "field 'ivShowMap'");
      showMapView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.showMap();
        }
      });
      view = finder.findRequiredView(source, R.id.ivCreateScene, "field 'ivCreateScene' and method 'createTag'");
      target.ivCreateScene = finder.castView(view, R.id.ivCreateScene, "field 'ivCreateScene'");
      createSceneView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.createTag();
        }
      });
      target.ptrFrameLayoutArround = finder.findRequiredViewAsType(source, R.id.ptrFrameLayoutArround, "field 'ptrFrameLayoutArround'", PtrClassicFrameLayout.class);
      // The list gets an item-click listener rather than a click listener, so the view is cast to
      // AdapterView both here and in unbind.
      view = finder.findRequiredView(source, R.id.lvArround, "field 'lvArround' and method 'onItemClick'");
      target.lvArround = finder.castView(view, R.id.lvArround, "field 'lvArround'");
      sceneListView = view;
      ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
          // Only the parent and the position reach the fragment; the item view and the row id are
          // dropped.
          target.onItemClick(parent, position);
        }
      });
      target.mapView = finder.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
      view = finder.findRequiredView(source, R.id.ivMapLocation, "field 'ivMapLocation' and method 'locationAndRefresh'");
      target.ivMapLocation = finder.castView(view, R.id.ivMapLocation, "field 'ivMapLocation'");
      mapLocationView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.locationAndRefresh();
        }
      });
      target.noDataView = finder.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", NoDataView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call throws instead of running into the
      // nulled views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // The fragment's view fields are cleared first; the views themselves stay reachable through
      // the fields below.
      target.llCitySelectLayout = null;
      target.tvCityName = null;
      target.ivShowList = null;
      target.ivShowMap = null;
      target.ivCreateScene = null;
      target.ptrFrameLayoutArround = null;
      target.lvArround = null;
      target.mapView = null;
      target.ivMapLocation = null;
      target.noDataView = null;

      // Listeners are removed before the references are dropped, so the views no longer point back
      // at the target through the anonymous listeners.
      citySelectLayoutView.setOnClickListener(null);
      citySelectLayoutView = null;
      showListView.setOnClickListener(null);
      showListView = null;
      showMapView.setOnClickListener(null);
      showMapView = null;
      createSceneView.setOnClickListener(null);
      createSceneView = null;
      ((AdapterView<?>) sceneListView).setOnItemClickListener(null);
      sceneListView = null;
      mapLocationView.setOnClickListener(null);
      mapLocationView = null;

      this.target = null;
    }
  }

  /**
   * Each call builds a fresh unbinder that binds immediately in its constructor.
   */
  public Unbinder createBinding(Finder finder, final T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }
}
