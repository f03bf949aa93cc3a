/*
 * Binds the push-settings screen's back button, title and three SwitchButtons onto a
 * MessagePushSettingActivity, and undoes that in unbind. bind goes through createUnbinder to
 * MessagePushSettingUnbinder, whose constructor finds each required view by id. Only the back
 * button gets a debounced click listener, which calls close, so it is the one view the unbinder
 * keeps a reference to.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.kyleduo.switchbutton.SwitchButton;

import net.dravator.xwxc.activity.R;

public class MessagePushSettingActivity$$ViewBinder<T extends MessagePushSettingActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }
  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new MessagePushSettingUnbinder<>(target, finder, source);
  }

  protected static class MessagePushSettingUnbinder<T extends net.dravator.xwxc.activity.main.my.activity.MessagePushSettingActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener after target.ivBack has been cleared.
     */
    private View ivBackView;

    protected MessagePushSettingUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
      target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
      ivBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.close();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      // The switches get no listeners here; the activity attaches its own checked-change listeners
      // in initViews.
      target.sbChat = finder.findRequiredViewAsType(source, R.id.sbChat, "field 'sbChat'", SwitchButton.class);
      target.sbCollct = finder.findRequiredViewAsType(source, R.id.sbCollct, "field 'sbCollct'", SwitchButton.class);
      target.sbSystem = finder.findRequiredViewAsType(source, R.id.sbSystem, "field 'sbSystem'", SwitchButton.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws instead of touching references that were
      // already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitle = null;
      target.sbChat = null;
      target.sbCollct = null;
      target.sbSystem = null;

      ivBackView.setOnClickListener(null);
      ivBackView = null;

      // Cleared last so that any repeat call hits the check at the top.
      this.target = null;
    }
  }
}
