/*
 * Fills the six view fields of a RankAdapter.ViewHolder from a ranking row and clears them again.
 * bind hands the work to an unbinder whose constructor looks up the rank number, avatar, nickname,
 * grade, score and status views. unbind sets all six back to null and then drops its target, so it
 * works only once.
 */
package net.dravator.xwxc.activity.main.my.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

import net.dravator.xwxc.activity.R;

public class RankAdapter$ViewHolder$$ViewBinder<T extends RankAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new RankAdapter$ViewHolder$$ViewBinder.RankViewHolderUnbinder<>(target, finder, source);
  }

  protected static class RankViewHolderUnbinder<T extends RankAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected RankViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required and typed, so the row layout must contain each id with a matching
      // view class or binding fails on the first row.
      target.tvRankNum = finder.findRequiredViewAsType(source, R.id.tvRankNum, "field 'tvRankNum'", TextView.class);
      target.circleImageViewUserIcon = finder.findRequiredViewAsType(source, R.id.circleImageViewUserIcon, "field 'circleImageViewUserIcon'", CircleImageView.class);
      target.tvNickName = finder.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
      target.tvRankGrade = finder.findRequiredViewAsType(source, R.id.tvRankGrade, "field 'tvRankGrade'", TextView.class);
      target.tvRankScore = finder.findRequiredViewAsType(source, R.id.tvRankScore, "field 'tvRankScore'", TextView.class);
      target.tvRankIsIn = finder.findRequiredViewAsType(source, R.id.tvRankIsIn, "field 'tvRankIsIn'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Calling unbind after the target has been cleared throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvRankNum = null;
      target.circleImageViewUserIcon = null;
      target.tvNickName = null;
      target.tvRankGrade = null;
      target.tvRankScore = null;
      target.tvRankIsIn = null;

      this.target = null;
    }
  }
}
