/*
 * Wires the video recording screen's views to the activity's bound fields, and sends clicks on the
 * close, record, finish and import images to the matching activity methods. bind hands off to
 * createUnbinder. The RecordUnbinder constructor does every lookup and listener hookup at once and
 * keeps the four clickable views. A later call to unbind on that object clears the activity's view
 * fields and detaches those listeners. It can succeed only once.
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

public class VideoRecordActivity$$ViewBinder<T extends VideoRecordActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return createUnbinder(finder, target, source);
    }

    /**
     * This method is public and non-final, so it can be overridden to return a different Unbinder.
     * bind always goes through it. The caller must keep the returned object to undo the bindings.
     */
    public Unbinder createUnbinder(final Finder finder, final T target, Object source) {
        return new RecordUnbinder<>(target, finder, source);
    }

    protected static class RecordUnbinder<T extends VideoRecordActivity> implements Unbinder {
        protected T target;

        /**
         * These views are kept because unbind has to remove their click listeners after the
         * activity's own fields for them have been nulled.
         */
        private View closeView;
        private View recordView;
        private View finishView;
        private View importView;

        protected RecordUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // The description string only appears in the error when the view is missing from the
            // layout. One lookup serves both the field cast and the click listener.
            view = finder.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'close'");
            target.ivClose = (ImageView) finder.castView(view, R.id.ivClose, "field 'ivClose'");
            closeView = view;
            // The debounced listener forwards a click to the activity method. The anonymous class
            // reaches the activity through the final parameter target, not through this.target.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.close();
                }
            });
            // These four views get no listeners. findRequiredViewAsType does the lookup and the
            // type check in one call.
            target.surfaceView = finder.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
            target.jcVideoPlayerStandard = finder.findRequiredViewAsType(source, R.id.jCVideoPlayerStandard, "field 'jcVideoPlayerStandard'", JCVideoPlayerStandard.class);
            target.progressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
            target.tvRecordTip = finder.findRequiredViewAsType(source, R.id.tvRecordTip, "field 'tvRecordTip'", TextView.class);
            view = finder.findRequiredView(source, R.id.ivRecord, "field 'ivRecord' and method 'record'");
            target.ivRecord = (ImageView) finder.castView(view, R.id.ivRecord, "field 'ivRecord'");
            recordView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.record();
                }
            });
            view = finder.findRequiredView(source, R.id.ivRecordFinish, "field 'ivRecordFinish' and method 'finishRec'");
            target.ivRecordFinish = (ImageView) finder.castView(view, R.id.ivRecordFinish, "field 'ivRecordFinish'");
            finishView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.finishRec();
                }
            });
            view = finder.findRequiredView(source, R.id.ivImportVideo, "field 'ivImportVideo' and method 'importVideo'");
            target.ivImportVideo = (ImageView) finder.castView(view, R.id.ivImportVideo, "field 'ivImportVideo'");
            importView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.importVideo();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws, so each unbinder can be used
            // only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.ivClose = null;
            target.surfaceView = null;
            target.jcVideoPlayerStandard = null;
            target.progressBar = null;
            target.tvRecordTip = null;
            target.ivRecord = null;
            target.ivRecordFinish = null;
            target.ivImportVideo = null;

            // The listeners are removed through the saved views, because the activity fields that
            // pointed to the same views were nulled above.
            closeView.setOnClickListener(null);
            closeView = null;
            recordView.setOnClickListener(null);
            recordView = null;
            finishView.setOnClickListener(null);
            finishView = null;
            importView.setOnClickListener(null);
            importView = null;

            this.target = null;
        }
    }
}
