/*
 * Binds the seven view fields of a ReportDetailActivityAdapter.ViewHolder to views found by id
 * under a source object, and nulls them again on unbind. bind casts the target and hands it to
 * createUnbinder, whose unbinder runs every lookup in its constructor, so the fields are set as
 * soon as bind returns. Each lookup goes through findRequiredViewAsType with a description of the
 * field, which names the field when the view is missing or has another type.
 */
package net.dravator.xwxc.activity.main.hot.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.widget.AutoHeightListView;

public class ReportDetailActivityAdapter$ViewHolder$$ViewBinder<T extends ReportDetailActivityAdapter.ViewHolder> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (T) target, source);
  }

  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new ReportDetailViewHolderUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target only so unbind can null its fields.
   */
  protected static class ReportDetailViewHolderUnbinder<T extends ReportDetailActivityAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected ReportDetailViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.circleImageViewCommentUserIcon = finder.findRequiredViewAsType(source, R.id.circleImageViewCommentUserIcon, "field 'circleImageViewCommentUserIcon'", CircleImageView.class);
      target.tvCommentUser = finder.findRequiredViewAsType(source, R.id.tvCommentUser, "field 'tvCommentUser'", TextView.class);
      target.tvReplay = finder.findRequiredViewAsType(source, R.id.tvReplay, "field 'tvReplay'", TextView.class);
      target.tvCommentTime = finder.findRequiredViewAsType(source, R.id.tvCommentTime, "field 'tvCommentTime'", TextView.class);
      target.tvCommentContent = finder.findRequiredViewAsType(source, R.id.tvCommentContent, "field 'tvCommentContent'", TextView.class);
      target.lvReply = finder.findRequiredViewAsType(source, R.id.lvReply, "field 'lvReply'", AutoHeightListView.class);
      target.tvMore = finder.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.circleImageViewCommentUserIcon = null;
      target.tvCommentUser = null;
      target.tvReplay = null;
      target.tvCommentTime = null;
      target.tvCommentContent = null;
      target.lvReply = null;
      target.tvMore = null;

      // Drops the holder, so this unbinder no longer keeps it reachable.
      this.target = null;
    }
  }
}
