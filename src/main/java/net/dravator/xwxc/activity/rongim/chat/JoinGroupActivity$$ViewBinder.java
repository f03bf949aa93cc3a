/*
 * Binds JoinGroupActivity's header, input and counter views, and routes taps on ivBack to close
 * and taps on ivRight to applyJoinGroup. The constructor does every lookup and wires both
 * listeners. It keeps the two clickable views so that unbind can detach their listeners as well as
 * null the fields. A second unbind throws.
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

public class JoinGroupActivity$$ViewBinder<T extends JoinGroupActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends JoinGroupActivity> implements Unbinder {
    protected T target;

    private View ivBackView;

    private View ivRightView;

    protected ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // ivBack is both a field and a click target. It is found once as a plain View, cast for the
      // field, and kept so that its listener can be removed later.
      view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
      target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
      ivBackView = view;
      // DebouncingOnClickListener drops a second click that arrives before the main thread has run
      // again, so a quick double tap calls close only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.close();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      target.tvRight = finder.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
      target.etContent = finder.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
      target.tvHasNum = finder.findRequiredViewAsType(source, R.id.tvHasNum, "field 'tvHasNum'", TextView.class);
      // ivRight is needed only for its click, so the activity has no field for it and only the
      // View is kept here.
      view = finder.findRequiredView(source, R.id.ivRight, "method 'applyJoinGroup'");
      ivRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.applyJoinGroup();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.etContent = null;
      target.tvHasNum = null;

      // Removing the listeners stops a late click from calling into an activity whose view fields
      // are already null.
      ivBackView.setOnClickListener(null);
      ivBackView = null;
      ivRightView.setOnClickListener(null);
      ivRightView = null;

      this.target = null;
    }
  }
}
