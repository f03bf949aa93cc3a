/*
 * Binds ShareWebviewActivity's five view fields to views found in a source and sends taps on the
 * back and share icons to the activity's close and openSharePlatForm methods. bind creates a
 * ViewUnbinder, and its constructor does every lookup at once. Its unbind later nulls those fields
 * and detaches both listeners, and it may run only once.
 */
package net.dravator.xwxc.activity.main.hot.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.widget.NoDataView;

public class ShareWebviewActivity$$ViewBinder<T extends ShareWebviewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new ShareWebviewActivity$$ViewBinder.ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends ShareWebviewActivity> implements Unbinder {
    protected T target;

    /**
     * Held apart from target.ivBack so unbind can still detach the listener after it has nulled
     * the activity's fields.
     */
    private View ivBackView;

    private View ivRightView;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // This is a required lookup, so a missing view makes the finder throw; the description names
      // the field and method that needed it.
      view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
      target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
      ivBackView = view;
      // DebouncingOnClickListener drops further debounced clicks until the main thread's next loop
      // pass, so a quick double tap calls close once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.close();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'openSharePlatForm'");
      target.ivRight = finder.castView(view, R.id.ivRight, "field 'ivRight'");
      ivRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.openSharePlatForm();
        }
      });
      target.webView = finder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
      target.noDataView = finder.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", NoDataView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of touching the
      // cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitle = null;
      target.ivRight = null;
      target.webView = null;
      target.noDataView = null;

      ivBackView.setOnClickListener(null);
      ivBackView = null;
      ivRightView.setOnClickListener(null);
      ivRightView = null;

      // Clearing target last is what lets a repeat call trip the check above.
      this.target = null;
    }
  }
}
