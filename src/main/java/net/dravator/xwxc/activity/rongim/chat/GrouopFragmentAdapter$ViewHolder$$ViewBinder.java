/*
 * Binds the seven row views of the group-application list item to a
 * GrouopFragmentAdapter.ViewHolder, and later releases them. bind hands off to createUnbinder,
 * whose HolderUnbinder constructor does every lookup at once, so binding and the returned Unbinder
 * come from one call. unbind then reverses each assignment.
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

import net.dravator.xwxc.activity.R;

public class GrouopFragmentAdapter$ViewHolder$$ViewBinder<T extends GrouopFragmentAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(final Finder finder, final T target, Object source) {
        return new HolderUnbinder<T>(target, finder, source);
    }

    protected static class HolderUnbinder<T extends GrouopFragmentAdapter.ViewHolder> implements Unbinder {
        protected T target;

        protected HolderUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup searches source by resource id and casts the view to the given type. The
            // quoted text names the field in the exception raised when the id is missing or the
            // view has another type.
            target.userIcon = finder.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", CircleImageView.class);
            target.tvUserName = finder.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
            target.tvGroupName = finder.findRequiredViewAsType(source, R.id.tvGroupName, "field 'tvGroupName'", TextView.class);
            target.tvApplyContent = finder.findRequiredViewAsType(source, R.id.tvApplyContent, "field 'tvApplyContent'", TextView.class);
            target.tvApplyDate = finder.findRequiredViewAsType(source, R.id.tvApplyDate, "field 'tvApplyDate'", TextView.class);
            target.ivAgree = finder.findRequiredViewAsType(source, R.id.ivAgree, "field 'ivAgree'", ImageView.class);
            target.ivDisagree = finder.findRequiredViewAsType(source, R.id.ivDisagree, "field 'ivDisagree'", ImageView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws, so each Unbinder can be
            // released only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            target.userIcon = null;
            target.tvUserName = null;
            target.tvGroupName = null;
            target.tvApplyContent = null;
            target.tvApplyDate = null;
            target.ivAgree = null;
            target.ivDisagree = null;

            // Clearing the holder reference last is what lets the check above detect a repeated
            // call.
            this.target = null;
        }
    }
}
