/*
 * Connects a GuideActivity to its layout. Creating the unbinder looks up the required pager view
 * by id in the given source and stores it in the activity's viewPager field, and unbind later
 * clears that field. bind only delegates to createUnbinder, so both paths yield the same kind of
 * unbinder.
 */
package net.dravator.xwxc.activity.main;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, T target, Object source) {
        return new GuideActivityUnbinder<>(target, finder, source);
    }

    protected static class GuideActivityUnbinder<T extends GuideActivity> implements Unbinder {
        protected T target;

        protected GuideActivityUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws rather than clearing twice.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.viewPager = null;

            this.target = null;
        }
    }
}
