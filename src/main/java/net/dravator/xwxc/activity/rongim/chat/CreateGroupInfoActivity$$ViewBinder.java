/*
 * Connects CreateGroupInfoActivity's layout views to its fields and routes clicks on three of them
 * to its methods. bind hands all the work to CreateGroupInfoBinding, whose constructor looks up
 * each view, assigns it and attaches listeners. unbind then clears the activity's fields, detaches
 * those listeners and drops the target. A binding can be cleared only once.
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

public class CreateGroupInfoActivity$$ViewBinder<T extends CreateGroupInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned Unbinder is the only handle for undoing the lookups and listeners set up in the
    // constructor.
    return new CreateGroupInfoActivity$$ViewBinder.CreateGroupInfoBinding<>(target, finder, source);
  }

  protected static class CreateGroupInfoBinding<T extends CreateGroupInfoActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the ivBack view so unbind can remove its click listener after the activity's field has
     * been nulled.
     */
    private View view2131558727;

    private View view2131559191;

    private View view2131558670;

    protected CreateGroupInfoBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails with the description string when the layout lacks ivBack, so a
      // renamed id surfaces at bind time rather than as a later null.
      view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
      target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
      view2131558727 = view;
      // ButterKnife's debouncing listener drops a second click that arrives before the first is
      // handled, so a double tap runs close() once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.close();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'createGroup'");
      target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
      view2131559191 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.createGroup();
        }
      });
      view = finder.findRequiredView(source, R.id.rlIntroLayout, "field 'rlIntroLayout' and method 'skipCreateGroupIntroActivity'");
      target.rlIntroLayout = finder.castView(view, R.id.rlIntroLayout, "field 'rlIntroLayout'");
      view2131558670 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.skipCreateGroupIntroActivity();
        }
      });
      target.tvGroupIntro = finder.findRequiredViewAsType(source, R.id.tvGroupIntro, "field 'tvGroupIntro'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws instead of touching views that were already
      // released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.rlIntroLayout = null;
      target.tvGroupIntro = null;

      // Removing the listeners lets the views stop referencing the anonymous listeners, which
      // capture target.
      view2131558727.setOnClickListener(null);
      view2131558727 = null;
      view2131559191.setOnClickListener(null);
      view2131559191 = null;
      view2131558670.setOnClickListener(null);
      view2131558670 = null;

      this.target = null;
    }
  }
}
