/*
 * Base fragment for one chat-record tab: a subclass chooses a conversation type, and the list
 * shows the local RongIM conversations of that type together with their unread counts.
 * onCreateView builds the list and its adapter. onResume calls refreshList, which filters the full
 * conversation list into the adapter and switches between the list and the empty text. A tap on a
 * row opens that conversation through RongIM.
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;

/**
 * 聊天记录页的一个tab：列出RongIM本地会话中某一类型（群组或私聊）的会话，点击进入该会话。
 */
public abstract class ChatRecordListFragment extends Fragment {

    private ListView lvChatRecord;
    private TextView tvChatRecordEmpty;
    private ConversationAdapter adapter;

    /**
     * 本tab列出的会话类型。
     */
    protected abstract Conversation.ConversationType getConversationType();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chat_record_list, container, false);
        lvChatRecord = (ListView) rootView.findViewById(R.id.lvChatRecord);
        tvChatRecordEmpty = (TextView) rootView.findViewById(R.id.tvChatRecordEmpty);
        adapter = new ConversationAdapter();
        lvChatRecord.setAdapter(adapter);
        lvChatRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The handler reads the adapter's current list, so the position matches whatever
                // refreshList last stored.
                Conversation conversation = adapter.conversations.get(position);
                RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                        conversation.getTargetId(), conversation.getConversationTitle());
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从会话回来时未读数会变
        refreshList();
    }

    /**
     * 重新读取本地会话列表。
     */
    public void refreshList() {
        // Before onCreateView the adapter is null, so an early call returns without touching views
        // that do not exist yet.
        if (adapter == null) {
            return;
        }
        List<Conversation> list = new ArrayList<>();
        // A null result from RongIMClient is treated as no conversations, which shows the empty
        // text.
        List<Conversation> all = RongIMClient.getInstance().getConversationList();
        if (all != null) {
            for (Conversation conversation : all) {
                // ConversationType values are enum constants, so == compares them correctly;
                // conversations of every other type are left out.
                if (conversation.getConversationType() == getConversationType()) {
                    list.add(conversation);
                }
            }
        }
        // A fresh list is assigned on each refresh, so the click handler never reads a half-filled
        // list.
        adapter.conversations = list;
        adapter.notifyDataSetChanged();
        // Exactly one of the empty text and the list is visible: an empty result shows the text,
        // otherwise the list.
        tvChatRecordEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        lvChatRecord.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Static adapter whose conversations field the fragment replaces directly; refreshList always
     * assigns a non-null list.
     */
    private static class ConversationAdapter extends BaseAdapter {

        List<Conversation> conversations = new ArrayList<>();

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only the row view is recycled; both TextViews are looked up again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_record, parent, false);
            }
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tvChatRecordTitle);
            TextView tvUnread = (TextView) convertView.findViewById(R.id.tvChatRecordUnread);
            Conversation conversation = conversations.get(position);
            String title = conversation.getConversationTitle();
            // A null or empty title falls back to the conversation's target id.
            tvTitle.setText(title == null || title.length() == 0 ? conversation.getTargetId() : title);
            int unread = conversation.getUnreadMessageCount();
            // The unread badge is capped: 5 shows "5", 150 shows "99+", and 0 hides the badge.
            tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            return convertView;
        }
    }
}
