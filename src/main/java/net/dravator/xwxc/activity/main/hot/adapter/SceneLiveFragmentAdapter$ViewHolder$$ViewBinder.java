/*
 * Connects each view field of the adapter's row holder to its view in the inflated row, and later
 * clears those fields again. bind hands the work to HolderUnbinder, whose constructor runs every
 * lookup through the Finder against the source view, so all fields are set by the time bind
 * returns. The returned Unbinder keeps the holder and, on unbind, nulls the same fields. It can be
 * used once: a second call finds the holder gone and throws.
 */
package net.dravator.xwxc.activity.main.hot.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import net.dravator.xwxc.activity.R;

/**
 * The type parameter lets one binder serve ViewHolder or any subclass, writing straight into its
 * package-visible fields.
 */
public class SceneLiveFragmentAdapter$ViewHolder$$ViewBinder<T extends SceneLiveFragmentAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // There is no separate binding step: constructing the unbinder performs every lookup, and
        // the caller keeps the result only if it wants to clear the fields later.
        return new SceneLiveFragmentAdapter$ViewHolder$$ViewBinder.HolderUnbinder<>(target, finder, source);
    }

    protected static class HolderUnbinder<T extends SceneLiveFragmentAdapter.ViewHolder> implements Unbinder {
        /**
         * Set on construction and nulled at the end of unbind; a null here is how a repeated
         * unbind is detected.
         */
        protected T holder;

        protected HolderUnbinder(T holder, Finder finder, Object source) {
            this.holder = holder;


            // Each lookup finds the view by id under source and casts it to the given class. A
            // missing id or a view of another type makes the lookup fail, with the quoted field
            // name in the message, so every id here must exist in the row layout and match the
            // field's @BindView id and type.
            holder.ivPoint = finder.findRequiredViewAsType(source, R.id.ivPoint, "field 'ivPoint'", ImageView.class);
            holder.llPointLayout = finder.findRequiredViewAsType(source, R.id.llPointLayout, "field 'llPointLayout'", LinearLayout.class);
            holder.tvPointTime = finder.findRequiredViewAsType(source, R.id.tvPointTime, "field 'tvPointTime'", TextView.class);
            holder.tvPointTitle = finder.findRequiredViewAsType(source, R.id.tvPointTitle, "field 'tvPointTitle'", TextView.class);
            holder.rlItemLayout = finder.findRequiredViewAsType(source, R.id.rlItemLayout, "field 'rlItemLayout'", RelativeLayout.class);
            holder.rlStickLayout = finder.findRequiredViewAsType(source, R.id.rlStickLayout, "field 'rlStickLayout'", RelativeLayout.class);
            holder.tvReportContent = finder.findRequiredViewAsType(source, R.id.tvReportContent, "field 'tvReportContent'", TextView.class);
            holder.rlReportKindsLayout = finder.findRequiredViewAsType(source, R.id.rlReportKindsLayout, "field 'rlReportKindsLayout'", RelativeLayout.class);
            holder.llMultiLayout = finder.findRequiredViewAsType(source, R.id.llMultiLayout, "field 'llMultiLayout'", LinearLayout.class);
            holder.ivImageUrl1 = finder.findRequiredViewAsType(source, R.id.ivImageUrl1, "field 'ivImageUrl1'", ImageView.class);
            holder.ivImageUrl2 = finder.findRequiredViewAsType(source, R.id.ivImageUrl2, "field 'ivImageUrl2'", ImageView.class);
            holder.ivImageUrl3 = finder.findRequiredViewAsType(source, R.id.ivImageUrl3, "field 'ivImageUrl3'", ImageView.class);
            holder.llVideoLayout = finder.findRequiredViewAsType(source, R.id.llVideoLayout, "field 'llVideoLayout'", LinearLayout.class);
            // The field is typed to the video player library's class, so the layout must place
            // exactly that view type under this id.
            holder.jCVideoPlayerStandard = finder.findRequiredViewAsType(source, R.id.jCVideoPlayerStandard, "field 'jCVideoPlayerStandard'", JCVideoPlayerStandard.class);
            holder.llSingleLayout = finder.findRequiredViewAsType(source, R.id.llSingleLayout, "field 'llSingleLayout'", LinearLayout.class);
            holder.ivImageUrl = finder.findRequiredViewAsType(source, R.id.ivImageUrl, "field 'ivImageUrl'", ImageView.class);
            holder.circleImageViewUserIcon = finder.findRequiredViewAsType(source, R.id.circleImageViewUserIcon, "field 'circleImageViewUserIcon'", CircleImageView.class);
            holder.tvUserName = finder.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
            holder.tvReportTime = finder.findRequiredViewAsType(source, R.id.tvReportTime, "field 'tvReportTime'", TextView.class);
            holder.llForWarderLayout = finder.findRequiredViewAsType(source, R.id.llForWarderLayout, "field 'llForWarderLayout'", LinearLayout.class);
            holder.tvForwarderNum = finder.findRequiredViewAsType(source, R.id.tvForwarderNum, "field 'tvForwarderNum'", TextView.class);
            holder.llCommentLayout = finder.findRequiredViewAsType(source, R.id.llCommentLayout, "field 'llCommentLayout'", LinearLayout.class);
            holder.ivComment = finder.findRequiredViewAsType(source, R.id.ivComment, "field 'ivComment'", ImageView.class);
            holder.tvCommentNum = finder.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
            holder.llZanLayout = finder.findRequiredViewAsType(source, R.id.llZanLayout, "field 'llZanLayout'", LinearLayout.class);
            holder.ivZan = finder.findRequiredViewAsType(source, R.id.ivZan, "field 'ivZan'", ImageView.class);
            holder.tvZanNum = finder.findRequiredViewAsType(source, R.id.tvZanNum, "field 'tvZanNum'", TextView.class);
        }

        @Override
        public void unbind() {
            // Copied into a local so the fields are cleared through one reference before the field
            // itself is dropped.
            T target = this.holder;
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                // Clears the same fields, in the same order, that the constructor sets, so the
                // holder no longer references the row's views; a field added to one list must be
                // added to the other.
                target.ivPoint = null;
                target.llPointLayout = null;
                target.tvPointTime = null;
                target.tvPointTitle = null;
                target.rlItemLayout = null;
                target.rlStickLayout = null;
                target.tvReportContent = null;
                target.rlReportKindsLayout = null;
                target.llMultiLayout = null;
                target.ivImageUrl1 = null;
                target.ivImageUrl2 = null;
                target.ivImageUrl3 = null;
                target.llVideoLayout = null;
                target.jCVideoPlayerStandard = null;
                target.llSingleLayout = null;
                target.ivImageUrl = null;
                target.circleImageViewUserIcon = null;
                target.tvUserName = null;
                target.tvReportTime = null;
                target.llForWarderLayout = null;
                target.tvForwarderNum = null;
                target.llCommentLayout = null;
                target.ivComment = null;
                target.tvCommentNum = null;
                target.llZanLayout = null;
                target.ivZan = null;
                target.tvZanNum = null;
                // Cleared last, after the fields, so any later unbind hits the guard above and
                // throws instead of running again.
                this.holder = null;
            }
        }
    }
}
