/*
 * Wires a MainActivity to its tab bar. For each of the three tabs, the constructor looks up the
 * container layout, icon and label by id in source and stores them in the activity's fields. It
 * also attaches a click listener to each container that calls the matching show method on the
 * activity. The containers are kept in this unbinder's own fields because unbind must remove those
 * listeners after clearing the activity's fields. unbind may succeed only once.
 */
package net.dravator.xwxc.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, T target, Object source) {
        return new MainActivityUnbinder<>(target, finder, source);
    }

    protected static class MainActivityUnbinder<T extends MainActivity> implements Unbinder {
        protected T target;

        private View hotTabView;

        private View mapTabView;

        private View myTabView;

        /**
         * target is final so the anonymous click listeners can call back into the activity after
         * the constructor returns.
         */
        protected MainActivityUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // The same view both fills the llHotLayout field and receives the click listener; the
            // description string names that field and method for the error a missing view raises.
            view = finder.findRequiredView(source, R.id.llHotLayout, "field 'llHotLayout' and method 'showHotFragment'");
            target.llHotLayout = (LinearLayout) finder.castView(view, R.id.llHotLayout, "field 'llHotLayout'");
            hotTabView = view;

            // A debouncing listener ignores a click that follows too quickly on the previous one,
            // so a rapid double tap switches tabs once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.showHotFragment();
                }
            });
            target.ivHot = finder.findRequiredViewAsType(source, R.id.ivHot, "field 'ivHot'", ImageView.class);
            target.tvHot = finder.findRequiredViewAsType(source, R.id.tvHot, "field 'tvHot'", TextView.class);

            view = finder.findRequiredView(source, R.id.llMapLayout, "field 'llMapLayout' and method 'showArroundFragment'");
            target.llMapLayout = (LinearLayout) finder.castView(view, R.id.llMapLayout, "field 'llMapLayout'");
            mapTabView = view;

            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.showArroundFragment();
                }
            });
            target.ivMap = finder.findRequiredViewAsType(source, R.id.ivMap, "field 'ivMap'", ImageView.class);
            target.tvMap = finder.findRequiredViewAsType(source, R.id.tvMap, "field 'tvMap'", TextView.class);

            view = finder.findRequiredView(source, R.id.llMyLayout, "field 'llMyLayout' and method 'showMyFragment'");
            target.llMyLayout = (LinearLayout) finder.castView(view, R.id.llMyLayout, "field 'llMyLayout'");
            myTabView = view;

            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.showMyFragment();
                }
            });
            target.ivMy = finder.findRequiredViewAsType(source, R.id.ivMy, "field 'ivMy'", ImageView.class);
            target.tvMy = finder.findRequiredViewAsType(source, R.id.tvMy, "field 'tvMy'", TextView.class);
        }

        @Override
        public void unbind() {
            // Copying to a local and checking it makes a second unbind fail instead of working on
            // cleared views.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.llHotLayout = null;
            target.ivHot = null;
            target.tvHot = null;
            target.llMapLayout = null;
            target.ivMap = null;
            target.tvMap = null;
            target.llMyLayout = null;
            target.ivMy = null;
            target.tvMy = null;

            // Detaching the listeners drops their captured reference to the activity.
            hotTabView.setOnClickListener(null);
            hotTabView = null;

            mapTabView.setOnClickListener(null);
            mapTabView = null;

            myTabView.setOnClickListener(null);
            myTabView = null;

            this.target = null;
        }
    }
}
