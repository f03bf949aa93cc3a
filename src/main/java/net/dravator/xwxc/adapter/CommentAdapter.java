/*
 * Shows CommentEntity items from alObjects as comment_list_item rows, with avatar, author name,
 * date and trimmed comment text. Each bind attaches three listeners. A head-button click opens the
 * comment author's user page. A touch listener keeps a copy of the latest touch event in the
 * shared motionEvent field. A long-click listener hands that stored event and the row position to
 * the ITouchListener. The touch listener returns false, so the long click can still fire and the
 * long-press callback gets the last touch seen on a row. addCommentData inserts new comments at
 * the top and refreshes the list.
 */
package net.dravator.xwxc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.base.adapter.CommBaseAdapter;
import net.dravator.xwxc.commen.ImageIsEntityUnits;
import net.dravator.xwxc.commen.TextSizeChangeUnit;
import net.dravator.xwxc.entity.CommentEntity;
import net.dravator.xwxc.util.LookUserInfoSkip;

public class CommentAdapter extends CommBaseAdapter {
	private LayoutInflater inflater = null;
	private ITouchListener touchListener = null;
	/**
	 * When true, getView applies TextSizeChangeUnit's text-size setting to each comment body
	 * before setting the text.
	 */
	private boolean fontSize=false;
	public CommentAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	public ITouchListener getTouchListener() {
		return touchListener;
	}

	public void setTouchListener(ITouchListener pTouchListener) {
		this.touchListener = pTouchListener;
	}

	@Override
	public void setAbsListView(AbsListView pAbsListView) {
		absListView = pAbsListView;
	}
	public void setFontSize(boolean fontSize){
		this.fontSize=fontSize;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.comment_list_item, parent,
					false);
			viewHolder = new ViewHolder();

			viewHolder.tvcommenttitle = (TextView) convertView
					.findViewById(R.id.tvcommenttitle);
			viewHolder.tvcommentsendtime = (TextView) convertView
					.findViewById(R.id.tvcommentsendtime);
			viewHolder.tvcommentmsg = (TextView) convertView
					.findViewById(R.id.tvcommentmsg);
			viewHolder.llcontentlayout = (LinearLayout) convertView
					.findViewById(R.id.llcontentlayout);
			viewHolder.ivuserheadimg = (ImageView) convertView
					.findViewById(R.id.ivuserheadimg);
			viewHolder.btnHead = (Button) convertView.findViewById(R.id.btnHead);
			

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		CommentEntity commentEntity = (CommentEntity)alObjects.get(position);
		// Listeners are replaced on every bind, since a recycled row may now show a different
		// comment and position.
		viewHolder.btnHead.setOnClickListener(new HeadClick(commentEntity));
		viewHolder.llcontentlayout.setOnTouchListener(new LayoutTouchEvent());
		viewHolder.llcontentlayout.setOnLongClickListener(new LayoutOnclickEvent(position));
		if (commentEntity != null) {
			String headimg = commentEntity.getUiHeadImage();
			UIApplication.getInstance().displayImage(viewHolder.ivuserheadimg,
							ImageIsEntityUnits.getImageUrl(headimg),
							R.drawable.report_head_img_default);

			viewHolder.tvcommenttitle.setText(commentEntity.getUiName());
			viewHolder.tvcommentsendtime.setText(commentEntity.getCreateDate());
			String nsrContent = commentEntity.getScComment();
			// Trimming is skipped for null or empty content; a null value then goes to setText
			// unchanged.
			if (!TextUtils.isEmpty(nsrContent)) {
				nsrContent = nsrContent.trim();
			}
			if(fontSize){
				TextSizeChangeUnit.setTextSizeStatus(mContext, viewHolder.tvcommentmsg);
			}
			viewHolder.tvcommentmsg.setText(nsrContent);
		}

		return convertView;
	}

	static class ViewHolder {  
		Button btnHead;
		TextView tvcommentmsg;

		TextView tvcommenttitle;

		TextView tvcommentsendtime;

		LinearLayout llcontentlayout = null;
		
		ImageView ivuserheadimg = null;
	}

	@Override
	public int getCount() {  
		// A null list counts as empty, so the list shows no rows instead of failing.
		return alObjects != null ? alObjects.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return alObjects != null ? alObjects.get(position): null;
	}

	/**
	 * 增加评论数据 
	 * @param data
	 */
	public boolean addCommentData(CommentEntity data){
		// Inserting at index 0 puts the newest comment first and shifts every existing position up
		// by one; the returned value is true whenever the add succeeds, because the list then
		// holds at least one item.
		alObjects.add(0,data);
		notifyDataSetChanged();
		
		return alObjects.size() > 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Description : 长点击
	 */
	public class LayoutOnclickEvent implements View.OnLongClickListener
	{
		int position = 0;

		public LayoutOnclickEvent(int pos) {
			this.position = pos;
		}
		@Override
		public boolean onLongClick(View view) {
			if (touchListener != null) {
				// motionEvent is the copy LayoutTouchEvent saved from the most recent touch on any
				// row, and it is null if no touch has been recorded yet.
				touchListener.ontouch(motionEvent,position);
			}
			// Returning false leaves the long click unconsumed.
			return false;
		}
	}
	private MotionEvent motionEvent;
	/**
	 * Description : 触摸事件，记录最近一次触摸，供长按回调使用
	 */
	public class LayoutTouchEvent implements View.OnTouchListener
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (motionEvent != null) {
				// MotionEvent.obtain takes an object from a shared pool, so the previous copy is
				// recycled first; as this is the only place that assigns the field, it never holds
				// more than one copy.
				motionEvent.recycle();
			}
			motionEvent = MotionEvent.obtain(event);
			return false;
		}
	}
	
	/**
	 * Description : 长按回调
	 */
	public interface ITouchListener
	{
		/**
		 * Description : 长按评论条目时回调
		 * @param event 最近一次触摸事件
		 * @param position 条目位置
		 */
		void ontouch(MotionEvent event,int position);
	}
	/**
	 * Holds the entity bound to the row, so a tap opens the user page for that comment's
	 * createUser.
	 */
	public class HeadClick implements View.OnClickListener {
		CommentEntity userCommentListEntity;
		public HeadClick(CommentEntity userCommentListEntity) {
			this.userCommentListEntity = userCommentListEntity;
		}
		@Override
		public void onClick(View v) {
			// 点击头像进入用户中心
			LookUserInfoSkip.userinfoSkip(mContext,
					userCommentListEntity.getCreateUser());
		}

	}
}
