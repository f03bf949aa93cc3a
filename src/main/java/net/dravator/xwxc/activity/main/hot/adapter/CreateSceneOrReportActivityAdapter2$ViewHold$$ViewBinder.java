/*
 * Connects a ViewHold to its photo and delete image views, in ButterKnife's ViewBinder form. bind
 * passes to createUnbinder, whose ViewHoldUnbinder does both lookups in its constructor. unbind
 * nulls the two fields, and a second unbind throws.
 */
package net.dravator.xwxc.activity.main.hot.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

public class CreateSceneOrReportActivityAdapter2$ViewHold$$ViewBinder<T extends CreateSceneOrReportActivityAdapter2.ViewHold> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, T target, Object source) {
        return new ViewHoldUnbinder<T>(target, finder, source);
    }

    protected static class ViewHoldUnbinder<T extends CreateSceneOrReportActivityAdapter2.ViewHold> implements Unbinder {
        protected T target;

        protected ViewHoldUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.ivPhoto = finder.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
            target.ivDelete = finder.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.ivPhoto = null;
            target.ivDelete = null;

            // Clearing target is what makes a repeated unbind fail the null check.
            this.target = null;
        }
    }
}
