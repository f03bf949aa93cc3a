/*
 * Looks up every view field of Personal2Activity by resource id and attaches click handlers that
 * forward to the activity's methods, then undoes all of it on unbind. bind creates an
 * ActivityUnbinder whose constructor performs every lookup in one pass; each lookup uses a
 * findRequired call, so a layout missing any of these ids fails there instead of leaving a null
 * field. The unbinder keeps its own references to the ten clickable views, because unbind nulls
 * the activity's fields first and still needs those views to detach their listeners. unbind may
 * run once per bind; a second call throws.
 */
package net.dravator.xwxc.activity.main.my.personal;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.widget.scrollable.ScrollableLayout;

/**
 * Binder for Personal2Activity or a subclass of it; it keeps no state itself, and each bind call
 * yields a separate unbinder.
 */
public class Personal2Activity$$ViewBinder<T extends net.dravator.xwxc.activity.main.my.personal.Personal2Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding work happens inside the ActivityUnbinder constructor, so the returned object
    // already holds live bindings.
    return new net.dravator.xwxc.activity.main.my.personal.Personal2Activity$$ViewBinder.ActivityUnbinder<>(target, finder, source);
  }

  /**
   * Owns one binding session: the target plus the views that received click listeners, kept so
   * unbind can clear them.
   */
  protected static class ActivityUnbinder<T extends net.dravator.xwxc.activity.main.my.personal.Personal2Activity> implements Unbinder {
    /**
     * The ten View fields below are private copies of the clickable views; they remain valid after
     * the target's own fields are set to null in unbind.
     */
    private View ivBackFinalView;

    private View ivRightFinalView;

    private View ivBackView;

    private View ivRightView;

    private View ivBackgroundView;

    private View userIconView;

    private View tvReportView;

    private View tvDraftView;

    private View tvCheckingView;

    private View tvCheckFalseView;

    /**
     * Non-null while bound; unbind sets it to null, and that null is what the guard at the start
     * of unbind checks.
     */
    protected T target;

    protected ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Fields with no click handler are found and cast in one findRequiredViewAsType call; the
      // quoted description is only used in the error message if the id is absent.
      target.rlTitleLayoutFinal = finder.findRequiredViewAsType(source, R.id.rlTitleLayoutFinal, "field 'rlTitleLayoutFinal'", RelativeLayout.class);
      // Views with both a field and a handler are fetched as plain Views first, so the same
      // instance is cast into the field, kept for unbind and given the listener.
      view = finder.findRequiredView(source, R.id.ivBackFinal, "field 'ivBackFinal' and method 'close'");
      target.ivBackFinal = finder.castView(view, R.id.ivBackFinal, "field 'ivBackFinal'");
      ivBackFinalView = view;
      // The debouncing listener ignores a click that arrives while an earlier one is still being
      // handled, and otherwise calls the activity method.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.close();
        }
      });
      target.tvTitleFinal = finder.findRequiredViewAsType(source, R.id.tvTitleFinal, "field 'tvTitleFinal'", TextView.class);
      view = finder.findRequiredView(source, R.id.ivRightFinal, "field 'ivRightFinal' and method 'skipSettingActivity'");
      target.ivRightFinal = finder.castView(view, R.id.ivRightFinal, "field 'ivRightFinal'");
      ivRightFinalView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.skipSettingActivity();
        }
      });
      target.flTitleLayout = finder.findRequiredViewAsType(source, R.id.flTitleLayout, "field 'flTitleLayout'", FrameLayout.class);
      // ivBack and ivBackFinal both lead to close(), one in each title bar, so back works
      // whichever bar is visible.
      view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
      target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
      ivBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.close();
        }
      });
      // ivRight, like ivRightFinal, opens the settings screen through skipSettingActivity.
      view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'skipSettingActivity'");
      target.ivRight = finder.castView(view, R.id.ivRight, "field 'ivRight'");
      ivRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.skipSettingActivity();
        }
      });
      target.scrollableLayout = finder.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'scrollableLayout'", ScrollableLayout.class);
      target.rlScroll = finder.findRequiredViewAsType(source, R.id.rlScroll, "field 'rlScroll'", RelativeLayout.class);
      view = finder.findRequiredView(source, R.id.ivBackground, "field 'ivBackground' and method 'updateBackImage'");
      target.ivBackground = finder.castView(view, R.id.ivBackground, "field 'ivBackground'");
      ivBackgroundView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.updateBackImage();
        }
      });
      // The kept reference is named userIconView although the target field is
      // circleImageViewUserIcon; unbind clears it under this name.
      view = finder.findRequiredView(source, R.id.circleImageViewUserIcon, "field 'circleImageViewUserIcon' and method 'updateUserIcon'");
      target.circleImageViewUserIcon = finder.castView(view, R.id.circleImageViewUserIcon, "field 'circleImageViewUserIcon'");
      userIconView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.updateUserIcon();
        }
      });
      target.tvNickName = finder.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
      target.tvSign = finder.findRequiredViewAsType(source, R.id.tvSign, "field 'tvSign'", TextView.class);
      target.tvUserIdentify = finder.findRequiredViewAsType(source, R.id.tvUserIdentify, "field 'tvUserIdentify'", TextView.class);
      target.llCursorLayout = finder.findRequiredViewAsType(source, R.id.llCursorLayout, "field 'llCursorLayout'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.tvReport, "field 'tvReport' and method 'showReportFragment'");
      target.tvReport = finder.castView(view, R.id.tvReport, "field 'tvReport'");
      tvReportView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showReportFragment();
        }
      });
      view = finder.findRequiredView(source, R.id.tvDraft, "field 'tvDraft' and method 'showDraftFragment'");
      target.tvDraft = finder.castView(view, R.id.tvDraft, "field 'tvDraft'");
      tvDraftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showDraftFragment();
        }
      });
      view = finder.findRequiredView(source, R.id.tvChecking, "field 'tvChecking' and method 'showCheckingFragment'");
      target.tvChecking = finder.castView(view, R.id.tvChecking, "field 'tvChecking'");
      tvCheckingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showCheckingFragment();
        }
      });
      view = finder.findRequiredView(source, R.id.tvCheckFalse, "field 'tvCheckFalse' and method 'showCheckFalse'");
      target.tvCheckFalse = finder.castView(view, R.id.tvCheckFalse, "field 'tvCheckFalse'");
      tvCheckFalseView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showCheckFalse();
        }
      });
      target.ivCursor = finder.findRequiredViewAsType(source, R.id.ivCursor, "field 'ivCursor'", ImageView.class);
      // Last lookup; after the constructor returns, all 21 target fields hold views from source.
      target.noScrollViewPager = finder.findRequiredViewAsType(source, R.id.noScrollViewPager, "field 'noScrollViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
      // Copied to a local so the null check and the clearing below act on the same value.
      T target = this.target;
      // A second unbind, or one after the target was already released, ends here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Setting the activity's 21 view fields to null releases its hold on the view tree.
      target.rlTitleLayoutFinal = null;
      target.ivBackFinal = null;
      target.tvTitleFinal = null;
      target.ivRightFinal = null;
      target.flTitleLayout = null;
      target.ivBack = null;
      target.ivRight = null;
      target.scrollableLayout = null;
      target.rlScroll = null;
      target.ivBackground = null;
      target.circleImageViewUserIcon = null;
      target.tvNickName = null;
      target.tvSign = null;
      target.tvUserIdentify = null;
      target.llCursorLayout = null;
      target.tvReport = null;
      target.tvDraft = null;
      target.tvChecking = null;
      target.tvCheckFalse = null;
      target.ivCursor = null;
      target.noScrollViewPager = null;

      // Each kept view has its listener removed before the reference is dropped; these were all
      // assigned in the constructor, so none is null here on a first unbind.
      ivBackFinalView.setOnClickListener(null);
      ivBackFinalView = null;
      ivRightFinalView.setOnClickListener(null);
      ivRightFinalView = null;
      ivBackView.setOnClickListener(null);
      ivBackView = null;
      ivRightView.setOnClickListener(null);
      ivRightView = null;
      ivBackgroundView.setOnClickListener(null);
      ivBackgroundView = null;
      userIconView.setOnClickListener(null);
      userIconView = null;
      tvReportView.setOnClickListener(null);
      tvReportView = null;
      tvDraftView.setOnClickListener(null);
      tvDraftView = null;
      tvCheckingView.setOnClickListener(null);
      tvCheckingView = null;
      tvCheckFalseView.setOnClickListener(null);
      tvCheckFalseView = null;

      // Marks this unbinder as spent, which arms the guard above.
      this.target = null;
    }
  }
}
