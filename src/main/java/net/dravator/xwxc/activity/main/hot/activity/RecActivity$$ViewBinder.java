/*
 * Wires RecActivity's layout views into its fields and routes clicks on six of them to its handler
 * methods, then undoes all of it on unbind. bind creates a RecActivityBinding, whose constructor
 * looks up each view in the source through the Finder and assigns it to the matching target field.
 * For each clickable view it also attaches a listener that calls the target method. The binding
 * keeps its own references to those six views so unbind can detach their listeners after the
 * target fields are cleared. unbind can succeed only once; a second call throws.
 */
package net.dravator.xwxc.activity.main.hot.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import net.dravator.xwxc.activity.R;

public class RecActivity$$ViewBinder<T extends RecActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder holds the target until unbind is called, so the caller must keep it in
    // order to release the views later.
    return new RecActivityBinding<>(target, finder, source);
  }

  /**
   * Holds the state for one bound target; target becomes null once unbound, which is how unbind
   * detects a repeated call.
   */
  protected static class RecActivityBinding<T extends RecActivity> implements Unbinder {
    protected T target;

    /**
     * These View references are kept apart from the target's fields so listeners can still be
     * removed after the target fields are nulled in unbind.
     */
    private View ivCloseView;

    private View ivFlipCameraView;

    private View ivRecView;

    private View ivImportView;

    private View ivRecRepeatView;

    private View ivRecFinishView;

    protected RecActivityBinding(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused for each clickable view: found as a plain View, cast to the field's type, stored
      // for listener removal, then given its listener.
      View view;
      // findRequiredView fails when the id is absent from the source; the description string names
      // the field and method in that failure message.
      view = finder.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'close'");
      target.ivClose = finder.castView(view, R.id.ivClose, "field 'ivClose'");
      ivCloseView = view;
      // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a quick
      // double tap reaches close only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.close();
        }
      });
      view = finder.findRequiredView(source, R.id.ivFlipCamera, "field 'ivFlipCamera' and method 'flipCamera'");
      target.ivFlipCamera = finder.castView(view, R.id.ivFlipCamera, "field 'ivFlipCamera'");
      ivFlipCameraView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.flipCamera();
        }
      });
      // Views with no click handler are found and cast in a single call, and no separate reference
      // to them is kept.
      target.surfaceView = finder.findRequiredViewAsType(source, R.id.recSurfaceView, "field 'surfaceView'", SurfaceView.class);
      target.jCVideoPlayerStandard = finder.findRequiredViewAsType(source, R.id.jCVideoPlayerStandard, "field 'jCVideoPlayerStandard'", JCVideoPlayerStandard.class);
      target.progressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
      target.tvRecTip = finder.findRequiredViewAsType(source, R.id.tvRecTip, "field 'tvRecTip'", TextView.class);
      view = finder.findRequiredView(source, R.id.ivRec, "field 'ivRec' and method 'rec'");
      target.ivRec = finder.castView(view, R.id.ivRec, "field 'ivRec'");
      ivRecView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.rec();
        }
      });
      view = finder.findRequiredView(source, R.id.ivImport, "field 'ivImport' and method 'importVideo'");
      target.ivImport = finder.castView(view, R.id.ivImport, "field 'ivImport'");
      ivImportView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.importVideo();
        }
      });
      view = finder.findRequiredView(source, R.id.ivRecRepeat, "field 'ivRecRepeat' and method 'repeatRec'");
      target.ivRecRepeat = finder.castView(view, R.id.ivRecRepeat, "field 'ivRecRepeat'");
      ivRecRepeatView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.repeatRec();
        }
      });
      view = finder.findRequiredView(source, R.id.ivRecFinish, "field 'ivRecFinish' and method 'finishRec'");
      target.ivRecFinish = finder.castView(view, R.id.ivRecFinish, "field 'ivRecFinish'");
      ivRecFinishView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.finishRec();
        }
      });
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means this binding was already unbound, so a second call fails loudly
      // instead of clearing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Every bound field on the target is reset, so the activity no longer references these views
      // after unbinding.
      target.ivClose = null;
      target.ivFlipCamera = null;
      target.surfaceView = null;
      target.jCVideoPlayerStandard = null;
      target.progressBar = null;
      target.tvRecTip = null;
      target.ivRec = null;
      target.ivImport = null;
      target.ivRecRepeat = null;
      target.ivRecFinish = null;
      target.tvTime = null;

      // The listeners capture the target, so removing them stops the views from keeping the
      // activity reachable.
      ivCloseView.setOnClickListener(null);
      ivCloseView = null;
      ivFlipCameraView.setOnClickListener(null);
      ivFlipCameraView = null;
      ivRecView.setOnClickListener(null);
      ivRecView = null;
      ivImportView.setOnClickListener(null);
      ivImportView = null;
      ivRecRepeatView.setOnClickListener(null);
      ivRecRepeatView = null;
      ivRecFinishView.setOnClickListener(null);
      ivRecFinishView = null;

      // Cleared last, which marks the binding as unbound for the check at the top of this method.
      this.target = null;
    }
  }
}
