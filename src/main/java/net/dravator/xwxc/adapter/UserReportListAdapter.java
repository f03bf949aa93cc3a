/*
 * Lists a user's report entries in user_report_list_item rows, keeping them in its own LinkedList
 * that setList appends to and clear empties. getView fills the title (prefixed with "# ") and
 * content after TextFilter.stringFilter, the short date, an avatar loaded by the application's
 * image loader, video and image marker icons, and a review-state label. When an entry has a head
 * image URL, tapping btnHead opens its creator's info through LookUserInfoSkip.
 */
package net.dravator.xwxc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.commen.TextFilter;
import net.dravator.xwxc.entity.UserReportListEntity;
import net.dravator.xwxc.util.LookUserInfoSkip;

/**
 * 
 * @ClassName: UserReportListAdapter
 * @Description:TODO(用户爆料list)
 * 
 */
public class UserReportListAdapter extends BaseAdapter {

	/**
	 * Created here and never reassigned, so getCount and getItem need no null check. getAlObjects
	 * hands out this live list.
	 */
	private List<Object> alObjects = new LinkedList<Object>();

	private LayoutInflater inflater;

	private Context context;

	public UserReportListAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public List<Object> getAlObjects() {
		return alObjects;
	}

	/**
	 * Appends rather than replaces. Passing false for boo defers notifyDataSetChanged, leaving the
	 * caller to refresh the list view later.
	 */
	public void setList(List<Object> alObjects, boolean boo) {
		this.alObjects.addAll(alObjects);
		if (boo) {
			this.notifyDataSetChanged();
		}
	}

	public void clear() {
		this.alObjects.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return alObjects.size();
	}

	@Override
	public Object getItem(int position) {
		// LinkedList.get walks the list from an end, so lookup cost grows with position.
		return alObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.user_report_list_item,
					null);
			viewHolder.tvNewsTitle = (TextView) convertView
					.findViewById(R.id.tvNewsTitle);
			viewHolder.tvNewReportContent = (TextView) convertView
					.findViewById(R.id.tvNewReportContent);
			viewHolder.tvReportTime = (TextView) convertView
					.findViewById(R.id.tvReportTime);

			viewHolder.ivUserHead = (ImageView) convertView
					.findViewById(R.id.ivUserHead);
			viewHolder.ivImgIcon = (ImageView) convertView
					.findViewById(R.id.ivImgIcon);
			viewHolder.ivVideoIcon = (ImageView) convertView
					.findViewById(R.id.ivVideoIcon);
			viewHolder.tvState = (TextView) convertView
					.findViewById(R.id.tvReprotState);
			viewHolder.btnHead = (Button) convertView
			.findViewById(R.id.btnHead);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		UserReportListEntity userReportListEntity = (UserReportListEntity) alObjects
				.get(position);

		// A null entry skips all binding, so its row keeps whatever a recycled view last showed.
		if (null != userReportListEntity) {
			viewHolder.tvNewsTitle.setText("# "
					+ TextFilter.stringFilter(userReportListEntity
							.getNsTitle()));
			viewHolder.tvNewReportContent.setText(TextFilter
					.stringFilter(userReportListEntity
							.getNsrContent()));
			viewHolder.tvReportTime.setText(userReportListEntity.getShortDate());
			String headImgUrl = userReportListEntity.getUiHeadImage();
			// With a URL, the loader shows the image with a placeholder and btnHead opens the
			// creator's info. Without a URL, the listener is cleared so a recycled row does not
			// open the previous user.
			if (!TextUtils.isEmpty(headImgUrl)) {
				UIApplication.getInstance().getImageLoader()
						.display(headImgUrl, viewHolder.ivUserHead,
								R.drawable.report_head_img_default);
				viewHolder.btnHead.setOnClickListener(new HeadClick(userReportListEntity));
			} else {
				viewHolder.ivUserHead.setImageResource(R.drawable.report_head_img_default);
				viewHolder.btnHead.setOnClickListener(null);
			}
			String hasvod = userReportListEntity.getNsrHasVod();
			// Only the exact string "1" shows the video icon; null or anything else hides it.
			if ("1".equals(hasvod)) {
				viewHolder.ivVideoIcon.setVisibility(View.VISIBLE);
			}else{
				viewHolder.ivVideoIcon.setVisibility(View.GONE);
			}
			String nsrHasImg = userReportListEntity.getNsrHasImg();
			// An empty or null flag becomes "0" so parseInt gets a number. A non-numeric value
			// still throws NumberFormatException.
			if (TextUtils.isEmpty(nsrHasImg) ) {
				nsrHasImg = "0";
			}
			if (Integer.parseInt(nsrHasImg) == 1) {
				viewHolder.ivImgIcon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.ivImgIcon.setVisibility(View.GONE);
			}
			String state = userReportListEntity.getStates();
			// Defaults to "0", so an entry without a state is shown like state 0, with the
			// applyState text.
			if (TextUtils.isEmpty(state)) {
				state = "0";
			}
			String applyState = userReportListEntity.getApplyStates();
			Integer stateTemp = Integer.parseInt(state);
			// States 0 and 2 show the applyState text, each in its own colour, and state 1 hides
			// the label. Any other number leaves the label as the recycled row last set it.
			switch (stateTemp) {
			case 0:// 待审核;
				viewHolder.tvState.setText(applyState);
				viewHolder.tvState.setTextColor(Color.parseColor("#2AA4EC"));
				viewHolder.tvState.setVisibility(View.VISIBLE);
				break;

			case 1:// 审核通过;
				viewHolder.tvState.setVisibility(View.GONE);
				break;

			case 2:// 审核未通过;
				viewHolder.tvState.setText(applyState);
				viewHolder.tvState.setTextColor(Color.parseColor("#FD6162"));
				viewHolder.tvState.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
		return convertView;
	}

	/**
	 * Keeps the whole entity and reads getCreateUser only when clicked.
	 */
	public class HeadClick implements View.OnClickListener {
		UserReportListEntity userReportListEntity;

		public HeadClick(UserReportListEntity userReportListEntity) {
			this.userReportListEntity = userReportListEntity;
		}

		@Override
		public void onClick(View v) {
			LookUserInfoSkip.userinfoSkip(context,
					userReportListEntity.getCreateUser());
		}

	}

	static class ViewHolder {
		TextView tvNewsTitle;
		TextView tvNewReportContent;
		TextView tvReportTime;
		ImageView ivUserHead;
		ImageView ivImgIcon;
		ImageView ivVideoIcon;
		TextView tvState;
		Button btnHead;
	}

}
