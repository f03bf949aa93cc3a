package net.dravator.xwxc.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.base.adapter.PowerAdapter;

/**
 * 
 * @说明 热门搜索关键字适配器
 * 
 * 
 */
public class HotSearchKeyAdapter extends PowerAdapter {
	private SearchHistoryAdapter.IOnEventListenerCallBack onEventListenerCallBack;

	public HotSearchKeyAdapter(Context context, int layout, int[] to, Class<?> cla, String[] views) {
		super(context, layout, to, cla, views);
		this.setViewBinder(viewBinder);
	}

	/**
	 * Re-wraps the text the view currently holds in red underlined HTML on each bind. Characters
	 * in the key are escaped, so they show as typed.
	 */
	PowerAdapter.ViewBinder viewBinder = new PowerAdapter.ViewBinder() {
		@Override
		public void binderViewValue(final View parentView,final View[] holder,final View itemView,final int position) {
			if(itemView.getId()==R.id.tvHistoryKey){
				final TextView textView =(TextView) itemView;
		        textView.setText(Html.fromHtml("<font color='#B50200'><u>"+TextUtils.htmlEncode(textView.getText().toString())+"</u></font>"));
		        textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The callback must be set before a key is clicked, otherwise this throws.
						// The third argument is always null.
						onEventListenerCallBack.onClickListener(parentView, position,null);
					}
				});
			}
		}
	};
	/**
	 * 设置回调
	 * 
	 * @param onEventListenerCallBack
	 *            the onEventListenerCallBack to set
	 */
	public void setOnEventListenerCallBack(SearchHistoryAdapter.IOnEventListenerCallBack onEventListenerCallBack) {
		this.onEventListenerCallBack = onEventListenerCallBack;
	}
}
