/*
 * Connects RankActivity's layout to the activity. The ViewBinding constructor looks up each view
 * by id and stores it in the matching field on the target. It also attaches click listeners that
 * call close, skipPersonalActivity, rankRule and rankShare. bind only delegates to createUnbinder.
 * The returned ViewBinding keeps the target and the four clickable views, so unbind can later null
 * every field and detach every listener.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.widget.NoDataView;

public class RankActivity$$ViewBinder<T extends RankActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder $, final T target, Object source) {
    return new ViewBinding<>(target, $, source);
  }

  /**
   * Holds what unbind needs to undo: the target plus each view that got a listener. Those views
   * are kept separately because the rule and share icons have no field on the activity.
   */
  protected static class ViewBinding<T extends RankActivity> implements Unbinder {
    protected T target;

    private View userIconView;

    private View backView;

    private View rankRuleView;

    private View rankShareView;

    protected ViewBinding(final T target, Finder $, Object source) {
      this.target = target;

      View view;
      // The description string only names the field and method for the error raised when the view
      // is missing from the layout. The same View object is then reused for the cast and for the
      // listener.
      view = $.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
      target.ivBack = $.castView(view, R.id.ivBack, "field 'ivBack'");
      backView = view;
      // doClick forwards to the activity method on the final target captured here, so the click
      // always reaches the instance bound by this constructor.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.close();
        }
      });
      target.userRankLayout = $.findRequiredViewAsType(source, R.id.userRankLayout, "field 'userRankLayout'", RelativeLayout.class);
      target.tvRankNum = $.findRequiredViewAsType(source, R.id.tvRankNum, "field 'tvRankNum'", TextView.class);
      view = $.findRequiredView(source, R.id.circleImageViewUserIcon, "field 'circleImageViewUserIcon' and method 'skipPersonalActivity'");
      target.circleImageViewUserIcon = $.castView(view, R.id.circleImageViewUserIcon, "field 'circleImageViewUserIcon'");
      userIconView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.skipPersonalActivity();
        }
      });
      target.tvNickName = $.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
      target.tvRankGrade = $.findRequiredViewAsType(source, R.id.tvRankGrade, "field 'tvRankGrade'", TextView.class);
      target.tvRankScore = $.findRequiredViewAsType(source, R.id.tvRankScore, "field 'tvRankScore'", TextView.class);
      target.tvRankIsIn = $.findRequiredViewAsType(source, R.id.tvRankIsIn, "field 'tvRankIsIn'", TextView.class);
      target.lvRank = $.findRequiredViewAsType(source, R.id.lvRank, "field 'lvRank'", ListView.class);
      target.noDataView = $.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", NoDataView.class);
      // No field is assigned for this icon; only the listener is attached, and the view is kept in
      // rankRuleView so unbind can detach it.
      view = $.findRequiredView(source, R.id.ivRankRule, "method 'rankRule'");
      rankRuleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.rankRule();
        }
      });
      view = $.findRequiredView(source, R.id.ivRankShare, "method 'rankShare'");
      rankShareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.rankShare();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled at the end of unbind, so a second call fails here instead of touching
      // views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.userRankLayout = null;
      target.tvRankNum = null;
      target.circleImageViewUserIcon = null;
      target.tvNickName = null;
      target.tvRankGrade = null;
      target.tvRankScore = null;
      target.tvRankIsIn = null;
      target.lvRank = null;
      target.noDataView = null;

      // Listeners are removed before the references are dropped, so these views no longer call
      // back into the activity.
      backView.setOnClickListener(null);
      backView = null;
      userIconView.setOnClickListener(null);
      userIconView = null;
      rankRuleView.setOnClickListener(null);
      rankRuleView = null;
      rankShareView.setOnClickListener(null);
      rankShareView = null;

      this.target = null;
    }
  }
}
