/*
 * Connects a BindPhoneTwoActivity's views to its fields and its two clickable views to close and
 * bindPhone, then releases them in unbind. bind casts the target and delegates to createUnbinder,
 * whose unbinder does all the lookups in its constructor. A layout missing any listed id therefore
 * fails at that point. unbind can be called once: it clears the activity's fields and then
 * detaches the two listeners.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class BindPhoneTwoActivity$$ViewBinder<T extends net.dravator.xwxc.activity.main.my.activity.BindPhoneTwoActivity> implements ViewBinder {
  @Override public Unbinder bind(final Finder finder,
      final Object target, Object source) {
    return createUnbinder(finder, (T) target, source);
  }

  public Unbinder createUnbinder(final Finder finder,
      final T target, Object source) {
    return new PhoneTwoUnbinder<>(target, finder, source);
  }

  protected static class PhoneTwoUnbinder<T extends net.dravator.xwxc.activity.main.my.activity.BindPhoneTwoActivity> implements Unbinder {
    protected T target;

    private View backView;

    private View finishView;

    protected PhoneTwoUnbinder(final T target,
        final Finder finder, Object source) {
      this.target = target;

      View view;
      // The view is assigned to ivBack and also kept in backView, which unbind uses to remove the
      // click listener.
      target.ivBack = finder.castView(view = finder.findRequiredView(source, net.dravator.xwxc.activity.R.id.ivBack, "field 'ivBack' and method 'close'"), net.dravator.xwxc.activity.R.id.ivBack, "field 'ivBack'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.close();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, net.dravator.xwxc.activity.R.id.tvTitle, "field 'tvTitle'", TextView.class);
      // The password fields and clear icons get no click handler here, so only their references
      // are bound.
      target.etSetPwd = finder.findRequiredViewAsType(source, net.dravator.xwxc.activity.R.id.etSetPwd, "field 'etSetPwd'", EditText.class);
      target.ivClearPwd = finder.findRequiredViewAsType(source, net.dravator.xwxc.activity.R.id.ivClearPwd, "field 'ivClearPwd'", ImageView.class);
      target.etSurePwd = finder.findRequiredViewAsType(source, net.dravator.xwxc.activity.R.id.etSurePwd, "field 'etSurePwd'", EditText.class);
      target.ivClearSurePwd = finder.findRequiredViewAsType(source, net.dravator.xwxc.activity.R.id.ivClearSurePwd, "field 'ivClearSurePwd'", ImageView.class);
      // Clicks on tvFinish go to bindPhone through a debouncing listener that drops rapid repeats.
      target.tvFinish = finder.castView(view = finder.findRequiredView(source, net.dravator.xwxc.activity.R.id.tvFinish, "field 'tvFinish' and method 'bindPhone'"), net.dravator.xwxc.activity.R.id.tvFinish, "field 'tvFinish'");
      finishView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.bindPhone();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is set to null as the last step below, so calling unbind twice throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitle = null;
      target.etSetPwd = null;
      target.ivClearPwd = null;
      target.etSurePwd = null;
      target.ivClearSurePwd = null;
      target.tvFinish = null;

      backView.setOnClickListener(null);
      backView = null;

      finishView.setOnClickListener(null);
      finishView = null;

      this.target = null;
    }
  }
}
