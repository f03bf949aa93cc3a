/*
 * Read-only serializable record of one group member; with only getters, its fields can be set only
 * through reflection or deserialization, and otherwise stay null or false.
 */
package net.dravator.xwxc.activity.rongim.chat;

import java.io.Serializable;

/**
 * 群成员 (101624, GroupDetailInfoModel.joinUser). userType "1" = owner; userStatu "0" = verified.
 * hideCheck hides the row's check box.
 */
public class GroupMemberModel implements Serializable {

    private String userId;
    private String userName;
    private String userAvatar;
    private String userType;
    private String userStatu;
    /**
     * hideCheck defaults to false, so the row's check box is shown unless the value arrives as
     * true.
     */
    private boolean hideCheck;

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

    public String getUserStatu() {
        return userStatu;
    }

    public boolean isHideCheck() {
        return hideCheck;
    }
}
