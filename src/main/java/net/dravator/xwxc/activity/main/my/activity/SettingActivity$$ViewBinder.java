/*
 * Binds the settings screen's views into a SettingActivity and wires seven clickable views to that
 * activity's handler methods, then undoes this on unbind. bind passes the Finder, target and
 * source to SettingViewUnbinder. Its constructor looks up each required view by id and stores it
 * in the target's field. For each clickable view it also keeps its own reference and sets a
 * debouncing listener that calls the matching activity method. unbind nulls the target's fields,
 * detaches every listener through the kept references and clears target, so a second call fails.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.kyleduo.switchbutton.SwitchButton;

import net.dravator.xwxc.activity.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new SettingViewUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target plus one View reference per clickable view. The separate references are
   * needed because unbind nulls the target's fields before it removes the listeners.
   */
  protected static class SettingViewUnbinder<T extends SettingActivity> implements Unbinder {
    protected T target;

    private View ivBackView;

    private View rlAccountManagerView;

    private View rlMessagePushView;

    private View rlClearCacheView;

    private View rlAboutUsView;

    private View rlGoScoreView;

    private View rlCurrentVersionView;

    /**
     * Every lookup is a required one: if an id is absent from source, the Finder fails here rather
     * than leaving a null field. The layout must therefore contain every id listed below.
     */
    protected SettingViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // ivBack is fetched as a plain View first, because the same object is needed both for
      // castView into the typed field and for attaching the click listener.
      view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
      target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
      ivBackView = view;
      // ButterKnife's DebouncingOnClickListener ignores clicks that follow too quickly after
      // another such click, so a rapid double tap calls close() once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.close();
        }
      });
      // tvTitle has no click handler, so one typed lookup is enough and no extra View reference is
      // kept for unbind.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.rlAccountManager, "field 'rlAccountManager' and method 'skipAccountManagerActivity'");
      target.rlAccountManager = finder.castView(view, R.id.rlAccountManager, "field 'rlAccountManager'");
      rlAccountManagerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.skipAccountManagerActivity();
        }
      });
      // The switch gets no listener here; SettingActivity attaches its own check-change listener
      // in setupViews.
      target.switchButtonShowImage = finder.findRequiredViewAsType(source, R.id.switchButtonShowImage, "field 'switchButtonShowImage'", SwitchButton.class);
      view = finder.findRequiredView(source, R.id.rlMessagePush, "field 'rlMessagePush' and method 'skipMessagePushSettingActivity'");
      target.rlMessagePush = finder.castView(view, R.id.rlMessagePush, "field 'rlMessagePush'");
      rlMessagePushView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.skipMessagePushSettingActivity();
        }
      });
      view = finder.findRequiredView(source, R.id.rlClearCache, "field 'rlClearCache' and method 'clearCache'");
      target.rlClearCache = finder.castView(view, R.id.rlClearCache, "field 'rlClearCache'");
      rlClearCacheView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clearCache();
        }
      });
      target.tvCache = finder.findRequiredViewAsType(source, R.id.tvCache, "field 'tvCache'", TextView.class);
      view = finder.findRequiredView(source, R.id.rlAboutUs, "field 'rlAboutUs' and method 'skipHttpWeb'");
      target.rlAboutUs = finder.castView(view, R.id.rlAboutUs, "field 'rlAboutUs'");
      rlAboutUsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.skipHttpWeb();
        }
      });
      view = finder.findRequiredView(source, R.id.rlGoScore, "field 'rlGoScore' and method 'skipGoScoreActivity'");
      target.rlGoScore = finder.castView(view, R.id.rlGoScore, "field 'rlGoScore'");
      rlGoScoreView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.skipGoScoreActivity();
        }
      });
      view = finder.findRequiredView(source, R.id.rlCurrentVersion, "field 'rlCurrentVersion' and method 'checkUpdate'");
      target.rlCurrentVersion = finder.castView(view, R.id.rlCurrentVersion, "field 'rlCurrentVersion'");
      rlCurrentVersionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.checkUpdate();
        }
      });
      target.tvCurrentVersion = finder.findRequiredViewAsType(source, R.id.tvCurrentVersion, "field 'tvCurrentVersion'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The null check makes unbind one-shot. The last step sets this.target to null, so a
      // repeated call throws instead of touching stale fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitle = null;
      target.rlAccountManager = null;
      target.switchButtonShowImage = null;
      target.rlMessagePush = null;
      target.rlClearCache = null;
      target.tvCache = null;
      target.rlAboutUs = null;
      target.rlGoScore = null;
      target.rlCurrentVersion = null;
      target.tvCurrentVersion = null;

      // Listeners are removed through the saved references because the target fields were nulled
      // above. Clearing them also drops each anonymous listener's hold on target.
      ivBackView.setOnClickListener(null);
      ivBackView = null;
      rlAccountManagerView.setOnClickListener(null);
      rlAccountManagerView = null;
      rlMessagePushView.setOnClickListener(null);
      rlMessagePushView = null;
      rlClearCacheView.setOnClickListener(null);
      rlClearCacheView = null;
      rlAboutUsView.setOnClickListener(null);
      rlAboutUsView = null;
      rlGoScoreView.setOnClickListener(null);
      rlGoScoreView = null;
      rlCurrentVersionView.setOnClickListener(null);
      rlCurrentVersionView = null;

      this.target = null;
    }
  }
}
