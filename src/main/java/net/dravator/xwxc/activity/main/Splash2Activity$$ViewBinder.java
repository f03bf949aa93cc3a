/*
 * Wires the splash screen's advert and skip image views into the activity's fields and sends their
 * clicks to the activity's own methods, then undoes that wiring on unbind. bind() hands all the
 * work to ActivityUnbinder. Its constructor looks up each required view, stores it both on the
 * target and in a field of its own, and attaches a debouncing click listener. unbind() clears the
 * target fields, detaches both listeners and drops every reference.
 */
package net.dravator.xwxc.activity.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

public class Splash2Activity$$ViewBinder<T extends Splash2Activity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new ActivityUnbinder<>(target, finder, source);
    }

    protected static class ActivityUnbinder<T extends Splash2Activity> implements Unbinder {
        protected T target;

        /**
         * Each view is kept here as well as on the target, so unbind() can still detach the
         * listener after the target field has been nulled.
         */
        private View viewIvAdvert;

        private View viewIvSkip;

        protected ActivityUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            view = finder.findRequiredView(source, R.id.ivAdvert, "field 'ivAdvert' and method 'skipWebViewActivity'");
            target.ivAdvert = finder.castView(view, R.id.ivAdvert, "field 'ivAdvert'");
            viewIvAdvert = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.skipWebViewActivity();
                }
            });
            view = finder.findRequiredView(source, R.id.ivSkip, "field 'ivSkip' and method 'skip'");
            target.ivSkip = finder.castView(view, R.id.ivSkip, "field 'ivSkip'");
            viewIvSkip = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.skip();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind() finds target already null and throws, so each binding may be
            // cleared only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.ivAdvert = null;
            target.ivSkip = null;

            viewIvAdvert.setOnClickListener(null);
            viewIvAdvert = null;
            viewIvSkip.setOnClickListener(null);
            viewIvSkip = null;

            this.target = null;
        }
    }
}
