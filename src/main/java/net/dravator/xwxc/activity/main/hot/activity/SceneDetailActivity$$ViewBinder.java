/*
 * Connects the scene detail screen's layout to the activity's fields and click handlers, and later
 * undoes that link. bind hands off to createUnbinder. The ActivityUnbinder constructor finds each
 * view by id in source through the Finder and stores it on the activity. For each clickable view
 * it also installs a debouncing listener that calls the matching activity method. The returned
 * Unbinder keeps the activity and the clickable views. Its unbind may run only once; afterwards
 * the activity's view fields are null and those views have no click listener.
 */
package net.dravator.xwxc.activity.main.hot.activity;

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

/**
 * Generic over the activity type, so the same binder serves SceneDetailActivity and its
 * subclasses. The activity's bound fields must stay accessible from this package, because the
 * binder writes them directly.
 */
public class SceneDetailActivity$$ViewBinder<T extends net.dravator.xwxc.activity.main.hot.activity.SceneDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * Kept public and separate from bind, so a subclass can override it to return another Unbinder;
   * bind only forwards here.
   */
  public Unbinder createUnbinder(final Finder finder, final T target, Object source) {
    return new ActivityUnbinder<T>(target, finder, source);
  }

  /**
   * Holds the bound activity plus one reference per clickable view, so their listeners can be
   * detached later. Each bind call creates one instance.
   */
  protected static class ActivityUnbinder<T extends SceneDetailActivity> implements
      Unbinder {
    protected T target;

    /**
     * The clickable views are kept here, apart from the activity's fields, because unbind nulls
     * those fields first and still needs these views to clear their listeners.
     */
    private View backView;

    private View detailView;

    private View refreshView;

    private View collectView;

    private View shareView;

    private View tipOffView;

    private View userIconView;

    private View showMapView;

    private View sceneLiveView;

    private View watchAndChatView;

    private View firstGuideView;

    private View secondGuideView;

    /**
     * A required lookup fails when source lacks the id or the view has another type; the quoted
     * text names the field and method in that error. Plain views go through
     * findRequiredViewAsType. Each clickable view is fetched once with findRequiredView, cast into
     * its typed field, saved in this unbinder and then given a listener.
     */
    protected ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.rlTitleLayout = finder.findRequiredViewAsType(source, R.id.rlTitleLayout, "field 'rlTitleLayout'", RelativeLayout.class);
      // One lookup returns a plain View that serves both the typed activity field and the listener
      // registration below.
      view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
      target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
      backView = view;
      // The debouncing listener keeps a burst of taps from calling close repeatedly; doClick
      // forwards straight to the activity method.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.close();
        }
      });
      view = finder.findRequiredView(source, R.id.ivDetail, "field 'ivDetail' and method 'showDetail'");
      target.ivDetail = finder.castView(view, R.id.ivDetail, "field 'ivDetail'");
      detailView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.showDetail();
        }
      });
      view = finder.findRequiredView(source, R.id.ivRefresh, "field 'ivRefresh' and method 'refresh'");
      target.ivRefresh = finder.castView(view, R.id.ivRefresh, "field 'ivRefresh'");
      refreshView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.refresh();
        }
      });
      view = finder.findRequiredView(source, R.id.ivCollect, "field 'ivCollect' and method 'collect'");
      target.ivCollect = finder.castView(view, R.id.ivCollect, "field 'ivCollect'");
      collectView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.collect();
        }
      });
      view = finder.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'openSharePlatForm'");
      target.ivShare = finder.castView(view, R.id.ivShare, "field 'ivShare'");
      shareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.openSharePlatForm();
        }
      });
      // Views without click handlers are bound between the clickable ones. Each lookup is
      // independent, so this order has no effect on behaviour.
      target.tvSceneTitle = finder.findRequiredViewAsType(source, R.id.tvSceneTitle, "field 'tvSceneTitle'", TextView.class);
      target.llExpandLayout = finder.findRequiredViewAsType(source, R.id.llExpandLayout, "field 'llExpandLayout'", LinearLayout.class);
      target.ivDashLine = finder.findRequiredViewAsType(source, R.id.ivDashLine, "field 'ivDashLine'", ImageView.class);
      target.rlReportInfo = finder.findRequiredViewAsType(source, R.id.rlReportInfo, "field 'rlReportInfo'", RelativeLayout.class);
      target.tvReportNum = finder.findRequiredViewAsType(source, R.id.tvReportNum, "field 'tvReportNum'", TextView.class);
      target.tvLookNum = finder.findRequiredViewAsType(source, R.id.tvLookNum, "field 'tvLookNum'", TextView.class);
      view = finder.findRequiredView(source, R.id.ivTipOff, "field 'ivTipOff' and method 'tipOff'");
      target.ivTipOff = finder.castView(view, R.id.ivTipOff, "field 'ivTipOff'");
      tipOffView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.tipOff();
        }
      });
      target.tvSceneContent = finder.findRequiredViewAsType(source, R.id.tvSceneContent, "field 'tvSceneContent'", TextView.class);
      view = finder.findRequiredView(source, R.id.ivCreateSceneUserIcon, "field 'ivCreateSceneUserIcon' and method 'skipOtherPersonActivity'");
      target.ivCreateSceneUserIcon = finder.castView(view, R.id.ivCreateSceneUserIcon, "field 'ivCreateSceneUserIcon'");
      userIconView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.skipOtherPersonActivity();
        }
      });
      target.tvCreateSceneUserName = finder.findRequiredViewAsType(source, R.id.tvCreateSceneUserName, "field 'tvCreateSceneUserName'", TextView.class);
      target.tvCreateSceneTime = finder.findRequiredViewAsType(source, R.id.tvCreateSceneTime, "field 'tvCreateSceneTime'", TextView.class);
      target.tvCreateSceneAddress = finder.findRequiredViewAsType(source, R.id.tvCreateSceneAddress, "field 'tvCreateSceneAddress'", TextView.class);
      view = finder.findRequiredView(source, R.id.ivShowMap, "field 'ivShowMap' and method 'showSceneMapActivity'");
      target.ivShowMap = finder.castView(view, R.id.ivShowMap, "field 'ivShowMap'");
      showMapView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.showSceneMapActivity();
        }
      });
      target.llCursorLayout = finder.findRequiredViewAsType(source, R.id.llCursorLayout, "field 'llCursorLayout'", LinearLayout.class);
      // tvSceneLive and tvWatchAndChat are the two tab labels; their clicks switch the activity's
      // content fragment.
      view = finder.findRequiredView(source, R.id.tvSceneLive, "field 'tvSceneLive' and method 'switchSceneLiveFragment'");
      target.tvSceneLive = finder.castView(view, R.id.tvSceneLive, "field 'tvSceneLive'");
      sceneLiveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.switchSceneLiveFragment();
        }
      });
      view = finder.findRequiredView(source, R.id.tvWatchAndChat, "field 'tvWatchAndChat' and method 'switchWatchAndChatFragment'");
      target.tvWatchAndChat = finder.castView(view, R.id.tvWatchAndChat, "field 'tvWatchAndChat'");
      watchAndChatView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.switchWatchAndChatFragment();
        }
      });
      target.ivCursor = finder.findRequiredViewAsType(source, R.id.ivCursor, "field 'ivCursor'", ImageView.class);
      target.frameLayoutContent = finder.findRequiredViewAsType(source, R.id.frameLayoutContent, "field 'frameLayoutContent'", FrameLayout.class);
      // The two guide overlays are clickable as well: the first calls showSecondGuideLayout and
      // the second calls closeGuideLayout.
      view = finder.findRequiredView(source, R.id.rlSceneDetailFirstGuideLayout, "field 'rlSceneDetailFirstGuideLayout' and method 'showSecondGuideLayout'");
      target.rlSceneDetailFirstGuideLayout = finder.castView(view, R.id.rlSceneDetailFirstGuideLayout, "field 'rlSceneDetailFirstGuideLayout'");
      firstGuideView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.showSecondGuideLayout();
        }
      });
      view = finder.findRequiredView(source, R.id.rlSceneDetailSecondGuideLayout, "field 'rlSceneDetailSecondGuideLayout' and method 'closeGuideLayout'");
      target.rlSceneDetailSecondGuideLayout = finder.castView(view, R.id.rlSceneDetailSecondGuideLayout, "field 'rlSceneDetailSecondGuideLayout'");
      secondGuideView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.closeGuideLayout();
        }
      });
    }

    @Override
    public void unbind() {
      // The field is read into a local here and cleared only at the very end. A second unbind call
      // therefore fails with IllegalStateException instead of touching released views.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears every bound field, so the activity holds no view references once it is unbound.
      target.rlTitleLayout = null;
      target.ivBack = null;
      target.ivDetail = null;
      target.ivRefresh = null;
      target.ivCollect = null;
      target.ivShare = null;
      target.tvSceneTitle = null;
      target.llExpandLayout = null;
      target.ivDashLine = null;
      target.rlReportInfo = null;
      target.tvReportNum = null;
      target.tvLookNum = null;
      target.ivTipOff = null;
      target.tvSceneContent = null;
      target.ivCreateSceneUserIcon = null;
      target.tvCreateSceneUserName = null;
      target.tvCreateSceneTime = null;
      target.tvCreateSceneAddress = null;
      target.ivShowMap = null;
      target.llCursorLayout = null;
      target.tvSceneLive = null;
      target.tvWatchAndChat = null;
      target.ivCursor = null;
      target.frameLayoutContent = null;
      target.rlSceneDetailFirstGuideLayout = null;
      target.rlSceneDetailSecondGuideLayout = null;

      // Listeners are removed through the saved views because the activity fields are already null
      // by now. Removing them also drops each anonymous listener's reference to target.
      backView.setOnClickListener(null);
      backView = null;
      detailView.setOnClickListener(null);
      detailView = null;
      refreshView.setOnClickListener(null);
      refreshView = null;
      collectView.setOnClickListener(null);
      collectView = null;
      shareView.setOnClickListener(null);
      shareView = null;
      tipOffView.setOnClickListener(null);
      tipOffView = null;
      userIconView.setOnClickListener(null);
      userIconView = null;
      showMapView.setOnClickListener(null);
      showMapView = null;
      sceneLiveView.setOnClickListener(null);
      sceneLiveView = null;
      watchAndChatView.setOnClickListener(null);
      watchAndChatView = null;
      firstGuideView.setOnClickListener(null);
      firstGuideView = null;
      secondGuideView.setOnClickListener(null);
      secondGuideView = null;

      // Marks this unbinder as spent, which the null check at the start of unbind relies on.
      this.target = null;
    }
  }
}
