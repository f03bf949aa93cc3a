/*
 * Fills the twelve view fields of a DraftFragmentAdapter.ViewHold from an inflated row and later
 * clears them. bind passes straight to createUnbinder. The ViewHoldUnbinder that createUnbinder
 * returns does every lookup in its constructor and keeps the holder, so unbind can null the same
 * fields. The lookup list and the clearing list name the same twelve fields, so a field added to
 * ViewHold needs a line in both.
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

public class DraftFragmentAdapter$ViewHold$$ViewBinder<T extends DraftFragmentAdapter.ViewHold> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * Kept apart from bind so that a subclass can return another Unbinder; the one built here has
   * already bound every field by the time it is returned.
   */
  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new ViewHoldUnbinder<>(target, finder, source);
  }

  protected static class ViewHoldUnbinder<T extends DraftFragmentAdapter.ViewHold> implements Unbinder {
    protected T target;

    protected ViewHoldUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: the Finder fails at bind time when the id is missing from source
      // or the view is not of the given class, and the quoted field name goes into that error.
      target.tvReportContent = finder.findRequiredViewAsType(source, R.id.tvReportContent, "field 'tvReportContent'", TextView.class);
      target.rlReportKindsLayout = finder.findRequiredViewAsType(source, R.id.rlReportKindsLayout, "field 'rlReportKindsLayout'", RelativeLayout.class);
      target.llMultiLayout = finder.findRequiredViewAsType(source, R.id.llMultiLayout, "field 'llMultiLayout'", LinearLayout.class);
      target.ivImageUrl1 = finder.findRequiredViewAsType(source, R.id.ivImageUrl1, "field 'ivImageUrl1'", ImageView.class);
      target.ivImageUrl2 = finder.findRequiredViewAsType(source, R.id.ivImageUrl2, "field 'ivImageUrl2'", ImageView.class);
      target.ivImageUrl3 = finder.findRequiredViewAsType(source, R.id.ivImageUrl3, "field 'ivImageUrl3'", ImageView.class);
      target.llVideoLayout = finder.findRequiredViewAsType(source, R.id.llVideoLayout, "field 'llVideoLayout'", LinearLayout.class);
      target.jCVideoPlayerStandard = finder.findRequiredViewAsType(source, R.id.jCVideoPlayerStandard, "field 'jCVideoPlayerStandard'", JCVideoPlayerStandard.class);
      target.rlSceneTitleLayout = finder.findRequiredViewAsType(source, R.id.rlSceneTitleLayout, "field 'rlSceneTitleLayout'", RelativeLayout.class);
      target.tvSceneTitle = finder.findRequiredViewAsType(source, R.id.tvSceneTitle, "field 'tvSceneTitle'", TextView.class);
      target.llDelete = finder.findRequiredViewAsType(source, R.id.llDelete, "field 'llDelete'", LinearLayout.class);
      target.llEdit = finder.findRequiredViewAsType(source, R.id.llEdit, "field 'llEdit'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvReportContent = null;
      target.rlReportKindsLayout = null;
      target.llMultiLayout = null;
      target.ivImageUrl1 = null;
      target.ivImageUrl2 = null;
      target.ivImageUrl3 = null;
      target.llVideoLayout = null;
      target.jCVideoPlayerStandard = null;
      target.rlSceneTitleLayout = null;
      target.tvSceneTitle = null;
      target.llDelete = null;
      target.llEdit = null;

      // Dropping the holder releases it and arms the check above.
      this.target = null;
    }
  }
}
