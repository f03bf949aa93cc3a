/*
 * Chat-record tab whose only change to its base class is returning GROUP, so it lists group
 * conversations only.
 */
package net.dravator.xwxc.activity.rongim.chat;

import io.rong.imlib.model.Conversation;

/**
 * 聊天记录页的群组会话tab。
 */
public class GroupChatListFragment extends ChatRecordListFragment {

    @Override
    protected Conversation.ConversationType getConversationType() {
        return Conversation.ConversationType.GROUP;
    }
}
