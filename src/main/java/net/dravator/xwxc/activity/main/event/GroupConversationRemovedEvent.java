package net.dravator.xwxc.activity.main.event;

/**
 * Carries the id of a group whose conversation is to be removed; null and empty are stored
 * unchecked.
 */
public class GroupConversationRemovedEvent {
    private String groupId;

    public GroupConversationRemovedEvent(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
