/*
 * Holds one group's details as parsed by Gson, with each field filled from the JSON key named in
 * its @SerializedName. It implements Serializable so it can be passed in an Intent or Bundle.
 * Every field except the member list is kept as a String, including the creation date, the state
 * and the flags, so callers compare or parse them as text.
 */
package net.dravator.xwxc.activity.rongim.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GroupDetailInfoModel implements Serializable {

    @SerializedName("groupId")
    private String groupId;
    @SerializedName("groupName")
    private String groupName;
    @SerializedName("groupInstro")
    private String groupInstro;
    @SerializedName("sceneId")
    private String sceneId;
    @SerializedName("createUser")
    private String createUser;
    /**
     * The state and the join flags that follow are stored as raw strings; no conversion to numbers
     * or booleans happens in this class.
     */
    @SerializedName("state")
    private String state;
    @SerializedName("createDate")
    private String createDate;
    @SerializedName("joinApplyFlag")
    private String joinApplyFlag;
    @SerializedName("joinFlag")
    private String joinFlag;
    @SerializedName("onlyTime")
    private String onlyTime;
    @SerializedName("sceneTitle")
    private String sceneTitle;
    /**
     * The group's members, of the same GroupMemberModel type the adapters display. Gson leaves
     * this null when the key is absent, and serializing the model works only if each element is
     * Serializable too.
     */
    @SerializedName("joinUser")
    private List<GroupMemberModel> joinUser;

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

    public String getGroupInstro() {
        return groupInstro;
    }

    public void setGroupInstro(String groupInstro) {
        this.groupInstro = groupInstro;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getJoinApplyFlag() {
        return joinApplyFlag;
    }

    public void setJoinApplyFlag(String joinApplyFlag) {
        this.joinApplyFlag = joinApplyFlag;
    }

    public String getJoinFlag() {
        return joinFlag;
    }

    public void setJoinFlag(String joinFlag) {
        this.joinFlag = joinFlag;
    }

    public String getOnlyTime() {
        return onlyTime;
    }

    public void setOnlyTime(String onlyTime) {
        this.onlyTime = onlyTime;
    }

    public String getSceneTitle() {
        return sceneTitle;
    }

    public void setSceneTitle(String sceneTitle) {
        this.sceneTitle = sceneTitle;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it also change this model.
     */
    public List<GroupMemberModel> getJoinUser() {
        return joinUser;
    }

    public void setJoinUser(List<GroupMemberModel> joinUser) {
        this.joinUser = joinUser;
    }


}
