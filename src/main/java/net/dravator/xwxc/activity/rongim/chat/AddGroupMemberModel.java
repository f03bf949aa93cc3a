package net.dravator.xwxc.activity.rongim.chat;

/**
 * A scene user who can be added to a group (101619).
 */
public class AddGroupMemberModel {

    private String userId;
    private String userName;
    private String userAvatar;
    private String userType;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserType() {
        return userType;
    }
}
