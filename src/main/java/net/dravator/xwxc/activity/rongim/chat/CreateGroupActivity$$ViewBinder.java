/*
 * Binds the create-group screen's views to the activity's fields and sends two taps to its
 * methods: the back icon goes to close and the right-hand text goes to next. bind hands the work
 * to a binding object. That object's constructor does every lookup and installs every listener at
 * once, and its unbind undoes them. unbind must come after bind and run only once, because a
 * second call finds target already null and throws.
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.widget.NoDataView;

public class CreateGroupActivity$$ViewBinder<T extends CreateGroupActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Each call builds a fresh binding, so each bound activity gets its own Unbinder to release.
    return new CreateGroupViewBinding<>(target, finder, source);
  }

  protected static class CreateGroupViewBinding<T extends CreateGroupActivity> implements Unbinder {
    protected T target;

    /**
     * The raw back view is kept so that unbind can remove its click listener after the activity's
     * field has been nulled.
     */
    private View viewIvBack;

    private View viewTvRight;

    protected CreateGroupViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The lookup is by id within source and fails at once if the layout lacks the view; the
      // message text names both the field and the method wired to it.
      view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
      target.ivBack = (ImageView) finder.castView(view, R.id.ivBack, "field 'ivBack'");
      viewIvBack = view;
      // DebouncingOnClickListener drops rapid repeat taps, so a double tap runs close only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.close();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'next'");
      target.tvRight = (TextView) finder.castView(view, R.id.tvRight, "field 'tvRight'");
      viewTvRight = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.next();
        }
      });
      target.rgFilter = finder.findRequiredViewAsType(source, R.id.rgFilter, "field 'rgFilter'", RadioGroup.class);
      target.rbAll = finder.findRequiredViewAsType(source, R.id.rbAll, "field 'rbAll'", RadioButton.class);
      target.rbReports = finder.findRequiredViewAsType(source, R.id.rbReports, "field 'rbReports'", RadioButton.class);
      target.rbCommons = finder.findRequiredViewAsType(source, R.id.rbCommons, "field 'rbCommons'", RadioButton.class);
      target.loadMoreListView = finder.findRequiredViewAsType(source, R.id.loadMoreListView, "field 'loadMoreListView'", ListView.class);
      target.noDataView = finder.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", NoDataView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks an earlier unbind, so a second call raises an exception instead of
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.rgFilter = null;
      target.rbAll = null;
      target.rbReports = null;
      target.rbCommons = null;
      target.loadMoreListView = null;
      target.noDataView = null;

      viewIvBack.setOnClickListener(null);
      viewIvBack = null;
      viewTvRight.setOnClickListener(null);
      viewTvRight = null;

      this.target = null;
    }
  }
}
