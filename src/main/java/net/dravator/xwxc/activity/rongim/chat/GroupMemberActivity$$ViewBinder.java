/*
 * Connects GroupMemberActivity's view fields and click handlers to the views found in a given
 * source, and undoes that wiring on unbind. bind only creates the unbinder, and the unbinder's
 * constructor does every lookup. Each lookup is required, and the description string passed with
 * it names the field or method in the error raised if the view is absent. Three views get
 * debouncing click listeners that forward to close, showSecondGuideLayout and showFullLayout. The
 * unbinder keeps those three views so unbind can detach their listeners, and unbind may run only
 * once per bind.
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.swipemenu.SwipeMenuListView;

public class GroupMemberActivity$$ViewBinder<T extends net.dravator.xwxc.activity.rongim.chat.GroupMemberActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new GroupMemberActivity$$ViewBinder.GroupMemberActivityUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target until unbind; a null target marks bindings that are already cleared.
   */
  protected static class GroupMemberActivityUnbinder<T extends net.dravator.xwxc.activity.rongim.chat.GroupMemberActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove this view's click listener, which captures the target.
     */
    private View backView;

    private View guideLayoutView;

    /**
     * The ivRight view has no field on the target, so this reference is the only handle unbind has
     * to it.
     */
    private View rightView;

    protected GroupMemberActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
      target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
      backView = view;
      // The debouncing listener lets repeated taps in quick succession trigger close only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.close();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      target.tvRight = finder.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
      target.loadMoreListView = finder.findRequiredViewAsType(source, R.id.loadMoreListView, "field 'loadMoreListView'", ListView.class);
      target.swipeMenuListView = finder.findRequiredViewAsType(source, R.id.swipeMenuListView, "field 'swipeMenuListView'", SwipeMenuListView.class);
      view = finder.findRequiredView(source, R.id.flDeleteGroupMemberLayout, "field 'flDeleteGroupMemberLayout' and method 'showSecondGuideLayout'");
      target.flDeleteGroupMemberLayout = finder.castView(view, R.id.flDeleteGroupMemberLayout, "field 'flDeleteGroupMemberLayout'");
      guideLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showSecondGuideLayout();
        }
      });
      // Looked up only to attach a click handler; nothing is assigned to the target.
      view = finder.findRequiredView(source, R.id.ivRight, "method 'showFullLayout'");
      rightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showFullLayout();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same instance fails here instead of touching nulled views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.loadMoreListView = null;
      target.swipeMenuListView = null;
      target.flDeleteGroupMemberLayout = null;

      // Listeners are cleared as well as fields, since each anonymous listener still references
      // the target.
      backView.setOnClickListener(null);
      backView = null;
      guideLayoutView.setOnClickListener(null);
      guideLayoutView = null;
      rightView.setOnClickListener(null);
      rightView = null;

      this.target = null;
    }
  }
}
