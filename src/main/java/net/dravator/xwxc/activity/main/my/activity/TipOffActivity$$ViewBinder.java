/*
 * Wires the report screen's views into its fields and routes taps on the back icon and the confirm
 * text to close() and tipOff(). bind() returns an ActivityBinding. Its constructor looks up each
 * required view in source, stores it on target and attaches debounced click listeners. unbind()
 * later nulls those fields, detaches both listeners and clears target, so each binding can be
 * unbound once.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

public class TipOffActivity$$ViewBinder<T extends net.dravator.xwxc.activity.main.my.activity.TipOffActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ActivityBinding<>(target, finder, source);
  }

  protected static class ActivityBinding<T extends net.dravator.xwxc.activity.main.my.activity.TipOffActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind() can detach the click listener from the same view it was attached to, after
     * target.ivBack has already been nulled.
     */
    private View ivBackView;

    private View tvSureView;

    protected ActivityBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails with this description when the id is absent instead of returning
      // null, so every field below is non-null after construction.
      view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
      target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
      ivBackView = view;
      // A DebouncingOnClickListener collapses rapid repeated taps into one doClick, so a double
      // tap calls close() once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.close();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      target.lvTipOffReason = finder.findRequiredViewAsType(source, R.id.lvTipOffReason, "field 'lvTipOffReason'", ListView.class);
      target.rlContentEditLayout = finder.findRequiredViewAsType(source, R.id.rlContentEditLayout, "field 'rlContentEditLayout'", RelativeLayout.class);
      target.etTipOffContent = finder.findRequiredViewAsType(source, R.id.etTipOffContent, "field 'etTipOffContent'", EditText.class);
      view = finder.findRequiredView(source, R.id.tvSure, "field 'tvSure' and method 'tipOff'");
      target.tvSure = finder.castView(view, R.id.tvSure, "field 'tvSure'");
      tvSureView = view;
      // The same debouncing keeps a quick double tap on the confirm text from calling tipOff()
      // twice and sending two reports.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.tipOff();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind() throws here rather than failing later on the already-nulled listener
      // views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitle = null;
      target.lvTipOffReason = null;
      target.rlContentEditLayout = null;
      target.etTipOffContent = null;
      target.tvSure = null;

      // Removing the listeners drops the anonymous classes' captured reference to target, so the
      // views no longer keep the activity reachable.
      ivBackView.setOnClickListener(null);
      ivBackView = null;
      tvSureView.setOnClickListener(null);
      tvSureView = null;

      this.target = null;
    }
  }
}
