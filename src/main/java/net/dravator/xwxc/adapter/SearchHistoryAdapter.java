/*
 * Binds search-history rows through PowerAdapter's ViewBinder. The history key text is
 * HTML-escaped, redrawn black and underlined, and its click is forwarded to the registered
 * IOnEventListenerCallBack with the row view and position.
 */
package net.dravator.xwxc.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.base.adapter.PowerAdapter;

public class SearchHistoryAdapter extends PowerAdapter {
	private IOnEventListenerCallBack onEventListenerCallBack;

	public SearchHistoryAdapter(Context context,int resource,
			int[] resId, Class<?> cla, String[] columnName) {
		super(context, resource, resId, cla, columnName);
		// Field initializers run after super() and before this line, so viewBinder is already
		// non-null here.
		setViewBinder(viewBinder);
	}

	PowerAdapter.ViewBinder viewBinder = new PowerAdapter.ViewBinder() {

		@Override
		public void binderViewValue(final View parentView, View[] holder,
				View itemView, final int position) {
			if (itemView.getId() == R.id.tvHistoryKey) {
				TextView tvkey=(TextView)itemView;
				// Escaping first keeps characters such as < or & in the key from being read as
				// markup; on rebind the text is plain again after fromHtml, so it is wrapped only
				// once.
				tvkey.setText(Html.fromHtml("<font color='#000000'><u>"+TextUtils.htmlEncode(tvkey.getText().toString())+"</u></font>"));
				tvkey.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// setOnEventListenerCallBack must be called before a key is clicked.
						onEventListenerCallBack.onClickListener(parentView,
								position, null);
					}

				});
			}
		}
	};

	public void setOnEventListenerCallBack(
			IOnEventListenerCallBack onEventListenerCallBack) {
		this.onEventListenerCallBack = onEventListenerCallBack;
	}

	public interface IOnEventListenerCallBack {
		void onClickListener(View currentView, int position, Object value);
	}
}
