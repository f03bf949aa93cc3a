/*
 * Binds the fields of a ModifyPwdOneActivity to views found through a Finder, and routes clicks on
 * the back, resend-code and next views to close, getCode and nextStep. bind only builds a
 * ModifyPwdOneBinding, and its constructor does all the lookups. The binding keeps the target and
 * the three clickable views so that unbind can null the target's fields and detach the listeners.
 * Because unbind nulls its own target at the end, it can succeed only once per binding.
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
 * The activity type is a generic bound, so the same binder also serves subclasses of
 * ModifyPwdOneActivity.
 */
public class ModifyPwdOneActivity$$ViewBinder<T extends ModifyPwdOneActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, T target, Object source) {
    return new ModifyPwdOneBinding<>(target, finder, source);
  }

  protected static class ModifyPwdOneBinding<T extends ModifyPwdOneActivity> implements Unbinder {
    protected T target;

    /**
     * These three views are kept only so that unbind can remove the click listeners that were set
     * on them.
     */
    private View ivBackView;

    private View tvRepeatCodeView;

    private View tvNextView;

    protected ModifyPwdOneBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Views that need a listener are looked up untyped, cast into the field, and the untyped
      // reference is kept. Views with no listener are bound in one step with
      // findRequiredViewAsType.
      view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
      target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
      ivBackView = view;
      // DebouncingOnClickListener passes a click on through doClick, so the target method runs
      // from here rather than through an ordinary OnClickListener.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.close();
        }
      });
      // These three views take no clicks, so only the activity field is set for each.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      target.tvOriginal = finder.findRequiredViewAsType(source, R.id.tvOriginal, "field 'tvOriginal'", TextView.class);
      target.etIdentifyCode = finder.findRequiredViewAsType(source, R.id.etIdentifyCode, "field 'etIdentifyCode'", EditText.class);
      view = finder.findRequiredView(source, R.id.tvRepeatCode, "field 'tvRepeatCode' and method 'getCode'");
      target.tvRepeatCode = finder.castView(view, R.id.tvRepeatCode, "field 'tvRepeatCode'");
      tvRepeatCodeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.getCode();
        }
      });
      view = finder.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'nextStep'");
      target.tvNext = finder.castView(view, R.id.tvNext, "field 'tvNext'");
      tvNextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.nextStep();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind, or an unbind after target was cleared, fails here before any field is
      // touched.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitle = null;
      target.tvOriginal = null;
      target.etIdentifyCode = null;
      target.tvRepeatCode = null;
      target.tvNext = null;

      // Each listener captures target, so it is removed to stop the views from still calling into
      // the activity after the bindings are cleared.
      ivBackView.setOnClickListener(null);
      ivBackView = null;
      tvRepeatCodeView.setOnClickListener(null);
      tvRepeatCodeView = null;
      tvNextView.setOnClickListener(null);
      tvNextView = null;

      // Clearing target last is what makes any later unbind call throw.
      this.target = null;
    }
  }
}
