/*
 * Binds the thirteen view fields of a CheckingFragmentAdapter.ViewHold from a source view by id,
 * and clears them again. bind hands off to createUnbinder, and the ViewUnbinder constructor does
 * every lookup as it is built. The returned Unbinder is the handle that later releases the views,
 * and it can do so once.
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

public class CheckingFragmentAdapter$ViewHold$$ViewBinder<T extends CheckingFragmentAdapter.ViewHold> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // bind does no work itself. createUnbinder is public and not final, so a subclass can change
    // what bind returns.
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target from construction until unbind. A null target is the sign that the bindings
   * were already cleared.
   */
  protected static class ViewUnbinder<T extends CheckingFragmentAdapter.ViewHold> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup searches the source for the id and expects the given view type. The quoted
      // field name is used in the error when the id is missing or has another type, so a bad
      // layout fails here instead of at first use.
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
      target.rlSceneTitleLayout = finder.findRequiredViewAsType(source, R.id.rlSceneTitleLayout, "field 'rlSceneTitleLayout'", RelativeLayout.class);
      target.tvSceneTitle = finder.findRequiredViewAsType(source, R.id.tvSceneTitle, "field 'tvSceneTitle'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one nulls the target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Every field set in the constructor is nulled, so the holder no longer references the row's
      // views.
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
      target.rlSceneTitleLayout = null;
      target.tvSceneTitle = null;

      this.target = null;
    }
  }
}
