/*
 * Holds one comment or reply record filled by Gson from the JSON keys named in the @SerializedName
 * annotations, with a plain getter and setter per field. The id, nsId, createUser, scReplyId,
 * states, nsrId and commentType fields are ints, so absent keys read as 0. Text fields and the
 * dates stay null when absent.
 */
package net.dravator.xwxc.activity.main.my.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentMessageModel implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("nsId")
    private int nsId;
    @SerializedName("createUser")
    private int createUser;
    /**
     * An int, so a reply id missing from the JSON reads as 0, the same as an explicit 0.
     */
    @SerializedName("scReplyId")
    private int scReplyId;
    @SerializedName("scComment")
    private String scComment;
    /**
     * scLat and scLng are Strings, unlike the int ids, so any numeric use must parse them first.
     */
    @SerializedName("scLat")
    private String scLat;
    @SerializedName("scLng")
    private String scLng;
    @SerializedName("scAddress")
    private String scAddress;
    @SerializedName("states")
    private int states;
    @SerializedName("createDate")
    private String createDate;
    /**
     * The JSON key starts with an uppercase N and the field keeps that spelling; the accessors are
     * still getNickName and setNickName.
     */
    @SerializedName("NickName")
    private String NickName;
    @SerializedName("toUserNickName")
    private String toUserNickName;
    @SerializedName("nsrId")
    private int nsrId;
    /**
     * An int whose values are not interpreted anywhere in this class.
     */
    @SerializedName("commentType")
    private int commentType;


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

    /**
     * Returns the field bound to the uppercase "NickName" key.
     */
    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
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

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

}
