/*
 * Binds OtherPersonalActivity's annotated fields to views found in the given source and routes
 * clicks on the back and private-chat views to close() and startPrivate(). bind() only builds an
 * InnerUnbinder, whose constructor does every lookup and listener setup. Its unbind() later
 * reverses that work by nulling all nine fields and detaching both click listeners, and it may run
 * only once per binding.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.widget.NoDataView;

public class OtherPersonalActivity$$ViewBinder<T extends OtherPersonalActivity> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		return new OtherPersonalActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
	}

	/**
	 * Keeps the target and the two clickable views, so that unbind() can detach exactly the
	 * listeners this constructor set.
	 */
	protected static class InnerUnbinder<T extends OtherPersonalActivity> implements Unbinder {
		protected T target;

		private View view2131558727;

		private View view2131558777;

		protected InnerUnbinder(final T target, Finder finder, Object source) {
			this.target = target;

			View view;
			// Fails if the layout has no such view; the description string only feeds that failure
			// message.
			view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'close'");
			target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
			// Stored so that unbind() can clear this view's listener after the target's field has
			// been nulled.
			view2131558727 = view;
			// DebouncingOnClickListener ignores further clicks until the first has been handled,
			// which keeps a quick double tap from calling close() twice.
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.close();
				}
			});
			view = finder.findRequiredView(source, R.id.ivPrivateChat, "field 'ivPrivateChat' and method 'startPrivate'");
			target.ivPrivateChat = finder.castView(view, R.id.ivPrivateChat, "field 'ivPrivateChat'");
			view2131558777 = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.startPrivate();
				}
			});
			// These views only fill fields and take no listener, so nothing of theirs is kept for
			// unbind().
			target.ivBackground = finder.findRequiredViewAsType(source, R.id.ivBackground, "field 'ivBackground'", ImageView.class);
			target.circleImageViewUserIcon = finder.findRequiredViewAsType(source, R.id.circleImageViewUserIcon, "field 'circleImageViewUserIcon'", CircleImageView.class);
			target.tvNickName = finder.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
			target.tvSign = finder.findRequiredViewAsType(source, R.id.tvSign, "field 'tvSign'", TextView.class);
			target.tvUserIdentify = finder.findRequiredViewAsType(source, R.id.tvUserIdentify, "field 'tvUserIdentify'", TextView.class);
			target.loadMoreListView = finder.findRequiredViewAsType(source, R.id.loadMoreListView, "field 'loadMoreListView'", ListView.class);
			target.noDataView = finder.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", NoDataView.class);
		}

		@Override
		public void unbind() {
			T target = this.target;
			// target is null after a first unbind(), so a second call fails here instead of
			// touching fields that are already cleared.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.ivBack = null;
			target.ivPrivateChat = null;
			target.ivBackground = null;
			target.circleImageViewUserIcon = null;
			target.tvNickName = null;
			target.tvSign = null;
			target.tvUserIdentify = null;
			target.loadMoreListView = null;
			target.noDataView = null;

			view2131558727.setOnClickListener(null);
			view2131558727 = null;
			view2131558777.setOnClickListener(null);
			view2131558777 = null;

			this.target = null;
		}
	}
}
