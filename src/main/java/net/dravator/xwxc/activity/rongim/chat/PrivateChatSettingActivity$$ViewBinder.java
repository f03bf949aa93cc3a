/*
 * Connects the chat settings screen's layout views to its fields and click handlers, and later
 * disconnects them. bind passes through createBinder to an unbinder whose constructor does every
 * lookup at once: it finds each view by id, casts it, stores it on the target, and wires the back
 * arrow and the profile row to close and skipPersonOrActivity. The unbinder keeps those two
 * clickable views so unbind can remove their listeners. unbind works only once.
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.kyleduo.switchbutton.SwitchButton;

import de.hdodenhof.circleimageview.CircleImageView;

import net.dravator.xwxc.activity.R;

public class PrivateChatSettingActivity$$ViewBinder<T extends net.dravator.xwxc.activity.rongim.chat.PrivateChatSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return createBinder(finder, target, source);
  }

  /**
   * Kept separate from bind so a subclass can return a different unbinder; bind always goes
   * through here.
   */
  public Unbinder createBinder(Finder finder, T target, Object source) {
    return new PrivateChatViewUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target until unbind, plus the clicked views whose listeners it must clear.
   */
  protected static class PrivateChatViewUnbinder<T extends PrivateChatSettingActivity> implements Unbinder {
    protected T target;

    private View ivBackView;

    private View rlPrivateInfoView;

    protected PrivateChatViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup fails at bind time if the layout lacks the id; the description string
      // names the field and method in that failure.
      view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
      target.ivBack = (ImageView) finder.castView(view, R.id.ivBack, "field 'ivBack'");
      // Kept because unbind nulls target.ivBack before it detaches the listener, so the target
      // field can't be used for that.
      ivBackView = view;
      // The debouncing listener drops taps that arrive in quick succession before it calls the
      // target.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.close();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.rlPrivateInfoLayout, "field 'rlPrivateInfoLayout' and method 'skipPersonOrActivity'");
      target.rlPrivateInfoLayout = (RelativeLayout) finder.castView(view, R.id.rlPrivateInfoLayout, "field 'rlPrivateInfoLayout'");
      rlPrivateInfoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.skipPersonOrActivity();
        }
      });
      target.circleImageView = finder.findRequiredViewAsType(source, R.id.circleImageView, "field 'circleImageView'", CircleImageView.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
      target.tvSign = finder.findRequiredViewAsType(source, R.id.tvSign, "field 'tvSign'", TextView.class);
      target.sbDisturb = finder.findRequiredViewAsType(source, R.id.sbDisturb, "field 'sbDisturb'", SwitchButton.class);
      target.sbToTop = finder.findRequiredViewAsType(source, R.id.sbToTop, "field 'sbToTop'", SwitchButton.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitle = null;
      target.rlPrivateInfoLayout = null;
      target.circleImageView = null;
      target.tvName = null;
      target.tvSign = null;
      target.sbDisturb = null;
      target.sbToTop = null;

      // Listeners come off the kept views because the target's own fields were cleared above.
      ivBackView.setOnClickListener(null);
      ivBackView = null;
      rlPrivateInfoView.setOnClickListener(null);
      rlPrivateInfoView = null;

      this.target = null;
    }
  }
}
