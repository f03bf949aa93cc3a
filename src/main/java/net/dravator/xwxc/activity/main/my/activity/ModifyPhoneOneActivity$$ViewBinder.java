/*
 * Connects ModifyPhoneOneActivity's view fields to views looked up by id in a source, and sends
 * clicks on the back, resend-code and next views to close, getYzm and next. bind only creates a
 * Binding, whose constructor does every lookup and attaches every listener. unbind clears the same
 * seven fields and three listeners, so it must follow the constructor and may run only once.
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

public class ModifyPhoneOneActivity$$ViewBinder<T extends ModifyPhoneOneActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder is the only handle that can later undo these bindings.
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends ModifyPhoneOneActivity> implements Unbinder {
    protected T target;

    /**
     * The three clickable views are also kept here so that unbind can detach their listeners after
     * the activity's own fields have been cleared.
     */
    private View ivBackView;

    private View tvRepeatCodeView;

    private View tvNextView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup fails right away when the id is missing from the layout, and the
      // description string names the field and method for that failure.
      view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
      target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
      ivBackView = view;
      // ButterKnife's debouncing listener stops a burst of taps from calling close more than once
      // in a row.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.close();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      target.tvOriginal = finder.findRequiredViewAsType(source, R.id.tvOriginal, "field 'tvOriginal'", TextView.class);
      target.etIdentifyCode = finder.findRequiredViewAsType(source, R.id.etIdentifyCode, "field 'etIdentifyCode'", EditText.class);
      view = finder.findRequiredView(source, R.id.tvRepeatCode, "field 'tvRepeatCode' and method 'getYzm'");
      target.tvRepeatCode = finder.castView(view, R.id.tvRepeatCode, "field 'tvRepeatCode'");
      tvRepeatCodeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.getYzm();
        }
      });
      view = finder.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'next'");
      target.tvNext = finder.castView(view, R.id.tvNext, "field 'tvNext'");
      tvNextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.next();
        }
      });
      target.tvUnReceiceYzm = finder.findRequiredViewAsType(source, R.id.tvUnReceiceYzm, "field 'tvUnReceiceYzm'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws here, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitle = null;
      target.tvOriginal = null;
      target.etIdentifyCode = null;
      target.tvRepeatCode = null;
      target.tvNext = null;
      target.tvUnReceiceYzm = null;

      // Listeners are removed as well as references, so the views no longer call into the activity
      // after unbinding.
      ivBackView.setOnClickListener(null);
      ivBackView = null;
      tvRepeatCodeView.setOnClickListener(null);
      tvRepeatCodeView = null;
      tvNextView.setOnClickListener(null);
      tvNextView = null;

      this.target = null;
    }
  }
}
