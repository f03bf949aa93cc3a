/*
 * Butter Knife binding for the report list's row holder. bind hands the work to createUnbinder,
 * whose unbinder constructor looks up every holder view field by its id in the source and assigns
 * it with the expected type. unbind later sets those same fields back to null. Each unbinder
 * serves one bind, and a second unbind call throws.
 */
package net.dravator.xwxc.activity.main.my.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import net.dravator.xwxc.activity.R;

/**
 * T is bounded to the row holder so the constructor can write straight into its package-private
 * view fields.
 */
public class ReportFragmentAdapter$ViewHold$$ViewBinder<T extends ReportFragmentAdapter.ViewHold> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // bind does no work itself; it delegates so that a subclass can override createUnbinder.
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    // The lookups happen in the unbinder's constructor, so every holder field is filled by the
    // time bind returns.
    return new ViewHoldUnbinder<T>(target, finder, source);
  }

  protected static class ViewHoldUnbinder<T extends ReportFragmentAdapter.ViewHold> implements Unbinder {
    /**
     * Non-null while the views are bound; unbind clears it, and that is how a repeated unbind is
     * detected.
     */
    protected T target;

    protected ViewHoldUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails, rather than returning null, when the id is absent from the
      // source or the view has the wrong class. The quoted field name appears only in that failure
      // message.
      target.tvReportContent = finder.findRequiredViewAsType(source, R.id.tvReportContent, "field 'tvReportContent'", TextView.class);
      target.rlReportKindsLayout = finder.findRequiredViewAsType(source, R.id.rlReportKindsLayout, "field 'rlReportKindsLayout'", RelativeLayout.class);
      target.llMultiLayout = finder.findRequiredViewAsType(source, R.id.llMultiLayout, "field 'llMultiLayout'", LinearLayout.class);
      target.ivImageUrl1 = finder.findRequiredViewAsType(source, R.id.ivImageUrl1, "field 'ivImageUrl1'", ImageView.class);
      target.ivImageUrl2 = finder.findRequiredViewAsType(source, R.id.ivImageUrl2, "field 'ivImageUrl2'", ImageView.class);
      target.ivImageUrl3 = finder.findRequiredViewAsType(source, R.id.ivImageUrl3, "field 'ivImageUrl3'", ImageView.class);
      target.llVideoLayout = finder.findRequiredViewAsType(source, R.id.llVideoLayout, "field 'llVideoLayout'", LinearLayout.class);
      target.jCVideoPlayerStandard = finder.findRequiredViewAsType(source, R.id.jCVideoPlayerStandard, "field 'jCVideoPlayerStandard'", JCVideoPlayerStandard.class);
      target.llSingleLayout = finder.findRequiredViewAsType(source, R.id.llSingleLayout, "field 'llSingleLayout'", LinearLayout.class);
      target.ivImageUrl = finder.findRequiredViewAsType(source, R.id.ivImageUrl, "field 'ivImageUrl'", ImageView.class);
      target.tvReportTime = finder.findRequiredViewAsType(source, R.id.tvReportTime, "field 'tvReportTime'", TextView.class);
      target.llForWarderLayout = finder.findRequiredViewAsType(source, R.id.llForWarderLayout, "field 'llForWarderLayout'", LinearLayout.class);
      target.tvForwarderNum = finder.findRequiredViewAsType(source, R.id.tvForwarderNum, "field 'tvForwarderNum'", TextView.class);
      target.llCommentLayout = finder.findRequiredViewAsType(source, R.id.llCommentLayout, "field 'llCommentLayout'", LinearLayout.class);
      target.tvCommentNum = finder.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
      target.llZanLayout = finder.findRequiredViewAsType(source, R.id.llZanLayout, "field 'llZanLayout'", LinearLayout.class);
      target.ivZan = finder.findRequiredViewAsType(source, R.id.ivZan, "field 'ivZan'", ImageView.class);
      target.tvZanNum = finder.findRequiredViewAsType(source, R.id.tvZanNum, "field 'tvZanNum'", TextView.class);
      target.rlSceneTitleLayout = finder.findRequiredViewAsType(source, R.id.rlSceneTitleLayout, "field 'rlSceneTitleLayout'", RelativeLayout.class);
      target.tvSceneTitle = finder.findRequiredViewAsType(source, R.id.tvSceneTitle, "field 'tvSceneTitle'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each unbinder may be used only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
      target.tvReportTime = null;
      target.llForWarderLayout = null;
      target.tvForwarderNum = null;
      target.llCommentLayout = null;
      target.tvCommentNum = null;
      target.llZanLayout = null;
      target.ivZan = null;
      target.tvZanNum = null;
      target.rlSceneTitleLayout = null;
      target.tvSceneTitle = null;

      // The reference to the holder is dropped last, after its fields are cleared, so this
      // unbinder no longer holds the holder.
      this.target = null;
    }
  }
}
