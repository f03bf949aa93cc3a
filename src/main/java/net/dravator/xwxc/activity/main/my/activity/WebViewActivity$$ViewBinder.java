/*
 * Connects the web page screen's back icon, title, web view and no-data view to its fields, and
 * makes a debounced tap on the back icon call close(). bind() builds an ActivityBinding that does
 * the lookups at once. Its unbind() clears the four fields, removes the one listener and clears
 * the target; a second call throws IllegalStateException.
 */
package net.dravator.xwxc.activity.main.my.activity;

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

public class WebViewActivity$$ViewBinder<T extends net.dravator.xwxc.activity.main.my.activity.WebViewActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ActivityBinding<>(target, finder, source);
  }

  protected static class ActivityBinding<T extends net.dravator.xwxc.activity.main.my.activity.WebViewActivity> implements Unbinder {
    protected T target;

    private View ivBackView;

    protected ActivityBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
      target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
      // The raw view is kept so unbind() can remove the listener after target.ivBack has been
      // nulled.
      ivBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.close();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      // Each lookup checks both presence and type, so a missing id or a view of the wrong class
      // fails during binding, not later in the activity.
      target.webView = finder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
      target.noDataView = finder.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", NoDataView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitle = null;
      target.webView = null;
      target.noDataView = null;

      // Detaching the listener releases its captured reference to target.
      ivBackView.setOnClickListener(null);
      ivBackView = null;

      this.target = null;
    }
  }
}
