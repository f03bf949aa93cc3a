/*
 * Implements the ButterKnife binding for ForgetPwdActivity. bind hands off to createUnbinder, and
 * the ForgetPwdUnbinder constructor looks up all seven fields at once and attaches click handlers
 * to ivBack, tvRepeatCode and tvNext. It keeps those three views so that unbind can null every
 * field on the activity and detach each listener. A second unbind throws because the target has
 * already been cleared.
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

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return createUnbinder(finder, target, source);
    }

    /**
     * This method is public and can be overridden, so a subclass can supply its own Unbinder.
     */
    public Unbinder createUnbinder(Finder finder, T target, Object source) {
        return new ForgetPwdUnbinder<>(target, finder, source);
    }

    protected static class ForgetPwdUnbinder<T extends ForgetPwdActivity> implements Unbinder {
        protected T target;

        private View ivBackView;

        private View tvRepeatCodeView;

        private View tvNextView;

        protected ForgetPwdUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // Each required lookup fails with an error carrying its description text if the layout
            // lacks the id.
            view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
            target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
            ivBackView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.close();
                }
            });
            // These four views are only cast to the stated type and assigned; no listener is
            // attached to any of them here, ivClearPhone included.
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
            target.etPhone = finder.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
            target.ivClearPhone = finder.findRequiredViewAsType(source, R.id.ivClearPhone, "field 'ivClearPhone'", ImageView.class);
            target.etIdentifyCode = finder.findRequiredViewAsType(source, R.id.etIdentifyCode, "field 'etIdentifyCode'", EditText.class);
            // tvRepeatCode is both a field and the trigger for getCode; the debouncing listener
            // makes a fast double tap call getCode only once.
            view = finder.findRequiredView(source, R.id.tvRepeatCode, "field 'tvRepeatCode' and method 'getCode'");
            target.tvRepeatCode = finder.castView(view, R.id.tvRepeatCode, "field 'tvRepeatCode'");
            tvRepeatCodeView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.getCode();
                }
            });
            // Clicks reach nextStep only while the activity keeps tvNext enabled, because Android
            // does not deliver clicks to disabled views.
            view = finder.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'nextStep'");
            target.tvNext = finder.castView(view, R.id.tvNext, "field 'tvNext'");
            tvNextView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.nextStep();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Guards against unbinding twice; target is set to null as the last step below.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.ivBack = null;
            target.tvTitle = null;
            target.etPhone = null;
            target.ivClearPhone = null;
            target.etIdentifyCode = null;
            target.tvRepeatCode = null;
            target.tvNext = null;

            // Clearing the listeners releases the anonymous classes that capture the activity.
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
