/*
 * Implements the ButterKnife binding for FeedBackActivity. bind hands off to createUnbinder, and
 * the FeedBackUnbinder constructor does every view lookup, field assignment and click wiring at
 * once against the given source. The unbinder keeps the target and the two clickable views so that
 * unbind can later null the activity's fields and detach both listeners. unbind may run only once:
 * a second call finds target null and throws.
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

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return createUnbinder(finder, target, source);
    }

    /**
     * This method is public and can be overridden, so a subclass can return a different Unbinder.
     */
    public Unbinder createUnbinder(Finder finder, T target, Object source) {
        return new FeedBackUnbinder<>(target, finder, source);
    }

    protected static class FeedBackUnbinder<T extends FeedBackActivity> implements Unbinder {
        protected T target;

        private View ivBackView;

        private View ivRightView;

        protected FeedBackUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredView fails with an error that includes the description string if the
            // layout has no ivBack, so the layout must contain this id.
            view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
            target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
            ivBackView = view;
            // The debouncing listener ignores further clicks until its reset runs on the main
            // thread, so a fast double tap calls close() once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.close();
                }
            });
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
            target.tvRight = finder.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
            target.etFeedbackContent = finder.findRequiredViewAsType(source, R.id.etFeedbackContent, "field 'etFeedbackContent'", EditText.class);
            target.tvHasNum = finder.findRequiredViewAsType(source, R.id.tvHasNum, "field 'tvHasNum'", TextView.class);
            // ivRight gets a click handler but no field, so the activity keeps no reference to it;
            // the layout still has to contain the id.
            view = finder.findRequiredView(source, R.id.ivRight, "method 'ivRight'");
            ivRightView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.ivRight();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind ends here, because the last step below sets target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.ivBack = null;
            target.tvTitle = null;
            target.tvRight = null;
            target.etFeedbackContent = null;
            target.tvHasNum = null;

            // Removing the listeners drops the anonymous classes that capture target, so these
            // views no longer reference the activity.
            ivBackView.setOnClickListener(null);
            ivBackView = null;
            ivRightView.setOnClickListener(null);
            ivRightView = null;

            this.target = null;
        }
    }
}
