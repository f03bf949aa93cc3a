/*
 * Connects a LongDraftWebViewActivity to its layout. bind creates a ViewBindingUnbinder whose
 * constructor looks up six required views by id and stores them in the activity's fields. It also
 * wires the back, collect and share icons to close(), collect() and openSharePlatForm() through
 * debouncing click listeners. The unbinder keeps the three clickable views so that unbind can
 * detach their listeners and clear every field it set.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.widget.BaseWebView;
import net.dravator.xwxc.activity.widget.NoDataView;

public class LongDraftWebViewActivity$$ViewBinder<T extends LongDraftWebViewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new LongDraftWebViewActivity$$ViewBinder.ViewBindingUnbinder<>(target, finder, source);
  }

  protected static class ViewBindingUnbinder<T extends LongDraftWebViewActivity> implements Unbinder {
    protected T target;

    private View backView;

    private View collectView;

    private View shareView;

    /**
     * The lookups fail with a message naming the field when an id is missing from source, so the
     * layout must already be set and must contain all six ids before binding.
     */
    protected ViewBindingUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
      target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
      backView = view;
      // DebouncingOnClickListener drops a click that comes right after another, so a fast double
      // tap calls the target method only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.close();
        }
      });
      view = finder.findRequiredView(source, R.id.ivCollect, "field 'ivCollect' and method 'collect'");
      target.ivCollect = finder.castView(view, R.id.ivCollect, "field 'ivCollect'");
      collectView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.collect();
        }
      });
      view = finder.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'openSharePlatForm'");
      target.ivShare = finder.castView(view, R.id.ivShare, "field 'ivShare'");
      shareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.openSharePlatForm();
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      target.wbLongDraft = finder.findRequiredViewAsType(source, R.id.wbLongDraft, "field 'wbLongDraft'", BaseWebView.class);
      target.noDataView = finder.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", NoDataView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails here, because the end of the first call clears target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBack = null;
      target.ivCollect = null;
      target.ivShare = null;
      target.tvTitle = null;
      target.wbLongDraft = null;
      target.noDataView = null;

      // The listeners are removed through the held views because the activity fields that pointed
      // at the same views were already nulled above.
      backView.setOnClickListener(null);
      backView = null;
      collectView.setOnClickListener(null);
      collectView = null;
      shareView.setOnClickListener(null);
      shareView = null;

      this.target = null;
    }
  }
}
