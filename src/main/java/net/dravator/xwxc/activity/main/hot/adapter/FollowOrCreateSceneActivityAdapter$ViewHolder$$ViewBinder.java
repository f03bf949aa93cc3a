/*
 * Connects a ViewHolder to its scene title and report time text views, in ButterKnife's ViewBinder
 * form. bind passes to createUnbinder, whose ViewHolderUnbinder does both lookups in its
 * constructor. unbind nulls the two fields and clears target, so a second unbind throws.
 */
package net.dravator.xwxc.activity.main.hot.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

public class FollowOrCreateSceneActivityAdapter$ViewHolder$$ViewBinder<T extends FollowOrCreateSceneActivityAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, T target, Object source) {
        return new ViewHolderUnbinder<T>(target, finder, source);
    }

    protected static class ViewHolderUnbinder<T extends FollowOrCreateSceneActivityAdapter.ViewHolder> implements Unbinder {
        protected T target;

        protected ViewHolderUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.tvSceneTitle = finder.findRequiredViewAsType(source, R.id.tvSceneTitle, "field 'tvSceneTitle'", TextView.class);
            target.tvReportTime = finder.findRequiredViewAsType(source, R.id.tvReportTime, "field 'tvReportTime'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tvSceneTitle = null;
            target.tvReportTime = null;

            // A cleared target is what the null check at the top of unbind detects.
            this.target = null;
        }
    }
}
