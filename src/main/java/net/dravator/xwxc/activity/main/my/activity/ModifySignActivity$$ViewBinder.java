/*
 * Binds the signature-editing screen's views and click handlers by id, and undoes that binding on
 * request. bind hands off to createBinding, which builds a ViewBinding; its constructor looks up
 * each required view, stores it in the target's field, and attaches debounced click listeners. The
 * back icon calls close and the right-hand label calls save. The binding keeps those two clickable
 * views so that unbind can detach their listeners. unbind clears the target's fields, then the
 * listeners, then its own target reference.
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

public class ModifySignActivity$$ViewBinder<T extends ModifySignActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return createBinding(finder, target, source);
  }

  /**
   * Each call builds a new ViewBinding, so every binding owns its own listener references.
   */
  public Unbinder createBinding(Finder finder, final T target, Object source) {
    return new ViewBinding<T>(target, finder, source);
  }

  protected static class ViewBinding<T extends ModifySignActivity> implements Unbinder {
    private View ivBackView;

    private View tvRightView;

    protected T target;

    protected ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string names both the field and the handler method, so a failed lookup
      // says which binding needed the view.
      view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
      target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
      ivBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.close();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'save'");
      target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
      tvRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.save();
        }
      });
      target.etSignContent = finder.findRequiredViewAsType(source, R.id.etSignContent, "field 'etSignContent'", EditText.class);
      target.tvHasNum = finder.findRequiredViewAsType(source, R.id.tvHasNum, "field 'tvHasNum'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of the first unbind, so a second call throws here instead of
      // touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.etSignContent = null;
      target.tvHasNum = null;

      // The listeners are detached so the views stop calling close or save on an activity whose
      // fields are already null.
      ivBackView.setOnClickListener(null);
      ivBackView = null;
      tvRightView.setOnClickListener(null);
      tvRightView = null;

      this.target = null;
    }
  }
}
