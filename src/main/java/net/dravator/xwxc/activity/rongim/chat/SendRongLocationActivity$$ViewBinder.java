/*
 * Connects the location screen's layout views to its fields. The back arrow and the send label
 * become clickable and call close and sendLocation, while the title and the map view are only
 * assigned. bind passes through createBinder to an unbinder whose constructor does all lookups at
 * once and fails if a required id is missing. The unbinder remembers the two clickable views so
 * unbind can strip their listeners after clearing the target's fields; a second unbind throws.
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps2d.MapView;

import net.dravator.xwxc.activity.R;

public class SendRongLocationActivity$$ViewBinder<T extends SendRongLocationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return createBinder(finder, target, source);
  }

  public Unbinder createBinder(Finder finder, T target, Object source) {
    return new SendRongLocationViewUnbinder<>(target, finder, source);
  }

  protected static class SendRongLocationViewUnbinder<T extends SendRongLocationActivity> implements Unbinder {
    protected T target;

    private View ivBackView;

    private View tvRightView;

    protected SendRongLocationViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
      target.ivBack = (ImageView) finder.castView(view, R.id.ivBack, "field 'ivBack'");
      ivBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.close();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      // The send label is both a field and a click target, so its view is kept in tvRightView for
      // unbind.
      view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'sendLocation'");
      target.tvRight = (TextView) finder.castView(view, R.id.tvRight, "field 'tvRight'");
      tvRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.sendLocation();
        }
      });
      // The map view is only assigned here; the activity forwards its lifecycle calls itself.
      target.mapView = finder.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.mapView = null;

      ivBackView.setOnClickListener(null);
      ivBackView = null;
      tvRightView.setOnClickListener(null);
      tvRightView = null;

      this.target = null;
    }
  }
}
