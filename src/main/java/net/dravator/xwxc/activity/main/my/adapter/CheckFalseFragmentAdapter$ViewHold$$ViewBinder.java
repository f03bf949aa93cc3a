/*
 * Fills every view field of a CheckFalseFragmentAdapter.ViewHold by resource id and later clears
 * them. bind casts the target and passes it to bindHolder, and the ViewHoldUnbinder constructor
 * does all the lookups. The returned unbinder's unbind nulls the same fourteen fields and then
 * drops its own target, so each binding can be undone once.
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

public class CheckFalseFragmentAdapter$ViewHold$$ViewBinder<T extends CheckFalseFragmentAdapter.ViewHold> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // The cast is checked against ViewHold, the bound of T, so a target of any other class fails
    // here with ClassCastException.
    return bindHolder(finder, (T) target, source);
  }

  /** Binds the views of the given holder. */
  public Unbinder bindHolder(Finder finder, T target, Object source) {
    // All lookups run inside the constructor, so by the time this returns, every field of the
    // holder is set.
    return new ViewHoldUnbinder<T>(target, finder, source);
  }

  /** The unbinder for this generated class. */
  protected static class ViewHoldUnbinder<T extends CheckFalseFragmentAdapter.ViewHold> implements Unbinder {
    /**
     * A non-null target means the bindings are live; unbind sets it to null, and that is how a
     * repeated unbind is detected.
     */
    protected T target;

    protected ViewHoldUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: the finder raises an error that names the quoted field if the id
      // is missing from the row or the view is not of the given class.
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
      target.llDelete = finder.findRequiredViewAsType(source, R.id.llDelete, "field 'llDelete'", LinearLayout.class);
      target.rlSceneTitleLayout = finder.findRequiredViewAsType(source, R.id.rlSceneTitleLayout, "field 'rlSceneTitleLayout'", RelativeLayout.class);
      target.tvSceneTitle = finder.findRequiredViewAsType(source, R.id.tvSceneTitle, "field 'tvSceneTitle'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same unbinder throws here instead of silently clearing the fields
      // again.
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
      target.llDelete = null;
      target.rlSceneTitleLayout = null;
      target.tvSceneTitle = null;

      // This is cleared only after all fields are nulled, and it arms the guard above.
      this.target = null;
    }
  }
}
