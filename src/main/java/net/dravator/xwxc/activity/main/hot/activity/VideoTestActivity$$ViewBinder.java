/*
 * Connects VideoTestActivity to the views in its layout, in ButterKnife's ViewBinder form. bind
 * passes straight to createUnbinder, and the ActivityUnbinder constructor does every lookup. It
 * writes eleven view fields on the activity and attaches click handlers to three of them, which
 * call switchCamera, rec and recFinish. The returned Unbinder must be unbound once. That nulls the
 * fields and detaches the three listeners, and a second call throws.
 */
package net.dravator.xwxc.activity.main.hot.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

public class VideoTestActivity$$ViewBinder<T extends VideoTestActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return createUnbinder(finder, target, source);
    }

    /**
     * bind returns whatever this method builds, so overriding it replaces the unbinder without
     * touching bind.
     */
    public Unbinder createUnbinder(Finder finder, T target, Object source) {
        return new ActivityUnbinder<T>(target, finder, source);
    }

    /**
     * Keeps the target and the three clickable views so that unbind can undo every binding the
     * constructor made.
     */
    protected static class ActivityUnbinder<T extends VideoTestActivity> implements Unbinder {
        protected T target;

        /**
         * The clickable views are held here as well as in the target's fields because unbind nulls
         * those fields before it removes the listeners.
         */
        private View flipCameraView;
        private View recView;
        private View recFinishView;

        protected ActivityUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // For each clickable view, view is reused: find the view once, cast it into the target
            // field, save it for unbind, then attach the listener.
            View view;
            target.ivClose = finder.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
            view = finder.findRequiredView(source, R.id.ivFlipCamera, "field 'ivFlipCamera' and method 'switchCamera'");
            target.ivFlipCamera = finder.castView(view, R.id.ivFlipCamera, "field 'ivFlipCamera'");
            flipCameraView = view;
            // ButterKnife's debouncing listener calls doClick and ignores rapid repeat taps.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.switchCamera();
                }
            });
            target.tvTime = finder.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
            target.surfaceView = finder.findRequiredViewAsType(source, R.id.recSurfaceView, "field 'surfaceView'", SurfaceView.class);
            target.rlRecoderFinishLayout = finder.findRequiredViewAsType(source, R.id.rlRecoderFinishLayout, "field 'rlRecoderFinishLayout'", RelativeLayout.class);
            target.ivVideoThumb = finder.findRequiredViewAsType(source, R.id.ivVideoThumb, "field 'ivVideoThumb'", ImageView.class);
            target.tvRecTip = finder.findRequiredViewAsType(source, R.id.tvRecTip, "field 'tvRecTip'", TextView.class);
            view = finder.findRequiredView(source, R.id.ivRec, "field 'ivRec' and method 'rec'");
            target.ivRec = finder.castView(view, R.id.ivRec, "field 'ivRec'");
            recView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.rec();
                }
            });
            target.ivImport = finder.findRequiredViewAsType(source, R.id.ivImport, "field 'ivImport'", ImageView.class);
            target.ivRecRepeat = finder.findRequiredViewAsType(source, R.id.ivRecRepeat, "field 'ivRecRepeat'", ImageView.class);
            view = finder.findRequiredView(source, R.id.ivRecFinish, "field 'ivRecFinish' and method 'recFinish'");
            target.ivRecFinish = finder.castView(view, R.id.ivRecFinish, "field 'ivRecFinish'");
            recFinishView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.recFinish();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target marks an unbinder that has already run.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.ivClose = null;
            target.ivFlipCamera = null;
            target.tvTime = null;
            target.surfaceView = null;
            target.rlRecoderFinishLayout = null;
            target.ivVideoThumb = null;
            target.tvRecTip = null;
            target.ivRec = null;
            target.ivImport = null;
            target.ivRecRepeat = null;
            target.ivRecFinish = null;

            // The saved views are used here because the target's fields were already set to null
            // above.
            flipCameraView.setOnClickListener(null);
            flipCameraView = null;
            recView.setOnClickListener(null);
            recView = null;
            recFinishView.setOnClickListener(null);
            recFinishView = null;

            // Clearing target is what makes a repeated unbind fail the check at the top.
            this.target = null;
        }
    }
}
