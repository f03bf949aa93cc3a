/*
 * Binds the login layout's views into LoginActivity's fields and wires its click handlers,
 * following ButterKnife's ViewBinder contract. bind hands off to createBinding, which builds a
 * Binding. The Binding constructor looks up each view by id in the source, assigns it to the
 * matching target field and, for clickable views, keeps a private reference for the listener.
 * unbind reverses this in one pass: it nulls the target's fields, detaches every listener, then
 * drops the target, so it may succeed only once.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return createBinding(finder, target, source);
  }

  /**
   * Kept as a separate public method so a subclass can override it and return a different Unbinder
   * while bind stays unchanged.
   */
  public Unbinder createBinding(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  /**
   * Holds the activity from construction until unbind; a null target marks the binding as already
   * cleared.
   */
  protected static class Binding<T extends LoginActivity> implements Unbinder {
    protected T target;

    /**
     * These private View fields hold the same instances that received listeners, so unbind can
     * still reach them after the target's own fields have been nulled.
     */
    private View viewClearPhone;

    private View viewClearPwd;

    private View viewLogin;

    private View viewRegister;

    private View viewSinaLogin;

    private View viewForgetPwd;

    private View viewWeixinLogin;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup fails with an exception if the id is absent from the source, and the
      // quoted description names the field in that error.
      target.rlRootLayout = finder.findRequiredViewAsType(source, R.id.rlRootLayout, "field 'rlRootLayout'", RelativeLayout.class);
      target.etPhone = finder.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
      // The raw view is fetched once and used twice: cast into the typed field, and kept untyped
      // for the listener. The description names both the field and the handler method, so a
      // missing view reports both.
      view = finder.findRequiredView(source, R.id.ivClearPhone, "field 'ivClearPhone' and method 'clearEditPhoneContent'");
      target.ivClearPhone = finder.castView(view, R.id.ivClearPhone, "field 'ivClearPhone'");
      viewClearPhone = view;
      // The debouncing listener ignores clicks that arrive while an earlier click is still being
      // handled, so a quick double tap calls the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clearEditPhoneContent();
        }
      });
      target.etPwd = finder.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
      view = finder.findRequiredView(source, R.id.ivClearPwd, "field 'ivClearPwd' and method 'clearEditPwdContent'");
      target.ivClearPwd = finder.castView(view, R.id.ivClearPwd, "field 'ivClearPwd'");
      viewClearPwd = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clearEditPwdContent();
        }
      });
      view = finder.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'login'");
      target.tvLogin = finder.castView(view, R.id.tvLogin, "field 'tvLogin'");
      viewLogin = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.login();
        }
      });
      view = finder.findRequiredView(source, R.id.tvRegister, "field 'tvRegister' and method 'startIdentifyingCodeActivity'");
      target.tvRegister = finder.castView(view, R.id.tvRegister, "field 'tvRegister'");
      viewRegister = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.startIdentifyingCodeActivity();
        }
      });
      view = finder.findRequiredView(source, R.id.tvForgetPwd, "field 'tvForgetPwd' and method 'startForgetPwdActivity'");
      target.tvForgetPwd = finder.castView(view, R.id.tvForgetPwd, "field 'tvForgetPwd'");
      viewForgetPwd = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.startForgetPwdActivity();
        }
      });
      view = finder.findRequiredView(source, R.id.ivSinaLogin, "field 'ivSinaLogin' and method 'sinaLogin'");
      target.ivSinaLogin = finder.castView(view, R.id.ivSinaLogin, "field 'ivSinaLogin'");
      viewSinaLogin = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.sinaLogin();
        }
      });
      view = finder.findRequiredView(source, R.id.ivWeixinLogin, "field 'ivWeixinLogin' and method 'weixinLogin'");
      target.ivWeixinLogin = finder.castView(view, R.id.ivWeixinLogin, "field 'ivWeixinLogin'");
      viewWeixinLogin = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.weixinLogin();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // Guards against a second unbind, which would otherwise dereference listener views that were
      // already set to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the activity's fields stops it from holding views after unbind; any later access
      // through these fields sees null.
      target.rlRootLayout = null;
      target.etPhone = null;
      target.ivClearPhone = null;
      target.etPwd = null;
      target.ivClearPwd = null;
      target.tvLogin = null;
      target.tvRegister = null;
      target.tvForgetPwd = null;
      target.ivSinaLogin = null;
      target.ivWeixinLogin = null;

      // Each listener is removed before its reference is dropped, so the anonymous listener no
      // longer links the view back to the target.
      viewClearPhone.setOnClickListener(null);
      viewClearPhone = null;
      viewClearPwd.setOnClickListener(null);
      viewClearPwd = null;
      viewLogin.setOnClickListener(null);
      viewLogin = null;
      viewRegister.setOnClickListener(null);
      viewRegister = null;
      viewSinaLogin.setOnClickListener(null);
      viewSinaLogin = null;
      viewForgetPwd.setOnClickListener(null);
      viewForgetPwd = null;
      viewWeixinLogin.setOnClickListener(null);
      viewWeixinLogin = null;

      // Cleared last, so the null check at the top rejects any later call.
      this.target = null;
    }
  }
}
