/*
 * Connects a CityActivityAdapter.ViewHolder to its city-name TextView. bind builds an unbinder
 * whose constructor does the lookup at once, and that unbinder later clears the field and its own
 * reference.
 */
package net.dravator.xwxc.activity.main.my.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

public class CityActivityAdapter$ViewHolder$$ViewBinder<T extends CityActivityAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new CityActivityAdapter$ViewHolder$$ViewBinder.ViewHolderUnbinder<>(target, finder, source);
  }

  protected static class ViewHolderUnbinder<T extends CityActivityAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected ViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;


      // findRequiredViewAsType fails instead of returning null when the id is absent or the view
      // is not a TextView. The description string names the field in that error.
      target.tvCityName = finder.findRequiredViewAsType(source, R.id.tvCityName, "field 'tvCityName'", TextView.class);
    }


    @Override
    public void unbind() {
      // target is nulled at the end of unbind, so a second call throws here rather than clearing
      // the field twice.
      if(target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvCityName = null;

      target = null;
    }
  }
}
