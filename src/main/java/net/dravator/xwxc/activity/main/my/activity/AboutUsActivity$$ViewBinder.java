/*
 * Binds AboutUsActivity's annotated view fields and click handlers to views found in a layout
 * source, and later releases them. bind creates a BindingUnbinder. Its constructor looks up each
 * required view by id and assigns it to the target's field. For clickable rows it also installs a
 * debouncing listener that calls the matching activity method. The unbinder keeps its own
 * references to those clicked views so unbind can detach their listeners after clearing the
 * target's fields.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

public class AboutUsActivity$$ViewBinder<T extends net.dravator.xwxc.activity.main.my.activity.AboutUsActivity> implements ViewBinder<T> {
  /**
   * AboutUsActivity calls ButterKnife.bind(this), which passes the activity as both target and
   * source. The returned Unbinder holds the bindings until unbind.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new AboutUsActivity$$ViewBinder.BindingUnbinder<>(finder, target, source);
  }

  protected static class BindingUnbinder<T extends net.dravator.xwxc.activity.main.my.activity.AboutUsActivity> implements Unbinder {
    protected T target;

    /**
     * These six fields hold only the views that got listeners, so unbind can still reach them
     * after the target's fields are set to null.
     */
    private View backView;

    private View sinaLayoutView;

    private View kehuLayoutView;

    private View permitLayoutView;

    private View privateLayoutView;

    private View mzLayoutView;

    protected BindingUnbinder(Finder finder, final T target, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws if the id is absent from the source. The description string names
      // the field and method in that error.
      view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
      target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
      backView = view;
      // The debouncing listener ignores further clicks until the main thread has handled the
      // current one, so a fast double tap calls close once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.close();
        }
      });
      // tvTitle and rlQQLayout get no listener, so no view reference is kept for them.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.rlSinaLayout, "field 'rlSinaLayout' and method 'skipSinaWebView'");
      target.rlSinaLayout = finder.castView(view, R.id.rlSinaLayout, "field 'rlSinaLayout'");
      sinaLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.skipSinaWebView();
        }
      });
      target.rlQQLayout = finder.findRequiredViewAsType(source, R.id.rlQQLayout, "field 'rlQQLayout'", RelativeLayout.class);
      view = finder.findRequiredView(source, R.id.rlKehuLayout, "field 'rlKehuLayout' and method 'call'");
      target.rlKehuLayout = finder.castView(view, R.id.rlKehuLayout, "field 'rlKehuLayout'");
      kehuLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.call();
        }
      });
      view = finder.findRequiredView(source, R.id.rlPermitLayout, "field 'rlPermitLayout' and method 'skipPermitWebView'");
      target.rlPermitLayout = finder.castView(view, R.id.rlPermitLayout, "field 'rlPermitLayout'");
      permitLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.skipPermitWebView();
        }
      });
      view = finder.findRequiredView(source, R.id.rlPrivateLayout, "field 'rlPrivateLayout' and method 'skippPrivateWebView'");
      target.rlPrivateLayout = finder.castView(view, R.id.rlPrivateLayout, "field 'rlPrivateLayout'");
      privateLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.skippPrivateWebView();
        }
      });
      view = finder.findRequiredView(source, R.id.rlMZLayout, "field 'rlMZLayout' and method 'skipMzWebView'");
      target.rlMZLayout = finder.castView(view, R.id.rlMZLayout, "field 'rlMZLayout'");
      mzLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.skipMzWebView();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws, because the first one sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitle = null;
      target.rlSinaLayout = null;
      target.rlQQLayout = null;
      target.rlKehuLayout = null;
      target.rlPermitLayout = null;
      target.rlPrivateLayout = null;
      target.rlMZLayout = null;

      // Listeners are removed before the references are dropped, so the views stop holding
      // handlers that capture the activity.
      backView.setOnClickListener(null);
      backView = null;
      sinaLayoutView.setOnClickListener(null);
      sinaLayoutView = null;
      kehuLayoutView.setOnClickListener(null);
      kehuLayoutView = null;
      permitLayoutView.setOnClickListener(null);
      permitLayoutView = null;
      privateLayoutView.setOnClickListener(null);
      privateLayoutView = null;
      mzLayoutView.setOnClickListener(null);
      mzLayoutView = null;

      this.target = null;
    }
  }
}
