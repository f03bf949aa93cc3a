/*
 * Maps one JSON object onto twelve String fields through Gson's @SerializedName keys. No field is
 * primitive, so a missing key just leaves null and a numeric value is kept as its text. Instances
 * are Serializable, and the accessors store and return values unchanged, with no validation.
 */
package net.dravator.xwxc.activity.main.my.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageModel4 implements Serializable{

    @SerializedName("applyId")
    private String applyId;
    @SerializedName("applyUserId")
    private String applyUserId;
    @SerializedName("groupId")
    private String groupId;
    @SerializedName("groupName")
    private String groupName;
    @SerializedName("ghId")
    private String ghId;
    @SerializedName("applyContent")
    private String applyContent;
    /**
     * Raw date text; it is not parsed here.
     */
    @SerializedName("applyDate")
    private String applyDate;
    /**
     * State and flag values are plain strings; compare them with equals, not ==, because Gson
     * creates new String instances.
     */
    @SerializedName("applyState")
    private String applyState;
    @SerializedName("delFlag")
    private String delFlag;
    /**
     * A string whose allowed values are not defined in this class; callers have to read it as
     * text.
     */
    @SerializedName("toOrFrom")
    private String toOrFrom;
    /**
     * Avatar reference kept exactly as given; this class does not check it as a URL.
     */
    @SerializedName("applyUserAvatar")
    private String applyUserAvatar;
    @SerializedName("applyUserName")
    private String applyUserName;

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getApplyUserId() {
        return applyUserId;
    }

    public void setApplyUserId(String applyUserId) {
        this.applyUserId = applyUserId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGhId() {
        return ghId;
    }

    public void setGhId(String ghId) {
        this.ghId = ghId;
    }

    public String getApplyContent() {
        return applyContent;
    }

    public void setApplyContent(String applyContent) {
        this.applyContent = applyContent;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getApplyState() {
        return applyState;
    }

    public void setApplyState(String applyState) {
        this.applyState = applyState;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getToOrFrom() {
        return toOrFrom;
    }

    public void setToOrFrom(String toOrFrom) {
        this.toOrFrom = toOrFrom;
    }

    public String getApplyUserAvatar() {
        return applyUserAvatar;
    }

    public void setApplyUserAvatar(String applyUserAvatar) {
        this.applyUserAvatar = applyUserAvatar;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }
}
