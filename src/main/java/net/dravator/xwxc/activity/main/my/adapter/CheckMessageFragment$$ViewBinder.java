/*
 * Binds the fragment's swipe list and empty-state view by looking them up in a source view and
 * assigning them straight to its package-private fields. bind hands off to createUnbinder, whose
 * FragmentUnbinder constructor does both lookups at once and keeps the target. unbind later uses
 * that target to null the same fields.
 */
package net.dravator.xwxc.activity.main.my.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.swipemenu.SwipeMenuListView;
import net.dravator.xwxc.activity.widget.NoDataView;

public class CheckMessageFragment$$ViewBinder<T extends CheckMessageFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, T target,
                                   Object source) {
        return new CheckMessageFragment$$ViewBinder.FragmentUnbinder<>(target, finder, source);
    }

    protected static class FragmentUnbinder<T extends CheckMessageFragment> implements Unbinder {
        protected T target;

        protected FragmentUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // The quoted field description goes into the error the finder reports when the id is
            // absent or the view has the wrong type, so binding stops here instead of leaving a
            // null field.
            target.swipeMenuListView = finder.findRequiredViewAsType(source, R.id.swipeMenuListView, "field 'swipeMenuListView'", SwipeMenuListView.class);
            target.noDataView = finder.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", NoDataView.class);
        }

        @Override
        public void unbind() {
            // The target is nulled at the end of unbind, so a second call lands here and throws
            // instead of silently clearing nothing.
            if (this.target == null)
                throw new IllegalStateException("Bindings already cleared.");
            this.target.swipeMenuListView = null;
            this.target.noDataView = null;
            this.target = null;
        }
    }
}
