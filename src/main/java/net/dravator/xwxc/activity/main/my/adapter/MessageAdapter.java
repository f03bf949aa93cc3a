/*
 * Binds a list of MessageModel objects into ListView rows that each show a message text and a
 * creation time. setMessages swaps in a new list and triggers a redraw. getView then either
 * inflates a row or reuses a recycled one through the holder kept in its tag, and fills both text
 * views for the requested position.
 */
package net.dravator.xwxc.activity.main.my.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.main.my.model.MessageModel;

public class MessageAdapter extends BaseAdapter {

    /**
     * May be replaced by null through setMessages; the count and item lookups treat null as an
     * empty list.
     */
    private List<MessageModel> messages = new ArrayList<>();

    public MessageAdapter() {
    }

    public void setMessages(List<MessageModel> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    public MessageModel getMessage(int position) {
        return messages == null ? null : messages.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder messageViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_system, null);
            messageViewHolder = new MessageViewHolder();
            messageViewHolder.contentView = (TextView) convertView.findViewById(R.id.tvSysMessage);
            messageViewHolder.timeView = (TextView) convertView.findViewById(R.id.tvSysTime);
            // Storing the holder in the tag lets a recycled row skip the findViewById lookups in
            // the else branch.
            convertView.setTag(messageViewHolder);
        } else {
            messageViewHolder = (MessageViewHolder) convertView.getTag();
        }
        MessageModel message = messages.get(position);
        // Only messages of this type show their content; any other type gets an empty string,
        // which also clears text a recycled row still carries.
        if (message.getSmType()
                .equals("600003")) {
            messageViewHolder.contentView.setText(message.getSmContent());
        } else {
            messageViewHolder.contentView.setText("");
        }
        messageViewHolder.timeView.setText(message.getCreateDate());
        return convertView;
    }

    class MessageViewHolder {
        TextView contentView;
        TextView timeView;
    }
}
