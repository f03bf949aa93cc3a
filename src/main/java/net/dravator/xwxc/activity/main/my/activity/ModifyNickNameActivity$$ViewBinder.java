/*
 * Binds the nickname editor's back button, title, right-hand save label and text field onto a
 * ModifyNickNameActivity. bind reaches ModifyNickNameUnbinder through createUnbinder. Its
 * constructor finds each required view by id and gives the back button and tvRight debounced click
 * listeners that call close and save. unbind nulls the four fields, detaches both listeners
 * through the view references it kept, and throws if it is called a second time.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

public class ModifyNickNameActivity$$ViewBinder<T extends ModifyNickNameActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }
  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new ModifyNickNameUnbinder<>(target, finder, source);
  }

  protected static class ModifyNickNameUnbinder<T extends net.dravator.xwxc.activity.main.my.activity.ModifyNickNameActivity> implements Unbinder {
    protected T target;

    private View ivBackView;

    /**
     * Reference to tvRight kept so its save listener can be removed in unbind after the target
     * field is nulled.
     */
    private View tvRightView;

    protected ModifyNickNameUnbinder(final T target, Finder finder, Object source) {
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
      view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'save'");
      target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
      tvRightView = view;
      // Clicks on tvRight pass through DebouncingOnClickListener before reaching save on the
      // activity.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.save();
        }
      });
      target.etModify = finder.findRequiredViewAsType(source, R.id.etModify, "field 'etModify'", EditText.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeat unbind is rejected here, because the first call nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.etModify = null;

      ivBackView.setOnClickListener(null);
      ivBackView = null;
      tvRightView.setOnClickListener(null);
      tvRightView = null;

      this.target = null;
    }
  }
}
