/*
 * Shows a list of recommended apps, each row with a title, an intro, an icon and a download
 * button. getView inflates a row once and caches its views in a ViewHolder kept as the view tag,
 * then fills them from the RecommentAppEntity at that position in alObjects. Tapping the download
 * button passes that entity's app URL to the IDownLoadClickListener set through
 * setDownLoadClickListener; with no listener set the tap does nothing. Icons load through the
 * application's image loader, with a default drawable shown when there is no URL.
 */
package net.dravator.xwxc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.base.adapter.CommBaseAdapter;
import net.dravator.xwxc.entity.RecommentAppEntity;

/**
 * 
 * @类名称：RecommentAppAdapter
 * @类描述：推荐应用适配器
 * 
 */
public class RecommentAppAdapter extends CommBaseAdapter {
	/**
	 * 集合装载器对象
	 */
	private LayoutInflater inflater = null;

	/**
	 * Receives download taps and may stay null, which OnclickEvent checks before calling it.
	 */
	private IDownLoadClickListener downLoadClickListener = null;

	public RecommentAppAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);
		mContext = context;
	}

	public IDownLoadClickListener getDownLoadClickListener() {
		return downLoadClickListener;
	}

	public void setDownLoadClickListener(
			IDownLoadClickListener downLoadClickListener) {
		this.downLoadClickListener = downLoadClickListener;
	}

	@Override
	public void setAbsListView(AbsListView absListView) {
		this.absListView = absListView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no recycled row to reuse; otherwise the holder stored
		// in its tag saves repeating the findViewById lookups.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.recommentapp_list_item,
					parent, false);
			holder = new ViewHolder();

			holder.tvappname = (TextView) convertView
					.findViewById(R.id.tvappname);
			holder.ivappimg = (ImageView) convertView
					.findViewById(R.id.ivappimg);
			holder.ivdownload = (ImageView) convertView
					.findViewById(R.id.ivdownload);
			holder.tvappintro = (TextView) convertView
					.findViewById(R.id.tvappintro);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RecommentAppEntity entity = (RecommentAppEntity) alObjects
				.get(position);
		// A null entry leaves the row showing whatever the reused view held last.
		if (null != entity) {
			String downloadappurl = entity.getRaAppUrl();
			// A new listener is set on every bind, so a recycled row's button carries the URL of
			// its current item, not of the item it showed before.
			holder.ivdownload
					.setOnClickListener(new OnclickEvent(downloadappurl));
			holder.tvappname.setText(entity.getRaTitle());
			String imgurl = entity.getRaImgUrl();
			holder.tvappintro.setText(entity.getRaIntro());
			// With no image URL nothing is loaded, and the view shows the default image.
			if (!TextUtils.isEmpty(imgurl)) {
				UIApplication.application.getImageLoader().display(imgurl,
						holder.ivappimg, R.drawable.recomment_app_default);
			} else {
				// Setting the default here keeps a recycled row from still showing the icon of the
				// item it held before.
				holder.ivappimg.setImageResource(R.drawable.recomment_app_default);
			}
		}
		return convertView;
	}

	public interface IDownLoadClickListener {
		public void downloadApp(String appUrl);
	}

	public class OnclickEvent implements View.OnClickListener {
		String downappurl = "";

		public OnclickEvent(String downappurl) {
			super();
			this.downappurl = downappurl;
		}

		@Override
		public void onClick(View v) {
			if (downLoadClickListener != null) {
				downLoadClickListener.downloadApp(downappurl);
			}
		}

	}

	@Override
	public int getCount() {
		return alObjects.size();
	}

	@Override
	public Object getItem(int arg0) {
		return alObjects.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so ids change whenever items move.
		return arg0;
	}

	static class ViewHolder {
		TextView tvappname = null;
		ImageView ivappimg, ivdownload;
		TextView tvappintro = null;
	}

}
