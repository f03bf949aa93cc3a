/*
 * Binds GroupDetailActivity's layout views to its fields and wires five clickable views to its
 * handler methods, then undoes all of that when unbind is called. bind forwards to createUnbinder,
 * which builds a ViewBinding; its constructor does every lookup against the given source through
 * the Finder. The returned Unbinder keeps its own references to the clickable views so unbind can
 * detach their listeners after the activity's fields are nulled.
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.kyleduo.switchbutton.SwitchButton;

import net.dravator.xwxc.activity.R;

public class GroupDetailActivity$$ViewBinder<T extends net.dravator.xwxc.activity.rongim.chat.GroupDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * bind forwards here unchanged; the returned Unbinder holds every reference needed to release
   * these bindings later.
   */
  public Unbinder createUnbinder(final Finder finder, final T target,
      Object source) {
    return new ViewBinding<>(target, finder, source);
  }

  protected static class ViewBinding<T extends net.dravator.xwxc.activity.rongim.chat.GroupDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, and that null state is what the repeat-unbind check
     * relies on.
     */
    protected T target;

    /**
     * The five clickable views are held here as well as in target's fields because unbind nulls
     * target's fields first and still needs these views to remove their listeners.
     */
    private View backView;

    private View sceneTitleView;

    private View membersLayoutView;

    private View exitOrDeleteView;

    private View applyJoinView;

    protected ViewBinding(final T target, final Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails if R.id.ivBack is not in source, and the description string names
      // the field and the method in that failure; castView then casts the view to the field's
      // declared type.
      view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
      target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
      backView = view;
      // DebouncingOnClickListener drops a second click that arrives before the first one has been
      // handled, so a quick double tap calls close once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.close();
        }
      });
      // Views without a click handler are looked up and cast in one call.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      target.tvIntro = finder.findRequiredViewAsType(source, R.id.tvIntro, "field 'tvIntro'", TextView.class);
      view = finder.findRequiredView(source, R.id.rlSceneTitle, "field 'rlSceneTitle' and method 'skipSceneDetailActivity'");
      target.rlSceneTitle = finder.castView(view, R.id.rlSceneTitle, "field 'rlSceneTitle'");
      sceneTitleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.skipSceneDetailActivity();
        }
      });
      target.tvSceneTitle = finder.findRequiredViewAsType(source, R.id.tvSceneTitle, "field 'tvSceneTitle'", TextView.class);
      target.tvGroupName = finder.findRequiredViewAsType(source, R.id.tvGroupName, "field 'tvGroupName'", TextView.class);
      view = finder.findRequiredView(source, R.id.rlMembersLayout, "field 'rlMembersLayout' and method 'skipGroupMemberActivity'");
      target.rlMembersLayout = finder.castView(view, R.id.rlMembersLayout, "field 'rlMembersLayout'");
      membersLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.skipGroupMemberActivity();
        }
      });
      target.gvMembers = finder.findRequiredViewAsType(source, R.id.gvMembers, "field 'gvMembers'", GridView.class);
      target.llMessageAntTopLayout = finder.findRequiredViewAsType(source, R.id.llMessageAntTopLayout, "field 'llMessageAntTopLayout'", LinearLayout.class);
      target.sbDisturb = finder.findRequiredViewAsType(source, R.id.sbDisturb, "field 'sbDisturb'", SwitchButton.class);
      target.sbToTop = finder.findRequiredViewAsType(source, R.id.sbToTop, "field 'sbToTop'", SwitchButton.class);
      // Same look up, cast, store and listen sequence as for ivBack; the activity's handler
      // decides between dissolving and quitting from the button's text.
      view = finder.findRequiredView(source, R.id.tvExitOrDelete, "field 'tvExitOrDelete' and method 'exitOrDelteGroup'");
      target.tvExitOrDelete = finder.castView(view, R.id.tvExitOrDelete, "field 'tvExitOrDelete'");
      exitOrDeleteView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.exitOrDelteGroup();
        }
      });
      view = finder.findRequiredView(source, R.id.tvApplyJoin, "field 'tvApplyJoin' and method 'appJoinGroup'");
      target.tvApplyJoin = finder.castView(view, R.id.tvApplyJoin, "field 'tvApplyJoin'");
      applyJoinView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.appJoinGroup();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails here instead of touching views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields stops the activity from holding its views after unbinding.
      target.ivBack = null;
      target.tvTitle = null;
      target.tvIntro = null;
      target.rlSceneTitle = null;
      target.tvSceneTitle = null;
      target.tvGroupName = null;
      target.rlMembersLayout = null;
      target.gvMembers = null;
      target.llMessageAntTopLayout = null;
      target.sbDisturb = null;
      target.sbToTop = null;
      target.tvExitOrDelete = null;
      target.tvApplyJoin = null;

      // Each listener captures target, so it is removed from its view before the view reference is
      // dropped; otherwise the view would keep the activity reachable.
      backView.setOnClickListener(null);
      backView = null;
      sceneTitleView.setOnClickListener(null);
      sceneTitleView = null;
      membersLayoutView.setOnClickListener(null);
      membersLayoutView = null;
      exitOrDeleteView.setOnClickListener(null);
      exitOrDeleteView = null;
      applyJoinView.setOnClickListener(null);
      applyJoinView = null;

      // Cleared last, so the check above rejects any later call.
      this.target = null;
    }
  }
}
