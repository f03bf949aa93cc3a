/*
 * Holds one comment decoded by Gson, each @SerializedName giving the exact JSON key for its field,
 * with the replies under it nested as a ReplyModel list read from the key "comment". Gson sets the
 * private fields by reflection without calling the setters, so logic added to a setter does not
 * run on parsed data. A key missing from the JSON leaves an int at 0 and a String or the list at
 * null. No serialVersionUID is declared, so the JVM derives one from the field layout, and
 * changing the fields breaks reading copies serialized before the change.
 */
package net.dravator.xwxc.activity.main.hot.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @des : 评论model
 */

public class CommentModel implements Serializable{

    /**
     * Gson matches on the annotation value, not the field name, so a field can be renamed freely
     * but the string must stay equal to the server's key, case included.
     */
    @SerializedName(value = "id")
    private int id;
    @SerializedName(value = "nsId")
    private int nsId;

    @SerializedName(value = "createUser")
    private int createUser;
    @SerializedName(value = "scReplyId")
    private int scReplyId;
    @SerializedName(value = "scComment")
    private String scComment;
    /**
     * scLat and scLng are kept as Strings, so they must be parsed before any numeric use, and null
     * means the key was absent.
     */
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
    @SerializedName(value = "delFlag")
    private int delFlag;
    /**
     * Only CommentModel carries this nested list. The ReplyModel entries share its scalar keys but
     * have no list of their own, so replies cannot nest further through these models. When the key
     * is absent this field is null, not an empty list.
     */
    @SerializedName(value = "comment")
    private List<ReplyModel> comment;
    /**
     * howLong and userAvatar have no counterpart in ReplyModel, and Gson skips such keys when they
     * appear inside a reply object.
     */
    @SerializedName(value = "howLong")
    private String howLong;
    @SerializedName(value = "userAvatar")
    private String userAvatar;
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
    public int getCreateUser() {
        return createUser;
    }
    public void setCreateUser(int createUser) {
        this.createUser = createUser;
    }

    public int getScReplyId() {
        return scReplyId;
    }

    public void setScReplyId(int scReplyId) {
        this.scReplyId = scReplyId;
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

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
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

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this comment's
     * replies.
     */
    public List<ReplyModel> getComment() {
        return comment;
    }

    /**
     * Stores the given reference as is, so later edits to the caller's list show up here, and null
     * is accepted.
     */
    public void setComment(List<ReplyModel> comment) {
        this.comment = comment;
    }
    public String getHowLong() {
        return howLong;
    }

    public void setHowLong(String howLong) {
        this.howLong = howLong;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }
}
