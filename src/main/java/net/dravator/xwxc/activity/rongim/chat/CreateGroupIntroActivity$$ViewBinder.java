/*
 * Connects CreateGroupIntroActivity's layout views to its fields and routes clicks on the back and
 * right-hand buttons to close() and sure(). bind delegates to CreateGroupIntroBinding, whose
 * constructor looks up the five views and attaches two listeners. unbind reverses this and may be
 * called once only.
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

public class CreateGroupIntroActivity$$ViewBinder<T extends CreateGroupIntroActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned Unbinder is the only way to undo this binding.
    return new CreateGroupIntroActivity$$ViewBinder.CreateGroupIntroBinding<>(target, finder, source);
  }

  protected static class CreateGroupIntroBinding<T extends CreateGroupIntroActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the back button's listener after clearing the activity's field.
     */
    private View view2131558727;

    private View view2131559191;

    protected CreateGroupIntroBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A missing required id fails here with the description string instead of leaving a null
      // field.
      view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
      target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
      view2131558727 = view;
      // The debouncing listener drops a second click that arrives before the first is handled, so
      // close() is not run twice by a double tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.close();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'sure'");
      target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
      view2131559191 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.sure();
        }
      });
      // etIntroContent and tvHasNum get no listener; the activity attaches its own text watcher to
      // the edit field.
      target.etIntroContent = finder.findRequiredViewAsType(source, R.id.etIntroContent, "field 'etIntroContent'", EditText.class);
      target.tvHasNum = finder.findRequiredViewAsType(source, R.id.tvHasNum, "field 'tvHasNum'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeated unbind throws here because target was nulled by the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.etIntroContent = null;
      target.tvHasNum = null;

      // Detaching the listeners releases the anonymous listeners that capture target.
      view2131558727.setOnClickListener(null);
      view2131558727 = null;
      view2131559191.setOnClickListener(null);
      view2131559191 = null;

      this.target = null;
    }
  }
}
