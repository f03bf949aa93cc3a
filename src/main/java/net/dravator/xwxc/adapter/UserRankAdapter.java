/*
 * Binds the ranking entries held in the inherited alObjects list into rows of
 * user_rank_item_layout, reusing each row through a ViewHolder stored as the view's tag. Each row
 * shows a coloured rank badge, the user's name, score, level and avatar. Tapping the avatar opens
 * that user's info through LookUserInfoSkip, using the mContext the constructor stores.
 */
package net.dravator.xwxc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.base.adapter.CommBaseAdapter;
import net.dravator.xwxc.entity.UserRankListEntity;
import net.dravator.xwxc.util.LookUserInfoSkip;
import net.dravator.xwxc.widget.CircleImageView;

public class UserRankAdapter extends CommBaseAdapter {
	
	private LayoutInflater inflater;

	public UserRankAdapter(Context mContext){
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		// A list that has not been set yet counts as zero rows.
		return alObjects == null ? 0 : alObjects.size();
	}

	@Override
	public Object getItem(int arg0) {
		return alObjects != null ? alObjects.get(arg0) : null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder ;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.user_rank_item_layout, null);
			viewHolder = new ViewHolder();
			
			viewHolder.civHeader = (CircleImageView) convertView.findViewById(R.id.civHeader);
			viewHolder.tvRank = (TextView) convertView.findViewById(R.id.tvRank);
			viewHolder.tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
			viewHolder.tvUserLevel = (TextView) convertView.findViewById(R.id.tvUserLevel);
			viewHolder.tvUserScore = (TextView) convertView.findViewById(R.id.tvUserScore);
			viewHolder.viewLine = convertView.findViewById(R.id.viewLine);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Rows are recycled, so both branches must set the divider's visibility. Otherwise a view
		// that once served as the last row would keep its line hidden.
		if (position == getCount() - 1 ) {
			viewHolder.viewLine.setVisibility(View.GONE);
		}else{
			viewHolder.viewLine.setVisibility(View.VISIBLE);
		}
		
		UserRankListEntity rankListEntity = (UserRankListEntity) getItem(position);
		
		setRankLevel(viewHolder.tvRank,rankListEntity);
		viewHolder.tvUserName.setText(rankListEntity.getUserName());
		viewHolder.tvUserScore.setText(rankListEntity.getTotalScore());
		viewHolder.tvUserLevel.setText("LV "+ rankListEntity.getUserLevel());
		
		// A fresh listener is attached on every bind, so a recycled avatar always opens the user
		// of its current row.
		viewHolder.civHeader.setOnClickListener(new OnHeadClickListener(rankListEntity.getUserId()));
		
		String headImg = rankListEntity.getUserHeadImage();
		
		// A null or empty URL skips loading and shows the default head drawable directly.
		if (!TextUtils.isEmpty(headImg)) {
			viewHolder.civHeader.setImageDrawable(headImg, R.drawable.friend_head_default);
		}else{
			viewHolder.civHeader.setImgResource(R.drawable.friend_head_default);
		}
		
		return convertView;
	}
	
	/**
	 * Ranks "1", "2" and "3" get red, orange and yellow backgrounds; any other value, null
	 * included, gets gray. For example "5" shows as a gray badge, and the badge text is always the
	 * raw ranking string.
	 */
	private void setRankLevel(TextView tvRank, UserRankListEntity rankListEntity) {
		String ranking = rankListEntity.getRanking();
		int resId = 0;
		if ("1".equalsIgnoreCase(ranking)) {
			resId = R.drawable.ic_rank_red_bg;
		} else if ("2".equalsIgnoreCase(ranking)) {
			resId = R.drawable.ic_rank_orangle_bg;
		} else if ("3".equalsIgnoreCase(ranking)) {
			resId = R.drawable.ic_rank_yellow_bg;
		} else {
			resId = R.drawable.ic_rank_gray_bg;
		}
		tvRank.setBackgroundResource(resId);
		
		tvRank.setText(ranking);
		
	}
	
	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	static class ViewHolder{
		CircleImageView civHeader;
		TextView tvRank;
		TextView tvUserName;
		TextView tvUserLevel;
		TextView tvUserScore;
		View viewLine;
	}
	
	/**
	 * 
	 * @ClassName: OnHeadClickListener 
	 * @Description:TODO(头像点击监听)
	 *
	 */
	class OnHeadClickListener implements View.OnClickListener{
		
		/**
		 * Captured at bind time; the inner class reads the adapter's mContext when clicked.
		 */
		private String userId;
		
		public OnHeadClickListener(String userId){
			this.userId = userId;
		}

		@Override
		public void onClick(View v) {
			LookUserInfoSkip.userinfoSkip(mContext, userId);
		}
		
	}
}
