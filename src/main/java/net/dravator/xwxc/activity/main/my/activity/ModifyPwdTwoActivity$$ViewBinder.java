/*
 * Binds the fields of a ModifyPwdTwoActivity to views found through a Finder, sending back-view
 * clicks to close and next-view clicks to updatePwd. The constructor does every lookup and keeps
 * the two clickable views. unbind later nulls the target's five fields and detaches both
 * listeners. Since unbind clears its own target, a second call throws IllegalStateException.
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

public class ModifyPwdTwoActivity$$ViewBinder<T extends ModifyPwdTwoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, T target, Object source) {
    return new ModifyPwdTwoBinding<>(target, finder, source);
  }

  protected static class ModifyPwdTwoBinding<T extends ModifyPwdTwoActivity> implements Unbinder {
    protected T target;

    /**
     * Only the two views with listeners are kept, because unbind must clear their listeners.
     */
    private View ivBackView;

    private View tvNextView;

    protected ModifyPwdTwoBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Clickable views are found untyped and then cast into the field. Views with no listener use
      // findRequiredViewAsType.
      view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
      target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
      ivBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.close();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      target.etPwd1 = finder.findRequiredViewAsType(source, R.id.etPwd1, "field 'etPwd1'", EditText.class);
      target.etPwd2 = finder.findRequiredViewAsType(source, R.id.etPwd2, "field 'etPwd2'", EditText.class);
      view = finder.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'updatePwd'");
      target.tvNext = finder.castView(view, R.id.tvNext, "field 'tvNext'");
      tvNextView = view;
      // The anonymous listener captures target, so it keeps the activity reachable until unbind
      // removes it.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.updatePwd();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // This guard rejects unbinding an already cleared binding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitle = null;
      target.etPwd1 = null;
      target.etPwd2 = null;
      target.tvNext = null;

      ivBackView.setOnClickListener(null);
      ivBackView = null;
      tvNextView.setOnClickListener(null);
      tvNextView = null;

      // Nulling target last marks the binding as cleared.
      this.target = null;
    }
  }
}
