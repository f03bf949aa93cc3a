/*
 * Connects JoinGroupChatActivity's annotated fields and handlers to its inflated layout through
 * ButterKnife. bind() hands off to InnerUnbinder. Its constructor looks up six views by id and
 * assigns them to the activity's fields. It also attaches listeners: taps on ivBack and tvRight
 * call close() and skipCreateGroupActivity(), and a row tap on loadMoreListView calls
 * openGroupChat(). unbind() reverses all of this and can succeed only once.
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.widget.NoDataView;
import net.dravator.xwxc.activity.widget.refresh.CusPtrClassicFrameLayout;

public class JoinGroupChatActivity$$ViewBinder<T extends JoinGroupChatActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new JoinGroupChatActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends JoinGroupChatActivity> implements Unbinder {
    /**
     * The three views that received listeners are kept here so that unbind() can detach those
     * listeners after the activity's own fields are nulled.
     */
    private View viewIvBack;

    private View viewTvRight;

    private View viewLoadMoreListView;

    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string is what ButterKnife reports if the id cannot be found in source; it
      // names both the field and the method wired to this view.
      view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
      target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
      this.viewIvBack = view;
      // Wraps close() in ButterKnife's debouncing listener, which filters rapid repeated taps
      // instead of forwarding each one.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.close();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'skipCreateGroupActivity'");
      target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
      this.viewTvRight = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.skipCreateGroupActivity();
        }
      });
      target.cusPtrClassicFrameLayout = finder.findRequiredViewAsType(source, R.id.cusPtrClassicFrameLayout, "field 'cusPtrClassicFrameLayout'", CusPtrClassicFrameLayout.class);
      // This view gets an item-click listener rather than a click listener. Only the adapter view
      // and the position are passed on to openGroupChat; the row view and the row id are dropped.
      view = finder.findRequiredView(source, R.id.loadMoreListView, "field 'loadMoreListView' and method 'openGroupChat'");
      target.loadMoreListView = finder.castView(view, R.id.loadMoreListView, "field 'loadMoreListView'");
      this.viewLoadMoreListView = view;
      ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          target.openGroupChat(p0, p2);
        }
      });
      target.noDataView = finder.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", NoDataView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind() fails here because the first call set target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.cusPtrClassicFrameLayout = null;
      target.loadMoreListView = null;
      target.noDataView = null;

      // Listeners are cleared before the references are dropped, so the views stop holding the
      // anonymous listeners that capture target.
      viewIvBack.setOnClickListener(null);
      viewIvBack = null;
      viewTvRight.setOnClickListener(null);
      viewTvRight = null;
      ((AdapterView<?>) viewLoadMoreListView).setOnItemClickListener(null);
      viewLoadMoreListView = null;

      this.target = null;
    }
  }
}
