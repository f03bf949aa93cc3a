/*
 * Binds the conversation screen's back button, title and right-hand icon into the activity's
 * fields, and connects the two buttons to the activity's close and skipGroupDetailActivity
 * methods. bind delegates to createUnbinder. That unbinder does every lookup in its constructor
 * and keeps the two clickable views, so unbind can later detach their listeners.
 */
package net.dravator.xwxc.activity.rongim;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

public class ConversationActivity$$ViewBinder<T extends ConversationActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, final T target, Object source) {
    return new ConversationUnbinder<T>(target, finder, source);
  }

  protected static class ConversationUnbinder<T extends ConversationActivity> implements Unbinder {
    protected T target;

    private View ivBackView;

    private View ivRightView;

    protected ConversationUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails with the given description when the layout lacks the view, so a
      // renamed id fails at bind time rather than on first use.
      view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
      target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
      ivBackView = view;
      // The debouncing listener drops a second click that arrives right after the first, so close
      // or the group detail screen is not triggered twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.close();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'skipGroupDetailActivity'");
      target.ivRight = finder.castView(view, R.id.ivRight, "field 'ivRight'");
      ivRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.skipGroupDetailActivity();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one clears the target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitle = null;
      target.ivRight = null;

      ivBackView.setOnClickListener(null);
      ivBackView = null;
      ivRightView.setOnClickListener(null);
      ivRightView = null;

      this.target = null;
    }
  }
}
