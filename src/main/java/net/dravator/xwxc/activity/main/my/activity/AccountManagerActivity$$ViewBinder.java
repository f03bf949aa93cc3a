/*
 * Connects AccountManagerActivity's annotated fields and click handlers to the views in its
 * layout, and later undoes that. bind returns a ViewUnbinder. Its constructor looks up each view
 * by id and assigns it to the matching field on the target. For the clickable views it also
 * installs a DebouncingOnClickListener that calls the target's handler method. The unbinder keeps
 * its own reference to each clickable view, so unbind can remove those listeners after it has
 * nulled the target's fields. A binding can be released once; a second unbind finds target null
 * and throws.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

/**
 * Generic in T so any AccountManagerActivity subtype can be bound. The target's fields are
 * assigned directly, so they must be visible from this package.
 */
public class AccountManagerActivity$$ViewBinder<T extends net.dravator.xwxc.activity.main.my.activity.AccountManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Every lookup happens eagerly in the ViewUnbinder constructor, so a missing required view
    // fails here at bind time rather than on first use.
    return (Unbinder)(new ViewUnbinder(target, finder, source));
  }

  protected static class ViewUnbinder<T extends net.dravator.xwxc.activity.main.my.activity.AccountManagerActivity> implements Unbinder {
    /**
     * Set to null by unbind. A null here marks a binding that has already been released.
     */
    protected T target;

    /**
     * This field and the nine below hold the views that received click listeners. unbind nulls the
     * target's fields before it detaches listeners, so it needs these references to reach the
     * views.
     */
    private View viewIvBack;

    private View viewCircleImageViewUserIcon;

    private View viewRlNickName;

    private View viewRlCity;

    private View viewRlSign;

    private View viewRlPhoneAccout;

    private View viewRlModifyPwd;

    private View viewRlBindWeixin;

    private View viewRlBindSina;

    private View viewTvLogout;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused for each clickable view: findRequiredView returns the raw View, castView converts
      // it for the target's field, and the uncast view is kept for listener removal.
      View view;
      // The description names both the field and the handler, so that a failed required lookup can
      // report which binding needed the missing id.
      view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
      target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
      viewIvBack = view;
      // DebouncingOnClickListener routes clicks to doClick and drops a click that arrives while an
      // earlier one is still being handled, so a fast double tap runs the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // target is the final constructor parameter captured by the anonymous class, so the
          // listener calls the activity directly and does not go through this.target.
          target.close();
        }
      });
      // Views without a click handler use findRequiredViewAsType, which looks up and casts in one
      // step, and the unbinder keeps no extra reference to them.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      // rlUserIcon gets a field but no listener; avatar taps are wired on circleImageViewUserIcon
      // below.
      target.rlUserIcon = finder.findRequiredViewAsType(source, R.id.rlUserIcon, "field 'rlUserIcon'", RelativeLayout.class);
      view = finder.findRequiredView(source, R.id.circleImageViewUserIcon, "field 'circleImageViewUserIcon' and method 'updateUserIcon'");
      target.circleImageViewUserIcon = finder.castView(view, R.id.circleImageViewUserIcon, "field 'circleImageViewUserIcon'");
      viewCircleImageViewUserIcon = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.updateUserIcon();
        }
      });
      view = finder.findRequiredView(source, R.id.rlNickName, "field 'rlNickName' and method 'updateNickName'");
      target.rlNickName = finder.castView(view, R.id.rlNickName, "field 'rlNickName'");
      viewRlNickName = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.updateNickName();
        }
      });
      target.tvNickName = finder.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
      view = finder.findRequiredView(source, R.id.rlCity, "field 'rlCity' and method 'updateCity'");
      target.rlCity = finder.castView(view, R.id.rlCity, "field 'rlCity'");
      viewRlCity = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.updateCity();
        }
      });
      target.tvCity = finder.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
      view = finder.findRequiredView(source, R.id.rlSign, "field 'rlSign' and method 'updateSign'");
      target.rlSign = finder.castView(view, R.id.rlSign, "field 'rlSign'");
      viewRlSign = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.updateSign();
        }
      });
      target.tvSign = finder.findRequiredViewAsType(source, R.id.tvSign, "field 'tvSign'", TextView.class);
      view = finder.findRequiredView(source, R.id.rlPhoneAccout, "field 'rlPhoneAccout' and method 'updatePhone'");
      target.rlPhoneAccout = finder.castView(view, R.id.rlPhoneAccout, "field 'rlPhoneAccout'");
      viewRlPhoneAccout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.updatePhone();
        }
      });
      target.tvPhoneAccount = finder.findRequiredViewAsType(source, R.id.tvPhoneAccount, "field 'tvPhoneAccount'", TextView.class);
      view = finder.findRequiredView(source, R.id.rlModifyPwd, "field 'rlModifyPwd' and method 'updatePwd'");
      target.rlModifyPwd = finder.castView(view, R.id.rlModifyPwd, "field 'rlModifyPwd'");
      viewRlModifyPwd = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.updatePwd();
        }
      });
      view = finder.findRequiredView(source, R.id.rlBindWeixin, "field 'rlBindWeixin' and method 'bindWeixin'");
      target.rlBindWeixin = finder.castView(view, R.id.rlBindWeixin, "field 'rlBindWeixin'");
      viewRlBindWeixin = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.bindWeixin();
        }
      });
      target.tvBindWeixin = finder.findRequiredViewAsType(source, R.id.tvBindWeixin, "field 'tvBindWeixin'", TextView.class);
      view = finder.findRequiredView(source, R.id.rlBindSina, "field 'rlBindSina' and method 'bindSina'");
      target.rlBindSina = finder.castView(view, R.id.rlBindSina, "field 'rlBindSina'");
      viewRlBindSina = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.bindSina();
        }
      });
      target.tvBindSina = finder.findRequiredViewAsType(source, R.id.tvBindSina, "field 'tvBindSina'", TextView.class);
      view = finder.findRequiredView(source, R.id.tvLogout, "field 'tvLogout' and method 'loingOut'");
      target.tvLogout = finder.castView(view, R.id.tvLogout, "field 'tvLogout'");
      viewTvLogout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.loingOut();
        }
      });
    }

    @Override
    public void unbind() {
      // Calling unbind again after a successful unbind throws instead of silently doing nothing.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      // Local copy used for the nulling below; this.target itself is cleared last, after the
      // listeners are removed.
      T target = this.target;

      // Each of the eighteen fields the constructor assigned is nulled, so the activity holds no
      // view references from this binding afterwards.
      target.ivBack = null;
      target.tvTitle = null;
      target.rlUserIcon = null;
      target.circleImageViewUserIcon = null;
      target.rlNickName = null;
      target.tvNickName = null;
      target.rlCity = null;
      target.tvCity = null;
      target.rlSign = null;
      target.tvSign = null;
      target.rlPhoneAccout = null;
      target.tvPhoneAccount = null;
      target.rlModifyPwd = null;
      target.rlBindWeixin = null;
      target.tvBindWeixin = null;
      target.rlBindSina = null;
      target.tvBindSina = null;
      target.tvLogout = null;

      // Removing a listener drops the anonymous DebouncingOnClickListener, which holds the
      // activity through its captured target; nulling the field then releases the view itself.
      viewIvBack.setOnClickListener(null);
      viewIvBack = null;
      viewCircleImageViewUserIcon.setOnClickListener(null);
      viewCircleImageViewUserIcon = null;
      viewRlNickName.setOnClickListener(null);
      viewRlNickName = null;
      viewRlCity.setOnClickListener(null);
      viewRlCity = null;
      viewRlSign.setOnClickListener(null);
      viewRlSign = null;
      viewRlPhoneAccout.setOnClickListener(null);
      viewRlPhoneAccout = null;
      viewRlModifyPwd.setOnClickListener(null);
      viewRlModifyPwd = null;
      viewRlBindWeixin.setOnClickListener(null);
      viewRlBindWeixin = null;
      viewRlBindSina.setOnClickListener(null);
      viewRlBindSina = null;
      viewTvLogout.setOnClickListener(null);
      viewTvLogout = null;

      // Set last; from this point a further unbind call throws.
      this.target = null;
    }
  }
}
