/*
 * Holds one record that Gson parses from JSON, with every field stored as a String under the key
 * named in its annotation. It points to other records only through id strings such as nsId, nsrId
 * and scReplyId, and nothing here resolves them. Instances are Serializable and change only
 * through setters that store values unchanged.
 */
package net.dravator.xwxc.activity.main.my.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageModel3 implements Serializable{

    @SerializedName("id")
    private String id;
    @SerializedName("nsId")
    private String nsId;
    @SerializedName("createUser")
    private String createUser;
    @SerializedName("scReplyId")
    private String scReplyId;
    @SerializedName("scComment")
    private String scComment;
    /**
     * Coordinates kept as text; convert them before numeric use, and expect null when the key is
     * absent.
     */
    @SerializedName("scLat")
    private String scLat;
    @SerializedName("scLng")
    private String scLng;
    @SerializedName("scAddress")
    private String scAddress;
    /**
     * A String here, while LoginModel maps its states key to an int; a JSON number is still
     * accepted and kept as its text.
     */
    @SerializedName("states")
    private String states;
    @SerializedName("createDate")
    private String createDate;
    /**
     * The key and the field both begin with an upper-case N; Gson matches keys by case, so a JSON
     * key spelled nickName would leave this null.
     */
    @SerializedName("NickName")
    private String NickName;
    @SerializedName("toUserNickName")
    private String toUserNickName;

    @SerializedName("nsrId")
    private String nsrId;
    /**
     * Free text; no set of allowed values is enforced here.
     */
    @SerializedName("commentType")
    private String commentType;
    @SerializedName("title")
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNsId() {
        return nsId;
    }

    public void setNsId(String nsId) {
        this.nsId = nsId;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getScReplyId() {
        return scReplyId;
    }

    public void setScReplyId(String scReplyId) {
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

    public String getStates() {
        return states;
    }

    public void setStates(String states) {
        this.states = states;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getNickName() {
        return NickName;
    }

    /**
     * The parameter has the same name as the field, so this. is what makes the assignment reach
     * the field.
     */
    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getToUserNickName() {
        return toUserNickName;
    }

    public void setToUserNickName(String toUserNickName) {
        this.toUserNickName = toUserNickName;
    }

    public String getNsrId() {
        return nsrId;
    }

    public void setNsrId(String nsrId) {
        this.nsrId = nsrId;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
