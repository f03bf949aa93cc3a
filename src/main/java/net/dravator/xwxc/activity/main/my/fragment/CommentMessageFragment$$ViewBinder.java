/*
 * Binds a CommentMessageFragment's two view fields from a layout source and clears them later.
 * bind delegates to createBinding, which builds a CommentBinding. Its constructor looks up each
 * view by id and writes it into the target. unbind nulls both fields, and it may run only once per
 * binding.
 */
package net.dravator.xwxc.activity.main.my.fragment;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.widget.NoDataView;

public class CommentMessageFragment$$ViewBinder<T extends CommentMessageFragment> implements ViewBinder<T> {

    public Unbinder bind(final Finder finder, T target, Object source) {
        return createBinding(finder, target, source);
    }

    public Unbinder createBinding(final Finder finder, final T target, Object source) {
        return new CommentMessageFragment$$ViewBinder.CommentBinding<>(target, finder, source);
    }

    protected static class CommentBinding<T extends CommentMessageFragment> implements Unbinder {
        protected T target;

        protected CommentBinding(T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType fails if the id is absent or the view has another class; the
            // quoted text names the field in that failure message.
            target.swipeMenuListView = (ListView) finder.findRequiredViewAsType(source, R.id.swipeMenuListView, "field 'swipeMenuListView'", ListView.class);
            target.noDataView = (NoDataView) finder.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", NoDataView.class);
        }

        public void unbind() {
            CommentMessageFragment target = this.target;
            // A null target means this binding was already unbound, so a second unbind throws
            // instead of doing nothing.
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {

                target.swipeMenuListView = null;
                target.noDataView = null;

                // Cleared last, because this is the value the check above reads on a repeated
                // call.
                this.target = null;
            }
        }
    }
}
