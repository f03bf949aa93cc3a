/*
 * Adapter that renders comment messages as rows showing who commented (and whom they answered),
 * the comment, the commented title and the time. setData swaps in the list and refreshes the view,
 * and getView recycles rows through a ViewHolder kept in the view tag.
 */
package net.dravator.xwxc.activity.main.my.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.main.my.model.MessageModel3;

/**
 * 消息中心Adapter，评论消息列表：评论人（及被回复人）、评论内容、所评论的标题和时间。
 */
public class MessageReplyAdapter extends BaseAdapter {

    private List<MessageModel3> messages = new ArrayList<>();

    public MessageReplyAdapter() {
    }

    /**
     * The list is stored by reference; a null list shows no rows.
     */
    public void setData(List<MessageModel3> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A null parent means the row root's XML layout params are ignored and the ListView
            // applies defaults.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_reply, null);
            holder = new ViewHolder();
            holder.tvReplyNickName = (TextView) convertView.findViewById(R.id.tvReplyNickName);
            holder.tvReplyContent = (TextView) convertView.findViewById(R.id.tvReplyContent);
            holder.tvReplyTitle = (TextView) convertView.findViewById(R.id.tvReplyTitle);
            holder.tvReplyTime = (TextView) convertView.findViewById(R.id.tvReplyTime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageModel3 message = messages.get(position);
        // A null nick name becomes empty so the concatenation never prints the word null; nick "A"
        // with toUserNickName "B" shows "A 回复 B".
        String nickName = message.getNickName() == null ? "" : message.getNickName();
        // TextUtils.isEmpty treats null and "" alike, so either one shows only the commenter's
        // nick name, e.g. "A".
        if (!TextUtils.isEmpty(message.getToUserNickName())) {
            holder.tvReplyNickName.setText(nickName + " 回复 " + message.getToUserNickName());
        } else {
            holder.tvReplyNickName.setText(nickName);
        }
        // Content, title and time are set directly; a null value shows as empty text, because
        // TextView.setText turns null into "".
        holder.tvReplyContent.setText(message.getScComment());
        holder.tvReplyTitle.setText(message.getTitle());
        holder.tvReplyTime.setText(message.getCreateDate());
        return convertView;
    }

    /**
     * Caches the four TextViews of one inflated row so that recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tvReplyNickName;
        TextView tvReplyContent;
        TextView tvReplyTitle;
        TextView tvReplyTime;
    }
}
