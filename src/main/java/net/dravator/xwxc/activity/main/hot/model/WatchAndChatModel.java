/*
 * Holds one record that mixes user, time, location and comment fields, each read by Gson from the
 * JSON key in its annotation. Absent int keys become 0 and absent strings become null. The
 * accessors are grouped in a different order from the fields, which does not affect parsing or
 * Java serialization. The class implements Serializable, and all of its fields are strings or
 * ints, so an instance can be serialized whole.
 */
package net.dravator.xwxc.activity.main.hot.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WatchAndChatModel implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("nsId")
    private int nsId;

    /**
     * commentId and nsrId are Strings while the other ids here are ints. Gson therefore accepts
     * numbers or text for these two, but only numeric values for the int ones.
     */
    @SerializedName("commentId")
    private String commentId;

    @SerializedName("commentType")
    private String commentType;

    @SerializedName("userAvatar")
    private String userAvatar;

    @SerializedName("nsrId")
    private String nsrId;

    @SerializedName("nickName")
    private String nickName;

    /**
     * This createUser is an int, while SceneModel's createUser is a String, so moving a value
     * between the two needs a conversion.
     */
    @SerializedName("createUser")
    private int createUser;

    @SerializedName("createDate")
    private String createDate;

    @SerializedName("onlyTime")
    private String onlyTime;

    @SerializedName("howLong")
    private String howLong;

    /**
     * zcid and states are ints, so a missing key and an explicit 0 both read as 0.
     */
    @SerializedName("zcid")
    private int zcid;

    @SerializedName("states")
    private int states;

    @SerializedName("scAddress")
    private String scAddress;

    /**
     * Coordinates come as strings, as in SceneModel, and must be parsed before use. Parsing fails
     * on null or non-numeric text.
     */
    @SerializedName("scLng")
    private String scLng;

    @SerializedName("scLat")
    private String scLat;

    @SerializedName("scComment")
    private String scComment;

    /**
     * A zero here does not show whether the key was sent, because Gson leaves 0 for an absent key
     * as well.
     */
    @SerializedName("scReplyId")
    private int scReplyId;

    /**
     * An int flag where a missing key reads as 0, the same as an explicit 0 from the server.
     */
    @SerializedName("delFlag")
    private int delFlag;

    /**
     * The accessors that follow copy values without checks, so null strings and any int pass
     * through unchanged.
     */
    public String getHowLong() {
        return howLong;
    }

    public void setHowLong(String howLong) {
        this.howLong = howLong;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getNsrId() {
        return nsrId;
    }

    public void setNsrId(String nsrId) {
        this.nsrId = nsrId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getZcid() {
        return zcid;
    }

    public void setZcid(int zcid) {
        this.zcid = zcid;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public String getScAddress() {
        return scAddress;
    }

    public void setScAddress(String scAddress) {
        this.scAddress = scAddress;
    }

    public String getScLng() {
        return scLng;
    }

    public void setScLng(String scLng) {
        this.scLng = scLng;
    }

    public String getScLat() {
        return scLat;
    }

    public void setScLat(String scLat) {
        this.scLat = scLat;
    }

    public String getScComment() {
        return scComment;
    }

    public void setScComment(String scComment) {
        this.scComment = scComment;
    }

    public int getScReplyId() {
        return scReplyId;
    }

    public void setScReplyId(int scReplyId) {
        this.scReplyId = scReplyId;
    }

    public int getCreateUser() {
        return createUser;
    }

    public void setCreateUser(int createUser) {
        this.createUser = createUser;
    }

    public int getNsId() {
        return nsId;
    }

    public void setNsId(int nsId) {
        this.nsId = nsId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getOnlyTime() {
        return onlyTime;
    }

    public void setOnlyTime(String onlyTime) {
        this.onlyTime = onlyTime;
    }
}
