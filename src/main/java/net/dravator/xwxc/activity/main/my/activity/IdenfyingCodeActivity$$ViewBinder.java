/*
 * Binds the views of IdenfyingCodeActivity's layout into its fields and wires four click handlers,
 * then undoes both on unbind. bind hands all the work to a ViewUnbinder, whose constructor
 * performs every lookup and listener assignment at once. The unbinder keeps the target and the
 * four clickable views so that unbind can null the fields and detach the listeners. unbind may run
 * only once, because a second call finds the target already null and throws.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

/**
 * Entry point that ButterKnife calls with the activity and the source to search; the returned
 * unbinder already holds every binding.
 */
public class IdenfyingCodeActivity$$ViewBinder<T extends IdenfyingCodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new IdenfyingCodeActivity$$ViewBinder.ViewUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the clickable views so that unbind can still reach them after the
   * activity's fields are cleared.
   */
  protected static class ViewUnbinder<T extends IdenfyingCodeActivity> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.ivBack because unbind nulls that field before it detaches this view's
     * listener.
     */
    private View viewIvBack;

    private View viewTvRepeatCode;

    private View viewTvNext;

    private View viewTvProtocol;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails if the id is absent from source, and the description string appears
      // in that error.
      view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
      target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
      viewIvBack = view;
      // DebouncingOnClickListener drops clicks that follow too closely after an earlier one, so a
      // quick double tap on back calls close once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.close();
        }
      });
      // Views without handlers are looked up and cast in one step, checked against the given
      // class.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      target.etPhone = finder.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
      target.ivClearPhone = finder.findRequiredViewAsType(source, R.id.ivClearPhone, "field 'ivClearPhone'", ImageView.class);
      target.etIdentifyCode = finder.findRequiredViewAsType(source, R.id.etIdentifyCode, "field 'etIdentifyCode'", EditText.class);
      view = finder.findRequiredView(source, R.id.tvRepeatCode, "field 'tvRepeatCode' and method 'getCode'");
      target.tvRepeatCode = finder.castView(view, R.id.tvRepeatCode, "field 'tvRepeatCode'");
      viewTvRepeatCode = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.getCode();
        }
      });
      view = finder.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'nextStep'");
      target.tvNext = finder.castView(view, R.id.tvNext, "field 'tvNext'");
      viewTvNext = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.nextStep();
        }
      });
      target.cbIsAgreeProtocol = finder.findRequiredViewAsType(source, R.id.cbIsAgreeProtocol, "field 'cbIsAgreeProtocol'", CheckBox.class);
      view = finder.findRequiredView(source, R.id.tvProtocol, "field 'tvProtocol' and method 'skipWebViewActivity'");
      target.tvProtocol = finder.castView(view, R.id.tvProtocol, "field 'tvProtocol'");
      viewTvProtocol = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.skipWebViewActivity();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and fails here rather than touching released
      // views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitle = null;
      target.etPhone = null;
      target.ivClearPhone = null;
      target.etIdentifyCode = null;
      target.tvRepeatCode = null;
      target.tvNext = null;
      target.cbIsAgreeProtocol = null;
      target.tvProtocol = null;

      // Listeners are removed through the stored views because the target fields were nulled
      // above. The anonymous listeners reference the activity, so leaving them attached would keep
      // it reachable from the views.
      viewIvBack.setOnClickListener(null);
      viewIvBack = null;
      viewTvRepeatCode.setOnClickListener(null);
      viewTvRepeatCode = null;
      viewTvNext.setOnClickListener(null);
      viewTvNext = null;
      viewTvProtocol.setOnClickListener(null);
      viewTvProtocol = null;

      // Clearing target last marks this unbinder as used.
      this.target = null;
    }
  }
}
