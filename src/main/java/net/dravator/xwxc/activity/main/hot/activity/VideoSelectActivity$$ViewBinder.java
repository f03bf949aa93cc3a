/*
 * Wires the local-video list screen's back button, title text and list to the activity's bound
 * fields. A back click goes to close and a list item click goes to selectVideo. bind hands off to
 * createUnbinder, whose VideoSelectUnbinder does every lookup in its constructor and keeps the two
 * views that got listeners. unbind nulls the fields, removes both listeners and can succeed only
 * once.
 */
package net.dravator.xwxc.activity.main.hot.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

public class VideoSelectActivity$$ViewBinder<T extends VideoSelectActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(final Finder finder, final T target, Object source) {
        return new VideoSelectUnbinder<>(target, finder, source);
    }

    protected static class VideoSelectUnbinder<T extends VideoSelectActivity> implements Unbinder {
        protected T target;

        private View closeView;
        private View listView;

        protected VideoSelectUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
            target.ivBack = (ImageView) finder.castView(view, R.id.ivBack, "field 'ivBack'");
            closeView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.close();
                }
            });
            target.tvTilte = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTilte'", TextView.class);
            view = finder.findRequiredView(source, R.id.lvVideoSelect, "field 'lvVideoSelect' and method 'selectVideo'");
            target.lvVideoSelect = (ListView) finder.castView(view, R.id.lvVideoSelect, "field 'lvVideoSelect'");
            listView = view;
            ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                    target.selectVideo(p0, p2);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second call throws, because the first one cleared target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.ivBack = null;
            target.tvTilte = null;
            target.lvVideoSelect = null;

            closeView.setOnClickListener(null);
            closeView = null;
            ((AdapterView<?>) listView).setOnItemClickListener(null);
            listView = null;

            this.target = null;
        }
    }
}
