/*
 * Binds the twelve annotated view fields of a ReportDetailActivity to views found by id in the
 * source, and routes clicks on six of those views to the activity's handler methods. bind hands
 * off to createBinding, whose ViewsBinding constructor does all the lookups and listener setup at
 * once, so every field is set when bind returns. The six clickable views are also kept in
 * ViewsBinding. This lets unbind detach their listeners after nulling the activity's fields. A
 * second unbind on the same instance throws instead of running again.
 */
package net.dravator.xwxc.activity.main.hot.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.widget.refresh.CusPtrClassicFrameLayout;

public class ReportDetailActivity$$ViewBinder<T extends ReportDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Overriding createBinding changes which Unbinder bind returns; bind itself adds nothing.
        return createBinding(finder, target, source);
    }

    public Unbinder createBinding(Finder finder, T target, Object source) {
        return new ViewsBinding<>(target, finder, source);
    }

    /**
     * Holds the target plus the six views that got click listeners; the other six bound views need
     * no cleanup beyond nulling the target's fields.
     */
    protected static class ViewsBinding<T extends ReportDetailActivity> implements Unbinder {

        protected T target;

        /**
         * Each of these is set once in the constructor and read only in unbind to clear its
         * listener.
         */
        private View ivBackView;
        private View llCommentView;
        private View ivMyCommentView;
        private View tvMyCommentView;
        private View llZanView;
        private View llForwardView;

        protected ViewsBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredView fails when the id is not in the source; the description string
            // names the field and method in that error. The same view is then cast and stored in
            // the field.
            view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
            target.ivBack = (ImageView) finder.castView(view, R.id.ivBack, "field 'ivBack'");
            ivBackView = view;
            // The debouncing listener ignores further clicks until it re-enables itself, so a
            // quick double tap calls close once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.close();
                }
            });
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
            target.cusPtrClassicFrameLayout = finder.findRequiredViewAsType(source, R.id.cusPtrClassicFrameLayout, "field 'cusPtrClassicFrameLayout'", CusPtrClassicFrameLayout.class);
            target.loadMoreListView = finder.findRequiredViewAsType(source, R.id.loadMoreListView, "field 'loadMoreListView'", ListView.class);
            // This and the next two views all route to skipCommentActivity, so tapping the comment
            // bar, its icon or its text opens the same screen.
            view = finder.findRequiredView(source, R.id.llCommentLayout, "field 'llCommentLayout' and method 'skipCommentActivity'");
            target.llCommentLayout = (LinearLayout) finder.castView(view, R.id.llCommentLayout, "field 'llCommentLayout'");
            llCommentView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.skipCommentActivity();
                }
            });
            view = finder.findRequiredView(source, R.id.ivMyComment, "field 'ivMyComment' and method 'skipCommentActivity'");
            target.ivMyComment = (ImageView) finder.castView(view, R.id.ivMyComment, "field 'ivMyComment'");
            ivMyCommentView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.skipCommentActivity();
                }
            });
            view = finder.findRequiredView(source, R.id.tvMyComment, "field 'tvMyComment' and method 'skipCommentActivity'");
            target.tvMyComment = (TextView) finder.castView(view, R.id.tvMyComment, "field 'tvMyComment'");
            tvMyCommentView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.skipCommentActivity();
                }
            });
            // Only the bar layout is clickable for liking; ivZan and tvZanNum below are bound as
            // plain fields that zan updates.
            view = finder.findRequiredView(source, R.id.llZanLayout, "field 'llZanLayout' and method 'zan'");
            target.llZanLayout = (LinearLayout) finder.castView(view, R.id.llZanLayout, "field 'llZanLayout'");
            llZanView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.zan();
                }
            });
            target.ivZan = finder.findRequiredViewAsType(source, R.id.ivZan, "field 'ivZan'", ImageView.class);
            target.tvZanNum = finder.findRequiredViewAsType(source, R.id.tvZanNum, "field 'tvZanNum'", TextView.class);
            // Clicks on the forward bar open the share dialog; tvForwarderNum is bound without a
            // listener.
            view = finder.findRequiredView(source, R.id.llForWarderLayout, "field 'llForWarderLayout' and method 'openSharePlatForm'");
            target.llForWarderLayout = (LinearLayout) finder.castView(view, R.id.llForWarderLayout, "field 'llForWarderLayout'");
            llForwardView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.openSharePlatForm();
                }
            });
            target.tvForwarderNum = finder.findRequiredViewAsType(source, R.id.tvForwarderNum, "field 'tvForwarderNum'", TextView.class);
        }

        @Override
        public void unbind() {
            // Reading into a local first lets the null check detect a repeated unbind, which then
            // throws instead of hitting null views.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.ivBack = null;
            target.tvTitle = null;
            target.cusPtrClassicFrameLayout = null;
            target.loadMoreListView = null;
            target.llCommentLayout = null;
            target.ivMyComment = null;
            target.tvMyComment = null;
            target.llZanLayout = null;
            target.ivZan = null;
            target.tvZanNum = null;
            target.llForWarderLayout = null;
            target.tvForwarderNum = null;

            // Listeners are cleared before the references are dropped, because after nulling there
            // is no way left to reach those views.
            ivBackView.setOnClickListener(null);
            ivBackView = null;
            llCommentView.setOnClickListener(null);
            llCommentView = null;
            ivMyCommentView.setOnClickListener(null);
            ivMyCommentView = null;
            tvMyCommentView.setOnClickListener(null);
            tvMyCommentView = null;
            llZanView.setOnClickListener(null);
            llZanView = null;
            llForwardView.setOnClickListener(null);
            llForwardView = null;

            // Setting target to null is what makes a later unbind fail the check above.
            this.target = null;
        }
    }
}
