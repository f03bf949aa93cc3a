/*
 * Binds CommentActivity's views by id into its fields and wires ivBack to close and tvRight to
 * commit through debounced click listeners. bind creates an ActivityUnbinder whose constructor
 * does every lookup. unbind later clears those fields and listeners and can run only once.
 */
package net.dravator.xwxc.activity.main.hot.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

// Generated code from Butter Knife. Do not modify!
public class CommentActivity$$ViewBinder<T extends net.dravator.xwxc.activity.main.hot.activity.CommentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and both clickable views so unbind can detach their listeners.
   */
  protected static class ActivityUnbinder<T extends net.dravator.xwxc.activity.main.hot.activity.CommentActivity> implements Unbinder {
    protected T target;

    private View ivBackView;

    private View tvRightView;

    /**
     * findRequiredView and findRequiredViewAsType throw when an id is missing from the layout,
     * naming the field in the message. The target's fields must be visible from this package.
     */
    protected ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
      target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
      ivBackView = view;
      // The debouncing listener ignores further clicks until its posted re-enable runs on the main
      // thread, so a double tap calls close once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.close();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'commit'");
      target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
      tvRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.commit();
        }
      });
      target.etCommentContent = finder.findRequiredViewAsType(source, R.id.etCommentContent, "field 'etCommentContent'", EditText.class);
      target.tvHasNum = finder.findRequiredViewAsType(source, R.id.tvHasNum, "field 'tvHasNum'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.etCommentContent = null;
      target.tvHasNum = null;

      ivBackView.setOnClickListener(null);
      ivBackView = null;
      tvRightView.setOnClickListener(null);
      tvRightView = null;

      this.target = null;
    }
  }
}
