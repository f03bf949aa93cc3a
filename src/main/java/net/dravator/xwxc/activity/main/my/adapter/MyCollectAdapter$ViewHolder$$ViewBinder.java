/*
 * Connects each view field of a MyCollectAdapter.ViewHolder to its view inside an inflated row,
 * and later releases those fields. bind hands the holder, a Finder and the row view to
 * ViewHolderUnbinder, whose constructor looks up all twenty-five views at once. unbind then nulls
 * the same fields. The unbinder keeps the holder as its only state, so binding must come before
 * unbind, and unbind may succeed only once.
 */
package net.dravator.xwxc.activity.main.my.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import net.dravator.xwxc.activity.R;

/**
 * Implements ButterKnife's ViewBinder for the collect-list row holder. The type bound lets any
 * subclass of that holder reuse the same lookups.
 */
public class MyCollectAdapter$ViewHolder$$ViewBinder<T extends MyCollectAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * All binding happens inside the returned object's constructor. By the time bind returns, every
   * field of target is set, or an exception has been thrown.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewHolderUnbinder<>(target, finder, source);
  }

  protected static class ViewHolderUnbinder<T extends MyCollectAdapter.ViewHolder> implements Unbinder {
    /**
     * Non-null from construction until unbind, and null afterwards, which marks the bindings as
     * cleared.
     */
    protected T target;

    /**
     * source is the row view. Each lookup asks the Finder to search it for the given id.
     */
    protected ViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is absent from source or the view is not of the
      // given class, and the quoted field name goes into that error. The single, multi and video
      // sections are all bound here, whichever one the adapter later shows.
      target.rlSingleLayout = finder.findRequiredViewAsType(source, R.id.rlSingleLayout, "field 'rlSingleLayout'", RelativeLayout.class);
      target.ivSingleNewsPic = finder.findRequiredViewAsType(source, R.id.ivSingleNewsPic, "field 'ivSingleNewsPic'", ImageView.class);
      target.tvSingleNewsTitle = finder.findRequiredViewAsType(source, R.id.tvSingleNewsTitle, "field 'tvSingleNewsTitle'", TextView.class);
      target.tvSingleNewsReportNums = finder.findRequiredViewAsType(source, R.id.tvSingleNewsReportNums, "field 'tvSingleNewsReportNums'", TextView.class);
      target.ivSingleHotTag = finder.findRequiredViewAsType(source, R.id.ivSingleHotTag, "field 'ivSingleHotTag'", ImageView.class);
      target.ivSingleLiveTag = finder.findRequiredViewAsType(source, R.id.ivSingleLiveTag, "field 'ivSingleLiveTag'", ImageView.class);
      target.ivSingleVideoTag = finder.findRequiredViewAsType(source, R.id.ivSingleVideoTag, "field 'ivSingleVideoTag'", ImageView.class);
      target.ivDraftHotTag = finder.findRequiredViewAsType(source, R.id.ivDraftHotTag, "field 'ivDraftHotTag'", ImageView.class);
      target.ivDraftTag = finder.findRequiredViewAsType(source, R.id.ivDraftTag, "field 'ivDraftTag'", ImageView.class);
      target.rlMultiLayout = finder.findRequiredViewAsType(source, R.id.rlMultiLayout, "field 'rlMultiLayout'", RelativeLayout.class);
      target.tvMultiNewsTitle = finder.findRequiredViewAsType(source, R.id.tvMultiNewsTitle, "field 'tvMultiNewsTitle'", TextView.class);
      target.tvMultiNewsReportNums = finder.findRequiredViewAsType(source, R.id.tvMultiNewsReportNums, "field 'tvMultiNewsReportNums'", TextView.class);
      target.ivMultiHotTag = finder.findRequiredViewAsType(source, R.id.ivMultiHotTag, "field 'ivMultiHotTag'", ImageView.class);
      target.ivMultiLiveTag = finder.findRequiredViewAsType(source, R.id.ivMultiLiveTag, "field 'ivMultiLiveTag'", ImageView.class);
      target.ivMultiVideoTag = finder.findRequiredViewAsType(source, R.id.ivMultiVideoTag, "field 'ivMultiVideoTag'", ImageView.class);
      target.ivFirstPic = finder.findRequiredViewAsType(source, R.id.ivFirstPic, "field 'ivFirstPic'", ImageView.class);
      target.ivSecondPic = finder.findRequiredViewAsType(source, R.id.ivSecondPic, "field 'ivSecondPic'", ImageView.class);
      target.ivThirdPic = finder.findRequiredViewAsType(source, R.id.ivThirdPic, "field 'ivThirdPic'", ImageView.class);
      target.rlVideoLayout = finder.findRequiredViewAsType(source, R.id.rlVideoLayout, "field 'rlVideoLayout'", RelativeLayout.class);
      target.tvVideoNewsTitle = finder.findRequiredViewAsType(source, R.id.tvVideoNewsTitle, "field 'tvVideoNewsTitle'", TextView.class);
      target.tvVideoNewsReportNums = finder.findRequiredViewAsType(source, R.id.tvVideoNewsReportNums, "field 'tvVideoNewsReportNums'", TextView.class);
      target.ivVideoHotTag = finder.findRequiredViewAsType(source, R.id.ivVideoHotTag, "field 'ivVideoHotTag'", ImageView.class);
      target.ivVideoLiveTag = finder.findRequiredViewAsType(source, R.id.ivVideoLiveTag, "field 'ivVideoLiveTag'", ImageView.class);
      target.ivVideoVideoTag = finder.findRequiredViewAsType(source, R.id.ivVideoVideoTag, "field 'ivVideoVideoTag'", ImageView.class);
      target.jCVideoPlayerStandard = finder.findRequiredViewAsType(source, R.id.jCVideoPlayerStandard, "field 'jCVideoPlayerStandard'", JCVideoPlayerStandard.class);
    }

    /**
     * Reverses the constructor field by field, so the holder no longer references the row's views.
     */
    @Override public void unbind() {
      T target = this.target;
      // A second call finds target already null and fails here instead of quietly doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rlSingleLayout = null;
      target.ivSingleNewsPic = null;
      target.tvSingleNewsTitle = null;
      target.tvSingleNewsReportNums = null;
      target.ivSingleHotTag = null;
      target.ivSingleLiveTag = null;
      target.ivSingleVideoTag = null;
      target.ivDraftHotTag = null;
      target.ivDraftTag = null;
      target.rlMultiLayout = null;
      target.tvMultiNewsTitle = null;
      target.tvMultiNewsReportNums = null;
      target.ivMultiHotTag = null;
      target.ivMultiLiveTag = null;
      target.ivMultiVideoTag = null;
      target.ivFirstPic = null;
      target.ivSecondPic = null;
      target.ivThirdPic = null;
      target.rlVideoLayout = null;
      target.tvVideoNewsTitle = null;
      target.tvVideoNewsReportNums = null;
      target.ivVideoHotTag = null;
      target.ivVideoLiveTag = null;
      target.ivVideoVideoTag = null;
      target.jCVideoPlayerStandard = null;

      // Cleared last, after every field is reset, so the guard above trips only on a repeated
      // call.
      this.target = null;
    }
  }
}
