/*
 * Chat-record tab that narrows its base list to PRIVATE conversations, leaving refreshing and
 * clicks to the base class.
 */
package net.dravator.xwxc.activity.rongim.chat;

import io.rong.imlib.model.Conversation;

/**
 * 聊天记录页的私聊会话tab。
 */
public class PrivateChatListFragment extends ChatRecordListFragment {

    @Override
    protected Conversation.ConversationType getConversationType() {
        return Conversation.ConversationType.PRIVATE;
    }
}
