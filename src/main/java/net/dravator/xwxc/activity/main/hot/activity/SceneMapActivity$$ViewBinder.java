/*
 * Connects SceneMapActivity's annotated fields and click handlers to the views in its layout, and
 * later releases them. bind hands the work to SceneMapActivityUnbinder, whose constructor looks up
 * each view by id and stores it in the target's field. For four of those views it also attaches a
 * click listener that calls the matching target method. The unbinder keeps those four views so
 * that unbind can remove the listeners and clear the fields; unbind works once and throws on a
 * second call.
 */
package net.dravator.xwxc.activity.main.hot.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps2d.MapView;

import net.dravator.xwxc.activity.R;

public class SceneMapActivity$$ViewBinder<T extends SceneMapActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new SceneMapActivityUnbinder<>(target, finder, source);
  }

  protected static class SceneMapActivityUnbinder<T extends SceneMapActivity> implements Unbinder {
    /**
     * Held until unbind and set to null there; the null is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the listener set on it; the same holds for the three view
     * fields below.
     */
    private View backView;

    private View shareView;

    private View signView;

    private View guideLayoutView;

    protected SceneMapActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws when the id is absent from the layout, so a missing view fails at
      // bind time and does not surface as a later null field.
      view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
      target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
      backView = view;
      // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap calls the
      // target method only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.close();
        }
      });
      // tvTitle and mapView get no listener, so the unbinder does not keep them.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'openSharePlatForm'");
      target.ivShare = finder.castView(view, R.id.ivShare, "field 'ivShare'");
      shareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.openSharePlatForm();
        }
      });
      target.mapView = finder.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
      view = finder.findRequiredView(source, R.id.tvSign, "field 'tvSign' and method 'sign'");
      target.tvSign = finder.castView(view, R.id.tvSign, "field 'tvSign'");
      signView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.sign();
        }
      });
      view = finder.findRequiredView(source, R.id.flSceneMapGuideLayout, "field 'flSceneMapGuideLayout' and method 'closeGuideLayout'");
      target.flSceneMapGuideLayout = finder.castView(view, R.id.flSceneMapGuideLayout, "field 'flSceneMapGuideLayout'");
      guideLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.closeGuideLayout();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitle = null;
      target.ivShare = null;
      target.mapView = null;
      target.tvSign = null;
      target.flSceneMapGuideLayout = null;

      // The listeners hold the target, so removing them stops these views from calling into an
      // activity whose bindings are gone.
      backView.setOnClickListener(null);
      backView = null;
      shareView.setOnClickListener(null);
      shareView = null;
      signView.setOnClickListener(null);
      signView = null;
      guideLayoutView.setOnClickListener(null);
      guideLayoutView = null;

      this.target = null;
    }
  }
}
