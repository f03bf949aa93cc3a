/*
 * Serializable mutable bean that collects a new group's scene, creator, name, introduction and
 * chosen members. No setter checks its input, so null or empty values are stored as given.
 */
package net.dravator.xwxc.activity.rongim.chat;

import java.io.Serializable;

/**
 * 创建群组的数据, passed along the creation screens in an Intent. userId, userName,
 * userAvatar and userType are comma-joined lists of the chosen members.
 */
public class CreateGroupModel implements Serializable {

    /**
     * The scene and creator ids are plain strings; null is accepted.
     */
    private String sceneId;
    private String createUserId;
    private String groupName;
    private String groupInstro;
    /**
     * The member fields are single strings; splitting them back into members is left to callers,
     * and nothing here checks that the four lists have the same number of entries.
     */
    private String userId;
    private String userName;
    private String userAvatar;
    private String userType;

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupInstro() {
        return groupInstro;
    }

    public void setGroupInstro(String groupInstro) {
        this.groupInstro = groupInstro;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
