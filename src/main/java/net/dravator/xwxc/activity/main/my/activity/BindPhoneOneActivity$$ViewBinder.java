/*
 * Connects the views of a BindPhoneOneActivity to its fields and click handlers, and later undoes
 * that. bind casts the target and hands it to createUnbinder. The unbinder's constructor then
 * looks up every view by id and wires three clicks: back to close, resend to getCode and next to
 * nextStep. The clickable views are also kept in the unbinder. That lets unbind, which can run
 * only once, detach their listeners after it clears the activity's fields.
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

public class BindPhoneOneActivity$$ViewBinder<T extends net.dravator.xwxc.activity.main.my.activity.BindPhoneOneActivity> implements ViewBinder {
  @Override public Unbinder bind(final Finder finder,
      final Object target, Object source) {
    // The cast checks against BindPhoneOneActivity, so a target of any other class fails here with
    // ClassCastException.
    return createUnbinder(finder, (T) target, source);
  }

  public Unbinder createUnbinder(final Finder finder,
      final T target, Object source) {
    return new PhoneOneUnbinder<>(target, finder, source);
  }

  protected static class PhoneOneUnbinder<T extends net.dravator.xwxc.activity.main.my.activity.BindPhoneOneActivity> implements Unbinder {
    protected T target;

    private View backView;

    private View repeatCodeView;

    private View nextView;

    protected PhoneOneUnbinder(final T target,
        final Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails when the id is absent from source, and the quoted text names what
      // needed it. castView then casts the view to the field's type, and the plain view is kept in
      // view so the listener can be set on it.
      target.ivBack = finder.castView(view = finder.findRequiredView(source, net.dravator.xwxc.activity.R.id.ivBack, "field 'ivBack' and method 'close'"), net.dravator.xwxc.activity.R.id.ivBack, "field 'ivBack'");
      backView = view;
      // DebouncingOnClickListener filters out rapid repeated clicks before it calls doClick, so
      // quick repeat taps do not each run close.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.close();
        }
      });
      // Views that have no click handler are found and cast to their type in a single call.
      target.tvTitle = finder.findRequiredViewAsType(source, net.dravator.xwxc.activity.R.id.tvTitle, "field 'tvTitle'", TextView.class);
      target.etPhone = finder.findRequiredViewAsType(source, net.dravator.xwxc.activity.R.id.etPhone, "field 'etPhone'", EditText.class);
      target.ivClearPhone = finder.findRequiredViewAsType(source, net.dravator.xwxc.activity.R.id.ivClearPhone, "field 'ivClearPhone'", ImageView.class);
      target.etIdentifyCode = finder.findRequiredViewAsType(source, net.dravator.xwxc.activity.R.id.etIdentifyCode, "field 'etIdentifyCode'", EditText.class);
      target.tvRepeatCode = finder.castView(view = finder.findRequiredView(source, net.dravator.xwxc.activity.R.id.tvRepeatCode, "field 'tvRepeatCode' and method 'getCode'"), net.dravator.xwxc.activity.R.id.tvRepeatCode, "field 'tvRepeatCode'");
      repeatCodeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.getCode();
        }
      });
      target.tvNext = finder.castView(view = finder.findRequiredView(source, net.dravator.xwxc.activity.R.id.tvNext, "field 'tvNext' and method 'nextStep'"), net.dravator.xwxc.activity.R.id.tvNext, "field 'tvNext'");
      nextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.nextStep();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is set to null at the end of this method, so a second call to unbind throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitle = null;
      target.etPhone = null;
      target.ivClearPhone = null;
      target.etIdentifyCode = null;
      target.tvRepeatCode = null;
      target.tvNext = null;

      // Listeners are removed after the activity's fields are cleared, because the unbinder's own
      // references are the ones that still reach these views.
      backView.setOnClickListener(null);
      backView = null;

      repeatCodeView.setOnClickListener(null);
      repeatCodeView = null;

      nextView.setOnClickListener(null);
      nextView = null;

      this.target = null;
    }
  }
}
