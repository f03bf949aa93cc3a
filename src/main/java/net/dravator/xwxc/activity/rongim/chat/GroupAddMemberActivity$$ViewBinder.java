/*
 * Wires GroupAddMemberActivity's views and click handlers. The ActivityUnbinder constructor looks
 * up the back arrow, title, right-hand text, list and no-data view by id and stores them in the
 * activity's fields. Clicks on the back arrow are routed to close, and clicks on the right-hand
 * text to add. unbind clears those fields and listeners, and it may run only once.
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.widget.NoDataView;

public class GroupAddMemberActivity$$ViewBinder<T extends GroupAddMemberActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(final Finder finder, final T target, Object source) {
        return new ActivityUnbinder<T>(target, finder, source);
    }

    protected static class ActivityUnbinder<T extends GroupAddMemberActivity> implements Unbinder {
        protected T target;

        /**
         * The two clickable views are kept here because unbind must remove their listeners after
         * the activity's fields have already been set to null.
         */
        private android.view.View viewIvBack;
        private android.view.View viewTvRight;

        protected ActivityUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // The view is fetched first as a plain View so it can both be cast into the field and
            // receive the listener. The message names both the field and the method in case the id
            // is missing.
            view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
            target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
            viewIvBack = view;
            // DebouncingOnClickListener ignores a second click that arrives before the first one
            // has been handled, so a quick double tap does not call close twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(
                        android.view.View clickedView
                ) {
                    target.close();
                }
            });
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
            view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'add'");
            target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
            viewTvRight = view;
            // The submit text uses the same pattern, so a double tap does not run add twice and
            // send the selection twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(
                        android.view.View clickedView
                ) {
                    target.add();
                }
            });
            target.loadMoreListView = finder.findRequiredViewAsType(source, R.id.loadMoreListView, "field 'loadMoreListView'", ListView.class);
            target.noDataView = finder.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", NoDataView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            target.ivBack = null;
            target.tvTitle = null;
            target.tvRight = null;
            target.loadMoreListView = null;
            target.noDataView = null;

            // Removing the listeners releases the anonymous classes, which hold the activity as
            // target.
            viewIvBack.setOnClickListener(null);
            viewIvBack = null;
            viewTvRight.setOnClickListener(null);
            viewTvRight = null;
            this.target = null;
        }
    }
}
