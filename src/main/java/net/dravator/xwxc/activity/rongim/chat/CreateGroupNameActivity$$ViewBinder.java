/*
 * Connects CreateGroupNameActivity's layout views to its fields and routes clicks on the back and
 * right-hand buttons to close() and next(). bind delegates to CreateGroupNameBinding, whose
 * constructor finds four views and attaches two listeners. unbind clears the fields, detaches the
 * listeners and drops the target, and throws if called twice.
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

public class CreateGroupNameActivity$$ViewBinder<T extends CreateGroupNameActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned Unbinder is the only handle for undoing these lookups and listeners.
    return new CreateGroupNameActivity$$ViewBinder.CreateGroupNameBinding<>(target, finder, source);
  }

  protected static class CreateGroupNameBinding<T extends CreateGroupNameActivity> implements Unbinder {
    protected T target;

    /**
     * Retained so unbind can remove the back button's listener.
     */
    private View view2131558727;

    private View view2131559191;

    protected CreateGroupNameBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Fails with the description string when the layout lacks ivBack, instead of leaving the
      // field null.
      view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
      target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
      view2131558727 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.close();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'next'");
      target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
      view2131559191 = view;
      // The debouncing listener keeps a double tap from calling next() twice and opening two info
      // screens.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.next();
        }
      });
      // The group name field gets no listener; its input is read only when next() runs.
      target.etGroupName = finder.findRequiredViewAsType(source, R.id.etGroupName, "field 'etGroupName'", EditText.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, since target is nulled at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.etGroupName = null;

      view2131558727.setOnClickListener(null);
      view2131558727 = null;
      view2131559191.setOnClickListener(null);
      view2131559191 = null;

      this.target = null;
    }
  }
}
