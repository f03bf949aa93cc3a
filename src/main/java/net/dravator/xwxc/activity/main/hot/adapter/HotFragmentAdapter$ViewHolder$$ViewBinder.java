/*
 * Binds each view field of HotFragmentAdapter.ViewHolder to its view in a row and later clears
 * those fields. bind hands the work to a ViewHolderUnbinder, whose constructor does every lookup
 * at once, so the holder is fully filled when bind returns. unbind sets the same fields back to
 * null and then drops its own reference to the holder. The fields and their ids match the
 * @BindView fields of ViewHolder. A field added or removed there needs the same change both in the
 * constructor here and in unbind.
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
 * Binder typed to ViewHolder or a subclass, so the constructor below can assign the holder's
 * package-private view fields directly.
 */
public class HotFragmentAdapter$ViewHolder$$ViewBinder<T extends HotFragmentAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen inside the unbinder's constructor. The returned object is the only handle
    // that can later clear the holder. source is the row view that finder searches for each id.
    return new ViewHolderUnbinder<T>(target, finder, source);
  }

  /**
   * Holds the bound holder between binding and unbinding. A null target marks bindings already
   * cleared.
   */
  protected static class ViewHolderUnbinder<T extends HotFragmentAdapter.ViewHolder> implements Unbinder {
    /**
     * Non-null from construction until unbind finishes, after which it stays null for good.
     */
    protected T target;

    protected ViewHolderUnbinder(T target, Finder finder, Object source) {
      // The target is stored before the lookups, so it is set even if a lookup below throws.
      this.target = target;

      // findRequiredViewAsType fails with an exception when the id is absent or its view has
      // another type. The quoted string names the field in that error. Lookups run in field order,
      // so the first missing view stops binding, and later fields stay unset.
      target.llSingleLayout = finder.findRequiredViewAsType(source, R.id.llSingleLayout, "field 'llSingleLayout'", LinearLayout.class);
      target.rlSingleTopLayout = finder.findRequiredViewAsType(source, R.id.rlSingleTopLayout, "field 'rlSingleTopLayout'", RelativeLayout.class);
      target.ivSingleNewsPic = finder.findRequiredViewAsType(source, R.id.ivSingleNewsPic, "field 'ivSingleNewsPic'", ImageView.class);
      target.tvSingleNewsTitle = finder.findRequiredViewAsType(source, R.id.tvSingleNewsTitle, "field 'tvSingleNewsTitle'", TextView.class);
      target.tvSingleNewsReportNums = finder.findRequiredViewAsType(source, R.id.tvSingleNewsReportNums, "field 'tvSingleNewsReportNums'", TextView.class);
      target.ivDraftHotTag = finder.findRequiredViewAsType(source, R.id.ivDraftHotTag, "field 'ivDraftHotTag'", ImageView.class);
      target.ivSingleHotTag = finder.findRequiredViewAsType(source, R.id.ivSingleHotTag, "field 'ivSingleHotTag'", ImageView.class);
      target.ivDraftTag = finder.findRequiredViewAsType(source, R.id.ivDraftTag, "field 'ivDraftTag'", ImageView.class);
      target.ivSingleLiveTag = finder.findRequiredViewAsType(source, R.id.ivSingleLiveTag, "field 'ivSingleLiveTag'", ImageView.class);
      target.ivSingleVideoTag = finder.findRequiredViewAsType(source, R.id.ivSingleVideoTag, "field 'ivSingleVideoTag'", ImageView.class);
      target.tvDraftTime = finder.findRequiredViewAsType(source, R.id.tvDraftTime, "field 'tvDraftTime'", TextView.class);
      target.llMultiLayout = finder.findRequiredViewAsType(source, R.id.llMultiLayout, "field 'llMultiLayout'", LinearLayout.class);
      target.rlMultiTobLayout = finder.findRequiredViewAsType(source, R.id.rlMultiTobLayout, "field 'rlMultiTobLayout'", RelativeLayout.class);
      target.tvMultiNewsTitle = finder.findRequiredViewAsType(source, R.id.tvMultiNewsTitle, "field 'tvMultiNewsTitle'", TextView.class);
      target.tvMultiNewsReportNums = finder.findRequiredViewAsType(source, R.id.tvMultiNewsReportNums, "field 'tvMultiNewsReportNums'", TextView.class);
      target.ivMultiHotTag = finder.findRequiredViewAsType(source, R.id.ivMultiHotTag, "field 'ivMultiHotTag'", ImageView.class);
      target.ivMultiLiveTag = finder.findRequiredViewAsType(source, R.id.ivMultiLiveTag, "field 'ivMultiLiveTag'", ImageView.class);
      target.ivMultiVideoTag = finder.findRequiredViewAsType(source, R.id.ivMultiVideoTag, "field 'ivMultiVideoTag'", ImageView.class);
      target.llMultiPicLayout = finder.findRequiredViewAsType(source, R.id.llMultiPicLayout, "field 'llMultiPicLayout'", LinearLayout.class);
      target.ivFirstPic = finder.findRequiredViewAsType(source, R.id.ivFirstPic, "field 'ivFirstPic'", ImageView.class);
      target.ivSecondPic = finder.findRequiredViewAsType(source, R.id.ivSecondPic, "field 'ivSecondPic'", ImageView.class);
      target.ivThirdPic = finder.findRequiredViewAsType(source, R.id.ivThirdPic, "field 'ivThirdPic'", ImageView.class);
      target.llVideoLayout = finder.findRequiredViewAsType(source, R.id.llVideoLayout, "field 'llVideoLayout'", LinearLayout.class);
      target.rlVideoTobLayout = finder.findRequiredViewAsType(source, R.id.rlVideoTobLayout, "field 'rlVideoTobLayout'", RelativeLayout.class);
      target.tvVideoNewsTitle = finder.findRequiredViewAsType(source, R.id.tvVideoNewsTitle, "field 'tvVideoNewsTitle'", TextView.class);
      target.tvVideoNewsReportNums = finder.findRequiredViewAsType(source, R.id.tvVideoNewsReportNums, "field 'tvVideoNewsReportNums'", TextView.class);
      target.ivVideoHotTag = finder.findRequiredViewAsType(source, R.id.ivVideoHotTag, "field 'ivVideoHotTag'", ImageView.class);
      target.ivVideoLiveTag = finder.findRequiredViewAsType(source, R.id.ivVideoLiveTag, "field 'ivVideoLiveTag'", ImageView.class);
      target.ivVideoVideoTag = finder.findRequiredViewAsType(source, R.id.ivVideoVideoTag, "field 'ivVideoVideoTag'", ImageView.class);
      target.rlVideoLayout = finder.findRequiredViewAsType(source, R.id.rlVideoLayout, "field 'rlVideoLayout'", RelativeLayout.class);
      // The layout must declare this id with the JCVideoPlayerStandard class, or the typed lookup
      // fails.
      target.jCVideoPlayerStandard = finder.findRequiredViewAsType(source, R.id.jCVideoPlayerStandard, "field 'jCVideoPlayerStandard'", JCVideoPlayerStandard.class);
      target.rlCenterLayout = finder.findRequiredViewAsType(source, R.id.rlCenterLayout, "field 'rlCenterLayout'", RelativeLayout.class);
      // Likewise this id must be a CircleImageView in the layout.
      target.circleImageView = finder.findRequiredViewAsType(source, R.id.circleImageView, "field 'circleImageView'", CircleImageView.class);
      target.tvNewsIntro = finder.findRequiredViewAsType(source, R.id.tvNewsIntro, "field 'tvNewsIntro'", TextView.class);
      target.rlBottomLayout = finder.findRequiredViewAsType(source, R.id.rlBottomLayout, "field 'rlBottomLayout'", RelativeLayout.class);
      target.tvNewsUserName = finder.findRequiredViewAsType(source, R.id.tvNewsUserName, "field 'tvNewsUserName'", TextView.class);
      target.tvNewsTime = finder.findRequiredViewAsType(source, R.id.tvNewsTime, "field 'tvNewsTime'", TextView.class);
    }

    @Override
    public void unbind() {
      // A local copy lets the null check and the clearing below work on one reference.
      T target = this.target;
      // A second unbind on the same object throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Each field is nulled so the holder no longer points at any view of the row, in the same
      // order the constructor filled them.
      target.llSingleLayout = null;
      target.rlSingleTopLayout = null;
      target.ivSingleNewsPic = null;
      target.tvSingleNewsTitle = null;
      target.tvSingleNewsReportNums = null;
      target.ivDraftHotTag = null;
      target.ivSingleHotTag = null;
      target.ivDraftTag = null;
      target.ivSingleLiveTag = null;
      target.ivSingleVideoTag = null;
      target.tvDraftTime = null;
      target.llMultiLayout = null;
      target.rlMultiTobLayout = null;
      target.tvMultiNewsTitle = null;
      target.tvMultiNewsReportNums = null;
      target.ivMultiHotTag = null;
      target.ivMultiLiveTag = null;
      target.ivMultiVideoTag = null;
      target.llMultiPicLayout = null;
      target.ivFirstPic = null;
      target.ivSecondPic = null;
      target.ivThirdPic = null;
      target.llVideoLayout = null;
      target.rlVideoTobLayout = null;
      target.tvVideoNewsTitle = null;
      target.tvVideoNewsReportNums = null;
      target.ivVideoHotTag = null;
      target.ivVideoLiveTag = null;
      target.ivVideoVideoTag = null;
      target.rlVideoLayout = null;
      target.jCVideoPlayerStandard = null;
      target.rlCenterLayout = null;
      target.circleImageView = null;
      target.tvNewsIntro = null;
      target.rlBottomLayout = null;
      target.tvNewsUserName = null;
      target.tvNewsTime = null;

      // Cleared last, so the check above rejects any later call.
      this.target = null;
    }
  }
}
