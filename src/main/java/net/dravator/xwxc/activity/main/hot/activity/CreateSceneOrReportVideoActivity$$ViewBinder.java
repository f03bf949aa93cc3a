/*
 * Binds the view fields and click handlers of CreateSceneOrReportVideoActivity to the views found
 * in a source through a ButterKnife Finder, and later undoes that binding. bind and createUnbinder
 * each build a SceneBinding, and its constructor does every lookup at once. Each required view is
 * found, cast to the field's type and stored on the target. Nine of those views also get a
 * DebouncingOnClickListener that forwards the click to an activity method. The binding keeps its
 * own references to those nine views so that unbind can remove their listeners after it clears the
 * target's fields, and unbind may run only once per binding.
 */
package net.dravator.xwxc.activity.main.hot.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

/**
 * The type parameter lets any subclass of the activity reuse this binder. Both entry points return
 * the same kind of Unbinder.
 */
public class CreateSceneOrReportVideoActivity$$ViewBinder<T extends CreateSceneOrReportVideoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Every lookup runs in the SceneBinding constructor. A required view that is missing from
    // source therefore fails here, before the activity touches any bound field.
    return new SceneBinding<>(target, finder, source);
  }

  /**
   * Holds the target and the nine clickable views for the life of one binding. target is set to
   * null at the end of unbind, and that null is how a second unbind is detected.
   */
  protected static class SceneBinding<T extends CreateSceneOrReportVideoActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can detach the close listener. The target's own ivClose field is
     * cleared separately.
     */
    private View view2131558681;

    private View view2131558684;

    private View view2131558685;

    private View view2131558690;

    private View view2131558692;

    private View view2131558699;

    private View view2131558705;

    private View view2131558706;

    private View view2131558700;

    /**
     * A view that fills a field and also takes a click is looked up once, cast, stored on the
     * target, kept here and then wired. The field and the listener therefore refer to the same
     * View object.
     */
    protected SceneBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string appears only in the error message when the view is missing or has
      // the wrong type.
      view = finder.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'close'");
      target.ivClose = finder.castView(view, R.id.ivClose, "field 'ivClose'");
      view2131558681 = view;
      // DebouncingOnClickListener drops a click that follows an accepted one too quickly, so a
      // double tap calls target.close only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.close();
        }
      });
      // Views without a click handler use findRequiredViewAsType, which finds and casts in one
      // call. No extra reference to them is kept here.
      target.tvNumber = finder.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
      view = finder.findRequiredView(source, R.id.tvCommit, "field 'tvCommit' and method 'publishReport'");
      target.tvCommit = finder.castView(view, R.id.tvCommit, "field 'tvCommit'");
      view2131558684 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.publishReport();
        }
      });
      view = finder.findRequiredView(source, R.id.llSceneTitleLayout, "field 'llSceneTitleLayout' and method 'skipFollOrCreateSceneActivity'");
      target.llSceneTitleLayout = finder.castView(view, R.id.llSceneTitleLayout, "field 'llSceneTitleLayout'");
      view2131558685 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.skipFollOrCreateSceneActivity();
        }
      });
      target.tvTag = finder.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
      target.tvSceneTitle = finder.findRequiredViewAsType(source, R.id.tvSceneTitle, "field 'tvSceneTitle'", TextView.class);
      target.etReportContent = finder.findRequiredViewAsType(source, R.id.etReportContent, "field 'etReportContent'", EditText.class);
      view = finder.findRequiredView(source, R.id.llAddressLayout, "field 'llAddressLayout' and method 'skipPoiSeachActivity'");
      target.llAddressLayout = finder.castView(view, R.id.llAddressLayout, "field 'llAddressLayout'");
      view2131558690 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.skipPoiSeachActivity();
        }
      });
      target.tvLocation = finder.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
      target.ivVideo = finder.findRequiredViewAsType(source, R.id.ivVideo, "field 'ivVideo'", ImageView.class);
      target.tvVideoNum = finder.findRequiredViewAsType(source, R.id.tvVideoNum, "field 'tvVideoNum'", TextView.class);
      view = finder.findRequiredView(source, R.id.ivVoice, "field 'ivVoice' and method 'showVoice'");
      target.ivVoice = finder.castView(view, R.id.ivVoice, "field 'ivVoice'");
      view2131558692 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showVoice();
        }
      });
      target.rlBottomShowLayout = finder.findRequiredViewAsType(source, R.id.rlBottomShowLayout, "field 'rlBottomShowLayout'", RelativeLayout.class);
      target.rlVideoLayout = finder.findRequiredViewAsType(source, R.id.rlVideoLayout, "field 'rlVideoLayout'", RelativeLayout.class);
      target.llSpeekLayout = finder.findRequiredViewAsType(source, R.id.llSpeekLayout, "field 'llSpeekLayout'", LinearLayout.class);
      target.tvSpeekTip = finder.findRequiredViewAsType(source, R.id.tvSpeekTip, "field 'tvSpeekTip'", TextView.class);
      view = finder.findRequiredView(source, R.id.ivSpeek, "field 'ivSpeek' and method 'speek'");
      target.ivSpeek = finder.castView(view, R.id.ivSpeek, "field 'ivSpeek'");
      view2131558699 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.speek();
        }
      });
      view = finder.findRequiredView(source, R.id.ivVideoShow, "field 'ivVideoShow' and method 'addVideo'");
      target.ivVideoShow = finder.castView(view, R.id.ivVideoShow, "field 'ivVideoShow'");
      view2131558705 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.addVideo();
        }
      });
      view = finder.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'deleteVideo'");
      target.ivDelete = finder.castView(view, R.id.ivDelete, "field 'ivDelete'");
      view2131558706 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.deleteVideo();
        }
      });
      target.ivPlayer = finder.findRequiredViewAsType(source, R.id.ivPlayer, "field 'ivPlayer'", ImageView.class);
      // llVideoLayout only takes a click and has no field on the activity. Nothing is stored on
      // the target for it, so unbind only has to clear the listener kept here.
      view = finder.findRequiredView(source, R.id.llVideoLayout, "method 'showVideo'");
      view2131558700 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showVideo();
        }
      });
    }

    /**
     * Runs in three steps: it nulls every bound field on the target, then detaches and drops the
     * nine listeners, then nulls target. The last step is what makes any later call throw.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A repeated call finds target already null and throws instead of touching views that were
      // released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivClose = null;
      target.tvNumber = null;
      target.tvCommit = null;
      target.llSceneTitleLayout = null;
      target.tvTag = null;
      target.tvSceneTitle = null;
      target.etReportContent = null;
      target.llAddressLayout = null;
      target.tvLocation = null;
      target.ivVideo = null;
      target.tvVideoNum = null;
      target.ivVoice = null;
      target.rlBottomShowLayout = null;
      target.rlVideoLayout = null;
      target.llSpeekLayout = null;
      target.tvSpeekTip = null;
      target.ivSpeek = null;
      target.ivVideoShow = null;
      target.ivDelete = null;
      target.ivPlayer = null;

      // Setting the listener to null removes the anonymous listener, which holds the target, from
      // a view that may outlive this binding.
      view2131558681.setOnClickListener(null);
      view2131558681 = null;
      view2131558684.setOnClickListener(null);
      view2131558684 = null;
      view2131558685.setOnClickListener(null);
      view2131558685 = null;
      view2131558690.setOnClickListener(null);
      view2131558690 = null;
      view2131558692.setOnClickListener(null);
      view2131558692 = null;
      view2131558699.setOnClickListener(null);
      view2131558699 = null;
      view2131558705.setOnClickListener(null);
      view2131558705 = null;
      view2131558706.setOnClickListener(null);
      view2131558706 = null;
      view2131558700.setOnClickListener(null);
      view2131558700 = null;

      this.target = null;
    }
  }

  /**
   * Returns the same thing as bind, but takes its arguments in a different order before passing
   * them to SceneBinding.
   */
  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new SceneBinding<T>(target, finder, source);
  }
}
