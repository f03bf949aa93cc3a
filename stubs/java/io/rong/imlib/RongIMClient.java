// Stand-in for the RongCloud IM SDK (not served by any registry): the chat client, backed by an in-process store
// in place of the chat server. Tokens are opaque to the app; the app's service stand-in issues them as
// "rongtoken-<userId>" at login, and connect() takes the user id from that form.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {

    /** Form of the tokens the service stand-in issues: TOKEN_PREFIX + userId. */
    private static final String TOKEN_PREFIX = "rongtoken-";

    public enum ErrorCode {
        NOT_CONNECTED, INVALID_PARAMETER
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    /** One user's side of the store: what a real client keeps locally for that user. */
    private static class UserStore {
        final Map<String, Conversation> conversations = new HashMap<>();
        final Map<String, List<Message>> messages = new HashMap<>();
        final Map<String, Conversation.ConversationNotificationStatus> notification = new HashMap<>();
        final Map<String, String> titles = new HashMap<>();
    }

    private static final RongIMClient instance = new RongIMClient();

    private final Map<String, UserStore> stores = new HashMap<>();
    private String currentUserId;
    private String openKey;
    private Runnable openListener;
    private int nextMessageId = 1;

    public static RongIMClient getInstance() {
        return instance;
    }

    /** Ties this client to the user the token belongs to; the callback comes on the main thread. */
    public static void connect(String token, final ConnectCallback callback) {
        final String userId;
        synchronized (instance) {
            userId = token != null && token.startsWith(TOKEN_PREFIX) ? token.substring(TOKEN_PREFIX.length()) : "";
            if (userId.length() > 0) {
                instance.currentUserId = userId;
                instance.openKey = null;
                instance.openListener = null;
            }
        }
        if (callback == null) {
            return;
        }
        instance.post(new Runnable() {
            @Override
            public void run() {
                if (userId.length() == 0) {
                    callback.onTokenIncorrect();
                } else {
                    callback.onSuccess(userId);
                }
            }
        });
    }

    public synchronized void logout() {
        currentUserId = null;
        openKey = null;
        openListener = null;
    }

    /** Id of the connected user, or null. */
    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    public synchronized Conversation getConversation(Conversation.ConversationType type, String targetId) {
        UserStore store = currentStore();
        return store == null || targetId == null ? null : store.conversations.get(key(type, targetId));
    }

    /** The connected user's conversations: pinned ones first, then newest first. */
    public synchronized List<Conversation> getConversationList() {
        UserStore store = currentStore();
        List<Conversation> list = new ArrayList<>();
        if (store != null) {
            list.addAll(store.conversations.values());
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return a.getSentTime() == b.getSentTime() ? 0 : (a.getSentTime() > b.getSentTime() ? -1 : 1);
            }
        });
        return list;
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation.ConversationNotificationStatus status = null;
        ErrorCode error;
        synchronized (this) {
            UserStore store = currentStore();
            error = check(store, targetId);
            if (error == null) {
                status = store.notification.get(key(type, targetId));
                if (status == null) {
                    status = Conversation.ConversationNotificationStatus.NOTIFY;
                }
            }
        }
        answer(callback, status, error);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        ErrorCode error;
        synchronized (this) {
            UserStore store = currentStore();
            error = check(store, targetId);
            if (error == null) {
                store.notification.put(key(type, targetId), status);
            }
        }
        answer(callback, status, error);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     ResultCallback<Boolean> callback) {
        ErrorCode error;
        synchronized (this) {
            UserStore store = currentStore();
            error = check(store, targetId);
            if (error == null) {
                Conversation conversation = obtain(store, type, targetId);
                if (conversation.getSentTime() == 0) {
                    conversation.setSentTime(System.currentTimeMillis());
                }
                conversation.setTop(isTop);
            }
        }
        answer(callback, Boolean.TRUE, error);
    }

    /** Takes the conversation off the connected user's list (its messages stay); answers whether it was there. */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        Boolean removed = null;
        ErrorCode error;
        synchronized (this) {
            UserStore store = currentStore();
            error = check(store, targetId);
            if (error == null) {
                removed = store.conversations.remove(key(type, targetId)) != null;
            }
        }
        answer(callback, removed, error);
    }

    /** Title the connected user's conversation is listed under (given when a chat is started). */
    public synchronized void setConversationTitle(Conversation.ConversationType type, String targetId, String title) {
        UserStore store = currentStore();
        if (check(store, targetId) == null && title != null) {
            store.titles.put(key(type, targetId), title);
            Conversation conversation = store.conversations.get(key(type, targetId));
            if (conversation != null) {
                conversation.setConversationTitle(title);
            }
        }
    }

    /** The connected user's messages of one conversation, oldest first. */
    public synchronized List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        UserStore store = currentStore();
        List<Message> list = store == null || targetId == null ? null : store.messages.get(key(type, targetId));
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    /**
     * Sends a message from the connected user. It is kept in the sender's conversation and handed to the
     * receivers the way the server would: the other user of a private chat, and every other user of this
     * process that has the group conversation. Returns null when no user is connected.
     */
    public synchronized Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
        UserStore store = currentStore();
        if (check(store, targetId) != null) {
            return null;
        }
        String sender = currentUserId;
        long now = System.currentTimeMillis();
        Message message = deliver(sender, type, targetId, sender, content, now);
        if (type == Conversation.ConversationType.PRIVATE) {
            if (!targetId.equals(sender)) {
                deliver(targetId, type, sender, sender, content, now);
            }
        } else {
            for (String userId : new ArrayList<>(stores.keySet())) {
                if (!userId.equals(sender) && stores.get(userId).conversations.containsKey(key(type, targetId))) {
                    deliver(userId, type, targetId, sender, content, now);
                }
            }
        }
        return message;
    }

    /**
     * What the chat server would deliver: a message from another user (senderUserId) arriving at this client for
     * the connected user, in the conversation (type, targetId) as this user sees it (for a private chat targetId is
     * the sender). It stays unread until the conversation is opened. Returns null when no user is connected.
     */
    public synchronized Message receiveMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                               MessageContent content) {
        if (check(currentStore(), targetId) != null) {
            return null;
        }
        return deliver(currentUserId, type, targetId, senderUserId, content, System.currentTimeMillis());
    }

    /**
     * Marks a conversation as shown on screen: its messages are read, new ones stay read, and onChange is run
     * (on the main thread) whenever a message lands in it.
     */
    public synchronized void openConversation(Conversation.ConversationType type, String targetId, Runnable onChange) {
        openKey = key(type, targetId);
        openListener = onChange;
        UserStore store = currentStore();
        Conversation conversation = store == null ? null : store.conversations.get(openKey);
        if (conversation != null) {
            conversation.setUnreadMessageCount(0);
        }
    }

    /** Ends what openConversation(…, onChange) started. */
    public synchronized void closeConversation(Runnable onChange) {
        if (openListener == onChange) {
            openKey = null;
            openListener = null;
        }
    }

    private Message deliver(String userId, Conversation.ConversationType type, String targetId, String sender,
                            MessageContent content, long time) {
        UserStore store = stores.get(userId);
        if (store == null) {
            store = new UserStore();
            stores.put(userId, store);
        }
        String key = key(type, targetId);
        Message message = new Message(nextMessageId++, type, targetId, sender, content);
        List<Message> list = store.messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            store.messages.put(key, list);
        }
        list.add(message);
        Conversation conversation = obtain(store, type, targetId);
        conversation.setSentTime(time);
        boolean open = userId.equals(currentUserId) && key.equals(openKey);
        if (!userId.equals(sender) && !open) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
        if (open && openListener != null) {
            post(openListener);
        }
        return message;
    }

    private Conversation obtain(UserStore store, Conversation.ConversationType type, String targetId) {
        String key = key(type, targetId);
        Conversation conversation = store.conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation(type, targetId);
            conversation.setConversationTitle(store.titles.get(key));
            store.conversations.put(key, conversation);
        }
        return conversation;
    }

    private UserStore currentStore() {
        if (currentUserId == null) {
            return null;
        }
        UserStore store = stores.get(currentUserId);
        if (store == null) {
            store = new UserStore();
            stores.put(currentUserId, store);
        }
        return store;
    }

    private static ErrorCode check(UserStore store, String targetId) {
        if (store == null) {
            return ErrorCode.NOT_CONNECTED;
        }
        return targetId == null || targetId.length() == 0 ? ErrorCode.INVALID_PARAMETER : null;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    private <T> void answer(final ResultCallback<T> callback, final T value, final ErrorCode error) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onError(error);
                } else {
                    callback.onSuccess(value);
                }
            }
        });
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
