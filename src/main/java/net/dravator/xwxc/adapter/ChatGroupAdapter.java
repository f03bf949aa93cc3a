/*
 * Turns the ChatGroupEntity list held in alObjects into chatgroup_list_item rows. getView uses the
 * view-holder pattern: a new row is inflated and its child views are looked up once, then the
 * holder is stored as the row's tag and reused when the list recycles that row. Only the message,
 * title and send-time texts are filled; the image, content layout, play and submit views are
 * looked up but not set here. The count and the items come straight from alObjects, and each
 * item's id is its position.
 */
package net.dravator.xwxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.base.adapter.CommBaseAdapter;
import net.dravator.xwxc.entity.ChatGroupEntity;

public class ChatGroupAdapter extends CommBaseAdapter {
	private LayoutInflater inflater = null;

	public ChatGroupAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	public void setAbsListView(AbsListView pAbsListView) {
		absListView = pAbsListView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.chatgroup_list_item,
					parent, false);
			viewHolder = new ViewHolder();

			viewHolder.tvcommenttitle = (TextView) convertView
					.findViewById(R.id.tvcommenttitle);
			viewHolder.tvcommentsendtime = (TextView) convertView
					.findViewById(R.id.tvcommentsendtime);
			viewHolder.tvcommentmsg = (TextView) convertView
					.findViewById(R.id.tvcommentmsg);
			viewHolder.inshowimg = (ImageView) convertView
					.findViewById(R.id.inshowimg);			
			viewHolder.llcontentlayout = (LinearLayout) convertView
					.findViewById(R.id.llcontentlayout);
			viewHolder.ibtnplayer = (ImageButton) convertView
					.findViewById(R.id.ibtnplayer);
			viewHolder.btnsubmit = (Button) convertView
					.findViewById(R.id.btnsubmit);
			
			// The tag is what lets the else branch recover the holder for a recycled row.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The cast expects every element of alObjects to be a ChatGroupEntity; any other type
		// throws ClassCastException.
		ChatGroupEntity commentEntity = (ChatGroupEntity)alObjects.get(position);
		viewHolder.tvcommentmsg.setText(commentEntity.getMsg());
		viewHolder.tvcommenttitle.setText(commentEntity.getTitle());
		viewHolder.tvcommentsendtime.setText(commentEntity.getSendtime());
		return convertView;
	}

	static class ViewHolder {
		//消息正文
		TextView tvcommentmsg;
		//消息发言者
		TextView tvcommenttitle;
		//消息发送时间
		TextView tvcommentsendtime;
		//显示图片正文
		ImageView inshowimg;		
		//消息子节点布局
		LinearLayout llcontentlayout = null;
		//播放按钮
		ImageButton ibtnplayer = null;
		//发送按钮
		Button btnsubmit = null;
	}
	@Override
	public int getCount() {
		return alObjects.size();
	}
	@Override
	public Object getItem(int position) {
		return alObjects.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

}
