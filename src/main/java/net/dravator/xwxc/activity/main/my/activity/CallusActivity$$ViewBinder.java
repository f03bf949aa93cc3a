/*
 * Wires CallusActivity's views and click handlers. bind hands off to bindActivity, which builds a
 * CallusBinding. That constructor looks up the back button, the title and two rows in the source,
 * fills the activity's ivBack and tvTitle fields, and attaches listeners that call close, feedBack
 * and call. The binding keeps each clicked view so unbind can later detach the listeners and clear
 * the activity's fields, and a second unbind on the same binding throws.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.dravator.xwxc.activity.R;

public class CallusActivity$$ViewBinder<T extends net.dravator.xwxc.activity.main.my.activity.CallusActivity> implements ViewBinder<T> {

	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {
		return bindActivity(finder, target, source);
	}

	public Unbinder bindActivity(final Finder finder, final T target, Object source) {
		return new CallusBinding<>(target, finder, source);
	}

	protected static class CallusBinding<T extends net.dravator.xwxc.activity.main.my.activity.CallusActivity> implements Unbinder {
		protected T target;

		private View ivBackView;
		private View feedbackView;
		private View callView;

		/**
		 * findRequiredView throws when an id is absent from the layout, so the layout must contain
		 * all four ids; the description string is used in that error message.
		 */
		protected CallusBinding(final T target, Finder finder, Object source) {
			this.target = target;

			View view;
			view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
			target.ivBack = (ImageView) finder.castView(view, R.id.ivBack, "field 'ivBack'");
			ivBackView = view;
			// The debouncing listener drops a second click that arrives before the first has
			// finished dispatching, so a double tap cannot call close twice.
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View v) {
					target.close();
				}
			});
			target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
			// rlFeedback and rlCall are held only so their listeners can be removed later; no
			// activity field receives them.
			view = finder.findRequiredView(source, R.id.rlFeedback, "method 'feedBack'");
			feedbackView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View v) {
					target.feedBack();
				}
			});
			view = finder.findRequiredView(source, R.id.rlCall, "method 'call'");
			callView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View v) {
					target.call();
				}
			});
		}

		@Override
		public void unbind() {
			// A null target marks a binding that was already cleared, which is why the last step
			// nulls it.
			T target = this.target;
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.ivBack = null;
			target.tvTitle = null;

			// Listeners are removed before the views are dropped, since each anonymous listener
			// holds a reference to the activity.
			ivBackView.setOnClickListener(null);
			ivBackView = null;
			feedbackView.setOnClickListener(null);
			feedbackView = null;
			callView.setOnClickListener(null);
			callView = null;

			this.target = null;
		}
	}
}
