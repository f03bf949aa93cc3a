/*
 * Binds the five views of SignActivity's screen by id and type, with no click handlers, and nulls
 * them again on unbind. bind returns a SignViewUnbinder whose constructor performs the lookups.
 * unbind throws if the bindings were already cleared.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

public class SignActivity$$ViewBinder<T extends SignActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new SignViewUnbinder<>(target, finder, source);
  }

  protected static class SignViewUnbinder<T extends SignActivity> implements Unbinder {
    protected T target;

    protected SignViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required and typed, so a missing id or a view of another class fails at
      // bind time instead of leaving a null field.
      target.ivBack = finder.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      target.tvRight = finder.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
      target.etSignContent = finder.findRequiredViewAsType(source, R.id.etSignContent, "field 'etSignContent'", EditText.class);
      target.tvHasNum = finder.findRequiredViewAsType(source, R.id.tvHasNum, "field 'tvHasNum'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.etSignContent = null;
      target.tvHasNum = null;

      this.target = null;
    }
  }
}
