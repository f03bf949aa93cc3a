/*
 * Connects a CityActivityAdapter.ViewHolderIndex to its section-letter TextView. bind returns an
 * unbinder that looks up tvIndex immediately and can release it once.
 */
package net.dravator.xwxc.activity.main.my.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

public class CityActivityAdapter$ViewHolderIndex$$ViewBinder<T extends CityActivityAdapter.ViewHolderIndex> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new CityActivityAdapter$ViewHolderIndex$$ViewBinder.ViewHolderIndexUnbinder<>(target, finder, source);
  }

  protected static class ViewHolderIndexUnbinder<T extends CityActivityAdapter.ViewHolderIndex> implements Unbinder {
    protected T target;

    protected ViewHolderIndexUnbinder(T target, Finder finder, Object source) {
      this.target = target;


      // The lookup runs in the constructor, so the holder's field is set as soon as bind returns.
      // The string only labels the error raised when the view is missing or has the wrong type.
      target.tvIndex = finder.findRequiredViewAsType(source, R.id.tvIndex, "field 'tvIndex'", TextView.class);
    }


    @Override
    public void unbind() {
      // Guards against unbinding twice, since target is cleared below after the first call.
      if(target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvIndex = null;

      target = null;
    }
  }
}
