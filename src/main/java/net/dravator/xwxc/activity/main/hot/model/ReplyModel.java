/*
 * Holds one reply decoded by Gson, the element type of CommentModel's "comment" list, using the
 * same seventeen scalar keys as CommentModel. Keys outside those seventeen, such as howLong or
 * userAvatar on a nested object, are skipped by Gson. A missing key leaves an int at 0 or a String
 * at null, and the setters are not called during parsing.
 */
package net.dravator.xwxc.activity.main.hot.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Must stay Serializable, since serializing a CommentModel writes its reply list element by
 * element and a non-serializable element makes that throw NotSerializableException.
 */
public class ReplyModel implements Serializable {

    /**
     * The field order differs from CommentModel but has no effect, since Gson matches by key name,
     * not position.
     */
    @SerializedName(value = "id")
    private int id;
    @SerializedName(value = "nsId")
    private int nsId;
    @SerializedName(value = "scReplyId")
    private int scReplyId;
    @SerializedName(value = "scComment")
    private String scComment;
    @SerializedName(value = "scLat")
    private String scLat;
    @SerializedName(value = "scLng")
    private String scLng;
    @SerializedName(value = "scAddress")
    private String scAddress;
    @SerializedName(value = "states")
    private int states;
    @SerializedName(value = "createDate")
    private String createDate;
    /**
     * createUser is an int here, as in CommentModel; a non-numeric value under this key makes Gson
     * fail the whole parse rather than skip the field.
     */
    @SerializedName(value = "createUser")
    private int createUser;
    @SerializedName(value = "zcid")
    private int zcid;
    @SerializedName(value = "nickName")
    private String nickName;
    @SerializedName(value = "toUserNickName")
    private String toUserNickName;
    @SerializedName(value = "nsrId")
    private int nsrId;
    @SerializedName(value = "commentId")
    private int commentId;
    @SerializedName(value = "commentType")
    private int commentType;
    /**
     * delFlag and states are stored as raw ints, and this class attaches no meaning or check to
     * their values.
     */
    @SerializedName(value = "delFlag")
    private int delFlag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNsId() {
        return nsId;
    }

    public void setNsId(int nsId) {
        this.nsId = nsId;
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

    public String getScComment() {
        return scComment;
    }

    public void setScComment(String scComment) {
        this.scComment = scComment;
    }

    public String getScLat() {
        return scLat;
    }

    public void setScLat(String scLat) {
        this.scLat = scLat;
    }

    public String getScLng() {
        return scLng;
    }

    public void setScLng(String scLng) {
        this.scLng = scLng;
    }

    public String getScAddress() {
        return scAddress;
    }

    public void setScAddress(String scAddress) {
        this.scAddress = scAddress;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public int getZcid() {
        return zcid;
    }

    public void setZcid(int zcid) {
        this.zcid = zcid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getToUserNickName() {
        return toUserNickName;
    }

    public void setToUserNickName(String toUserNickName) {
        this.toUserNickName = toUserNickName;
    }

    public int getNsrId() {
        return nsrId;
    }

    public void setNsrId(int nsrId) {
        this.nsrId = nsrId;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

}
