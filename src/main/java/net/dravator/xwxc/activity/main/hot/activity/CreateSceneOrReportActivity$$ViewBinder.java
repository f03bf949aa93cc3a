/*
 * Connects the activity's layout views to its fields and click handlers, and later disconnects
 * them. bind passes straight to createUnbinder, whose ActivityUnbinder constructor does all the
 * work. Each required view is looked up by resource id through the Finder and cast into the
 * matching target field. Seven of them also get a DebouncingOnClickListener that calls one handler
 * method on the activity. The unbinder keeps its own references to those seven clickable views, so
 * unbind can detach their listeners after nulling all seventeen target fields; unbind works once,
 * and a second call throws.
 */
package net.dravator.xwxc.activity.main.hot.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

public class CreateSceneOrReportActivity$$ViewBinder<T extends net.dravator.xwxc.activity.main.hot.activity.CreateSceneOrReportActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * All lookups run inside the unbinder's constructor, so a view missing from the layout fails
   * here, during bind, rather than at first use.
   */
  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends net.dravator.xwxc.activity.main.hot.activity.CreateSceneOrReportActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as already
     * cleared.
     */
    protected T target;

    /**
     * Each of these seven fields mirrors a clickable target field, kept here because unbind nulls
     * the target fields before it removes the listeners.
     */
    private View ivCloseView;

    private View tvCommitView;

    private View llSceneTitleView;

    private View llAddressView;

    private View ivPicView;

    private View ivVoiceView;

    private View ivSpeekView;

    /**
     * Listeners capture the final target parameter rather than this.target, so they keep calling
     * the activity until unbind detaches them.
     */
    protected ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws if the id is absent from source; the description string names the
      // field and handler method that needed the view, for that error message.
      view = finder.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'close'");
      // castView converts the found View to the field's declared type, ImageView for ivClose, and
      // fails with the same description if the type does not match.
      target.ivClose = finder.castView(view, R.id.ivClose, "field 'ivClose'");
      ivCloseView = view;
      // Clicks go through a debouncing listener, which filters rapid repeat clicks, then call
      // close with no arguments; the clicked view is ignored.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.close();
        }
      });
      // Views with no handler are found and cast in one call and need no saved reference.
      target.tvNumber = finder.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
      view = finder.findRequiredView(source, R.id.tvCommit, "field 'tvCommit' and method 'publishReport'");
      target.tvCommit = finder.castView(view, R.id.tvCommit, "field 'tvCommit'");
      tvCommitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.publishReport();
        }
      });
      view = finder.findRequiredView(source, R.id.llSceneTitleLayout, "field 'llSceneTitleLayout' and method 'skipFollOrCreateSceneActivity'");
      target.llSceneTitleLayout = finder.castView(view, R.id.llSceneTitleLayout, "field 'llSceneTitleLayout'");
      llSceneTitleView = view;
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
      llAddressView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.skipPoiSeachActivity();
        }
      });
      target.tvLocation = finder.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
      view = finder.findRequiredView(source, R.id.ivPic, "field 'ivPic' and method 'openGarelly'");
      target.ivPic = finder.castView(view, R.id.ivPic, "field 'ivPic'");
      ivPicView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.openGarelly();
        }
      });
      target.tvPicNum = finder.findRequiredViewAsType(source, R.id.tvPicNum, "field 'tvPicNum'", TextView.class);
      view = finder.findRequiredView(source, R.id.ivVoice, "field 'ivVoice' and method 'showVoice'");
      target.ivVoice = finder.castView(view, R.id.ivVoice, "field 'ivVoice'");
      ivVoiceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showVoice();
        }
      });
      target.rlImageSelectLayout = finder.findRequiredViewAsType(source, R.id.rlImageSelectLayout, "field 'rlImageSelectLayout'", RelativeLayout.class);
      target.gvImageSelect = finder.findRequiredViewAsType(source, R.id.gvImageSelect, "field 'gvImageSelect'", GridView.class);
      target.llSpeekLayout = finder.findRequiredViewAsType(source, R.id.llSpeekLayout, "field 'llSpeekLayout'", LinearLayout.class);
      target.tvSpeekTip = finder.findRequiredViewAsType(source, R.id.tvSpeekTip, "field 'tvSpeekTip'", TextView.class);
      view = finder.findRequiredView(source, R.id.ivSpeek, "field 'ivSpeek' and method 'speek'");
      target.ivSpeek = finder.castView(view, R.id.ivSpeek, "field 'ivSpeek'");
      ivSpeekView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.speek();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The null check makes unbind single-use: the last step clears this.target, so a repeated
      // call throws here instead of touching views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing these drops the activity's references to the layout's views; after this, any
      // handler that reads these fields sees null.
      target.ivClose = null;
      target.tvNumber = null;
      target.tvCommit = null;
      target.llSceneTitleLayout = null;
      target.tvTag = null;
      target.tvSceneTitle = null;
      target.etReportContent = null;
      target.llAddressLayout = null;
      target.tvLocation = null;
      target.ivPic = null;
      target.tvPicNum = null;
      target.ivVoice = null;
      target.rlImageSelectLayout = null;
      target.gvImageSelect = null;
      target.llSpeekLayout = null;
      target.tvSpeekTip = null;
      target.ivSpeek = null;

      // Listeners are removed through the saved references, which are the only ones left once the
      // target fields above are null.
      ivCloseView.setOnClickListener(null);
      ivCloseView = null;
      tvCommitView.setOnClickListener(null);
      tvCommitView = null;
      llSceneTitleView.setOnClickListener(null);
      llSceneTitleView = null;
      llAddressView.setOnClickListener(null);
      llAddressView = null;
      ivPicView.setOnClickListener(null);
      ivPicView = null;
      ivVoiceView.setOnClickListener(null);
      ivVoiceView = null;
      ivSpeekView.setOnClickListener(null);
      ivSpeekView = null;

      this.target = null;
    }
  }
}
