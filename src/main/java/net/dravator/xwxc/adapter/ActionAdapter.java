/*
 * List adapter on PowerAdapter that, through a view binder it registers, shows each history-key
 * text in grey and forwards taps on it to a callback. The constructor arguments go straight to
 * PowerAdapter. The binder checks each itemView it is given and acts only on tvHistoryKey.
 * setOnEventListenerCallBack should be called before a key can be tapped, because the click
 * handler calls the callback directly with the row view, the position and null data.
 */
package net.dravator.xwxc.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.base.adapter.PowerAdapter;

public class ActionAdapter extends PowerAdapter {
	private IOnEventListenerCallBack onEventListenerCallBack;//事件回调监听接口
	public ActionAdapter(Context context, int resource, int[] resId,
			Class<?> cla, String[] columnName) {
		super(context, resource, resId, cla, columnName);
		// viewBinder is a field initializer, so it is already assigned when this line runs after
		// super returns.
		setViewBinder(viewBinder);
	}
	PowerAdapter.ViewBinder viewBinder = new PowerAdapter.ViewBinder ()
	{
		public void binderViewValue(final View parentView, final View[] holder, View itemView,final int position)
		{
			if (itemView.getId() == R.id.tvHistoryKey)
			{
				TextView tvHistoryKey = (TextView)itemView;
				// Reads back the text already on the view, so the grey applies to whatever was set
				// before the binder ran; the text is parsed as HTML, so markup characters in a key
				// are interpreted.
				tvHistoryKey.setText(Html.fromHtml("<font color='#888888'>" + tvHistoryKey.getText().toString() + "</font>"));
				tvHistoryKey.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onEventListenerCallBack.onClickListener(parentView,position,null);
					}
				});
			}
		}
	};
	
	/**
	 * Description : 设置事件监听回调接口
	 * @param iOnEventListenerCallBack
	 */
	public void setOnEventListenerCallBack(
			IOnEventListenerCallBack iOnEventListenerCallBack) {
		onEventListenerCallBack = iOnEventListenerCallBack;
	}
	/**
	 * 事件回调监听接口
	 */
	public interface IOnEventListenerCallBack
	{
		/**
		 * Description : 被点击时回调
		 * @param view
		 * @param position
		 * @param data
		 */
		public void onClickListener(View view,int position,Object data);
		
		
	}
}
