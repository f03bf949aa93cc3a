/*
 * Binds the set-password screen's views into the target's fields and wires the back and finish
 * views to the target's close() and complete() on click. The Finder resolves each id against the
 * source once, inside the unbinder's constructor. The unbinder keeps the target and the two
 * clickable views. unbind() then clears every bound field, removes both listeners, and throws if
 * called a second time.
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

import net.dravator.xwxc.activity.R;

/**
 * bind() only forwards to createBinding(), so constructing the unbinder performs all the lookups.
 */
public class SetPasswordActivity$$ViewBinder<T extends net.dravator.xwxc.activity.main.my.activity.SetPasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, T target, Object source) {
    return new SetPasswordActivityUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the two views that got click listeners, which is all unbind() needs to
   * undo the binding.
   */
  protected static class SetPasswordActivityUnbinder<T extends net.dravator.xwxc.activity.main.my.activity.SetPasswordActivity> implements Unbinder {
    protected T target;

    private View ivBackView;

    /**
     * Stored so unbind() can detach the listener that calls complete().
     */
    private View tvFinishView;

    protected SetPasswordActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string names the field and the method, so a missing id reports both in the
      // failure.
      view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
      target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
      ivBackView = view;
      // The debouncing base class filters rapid repeat taps, so one quick double tap does not call
      // close() twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.close();
        }
      });
      // findRequiredViewAsType looks up and casts in one step and fails if the view is missing or
      // of another class.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      target.etSetPwd = finder.findRequiredViewAsType(source, R.id.etSetPwd, "field 'etSetPwd'", EditText.class);
      target.ivClearPwd = finder.findRequiredViewAsType(source, R.id.ivClearPwd, "field 'ivClearPwd'", ImageView.class);
      target.etSurePwd = finder.findRequiredViewAsType(source, R.id.etSurePwd, "field 'etSurePwd'", EditText.class);
      target.ivClearSurePwd = finder.findRequiredViewAsType(source, R.id.ivClearSurePwd, "field 'ivClearSurePwd'", ImageView.class);
      view = finder.findRequiredView(source, R.id.tvFinish, "field 'tvFinish' and method 'complete'");
      target.tvFinish = finder.castView(view, R.id.tvFinish, "field 'tvFinish'");
      tvFinishView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.complete();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means the bindings were already cleared, so a second call fails fast.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitle = null;
      target.etSetPwd = null;
      target.ivClearPwd = null;
      target.etSurePwd = null;
      target.ivClearSurePwd = null;
      target.tvFinish = null;

      // Removing the listeners stops the views from calling back into a target whose fields are
      // now null.
      ivBackView.setOnClickListener(null);
      ivBackView = null;
      tvFinishView.setOnClickListener(null);
      tvFinishView = null;

      // Nulling the target last arms the guard at the top for any later call.
      this.target = null;
    }
  }
}
