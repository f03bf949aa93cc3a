/*
 * Holds one report entry decoded by Gson from the keys named in its @SerializedName annotations:
 * title and content, coordinates as text, a release date, a timePoint int with its
 * timePointContent text, and a user avatar and nickname. Missing keys leave ints at 0 and Strings
 * at null. No method here parses, formats or checks any value.
 */
package net.dravator.xwxc.activity.main.hot.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @des : 直击实况model
 */

public class ReportModel implements Serializable {

    @SerializedName(value = "id")
    private int id;
    @SerializedName(value = "nsId")
    private int nsId;
    @SerializedName(value = "nsrTitle")
    private String nsrTitle;
    @SerializedName(value = "nsrContent")
    private String nsrContent;
    /**
     * nsrLat and nsrLng stay Strings, unlike the double coordinates in SceneDetailModel, so they
     * must be parsed before any arithmetic and may be null.
     */
    @SerializedName(value = "nsrLat")
    private String nsrLat;
    @SerializedName(value = "nsrLng")
    private String nsrLng;
    /**
     * releaseDate and howLong are both free text; nothing here parses or compares them as times.
     */
    @SerializedName(value = "releaseDate")
    private String releaseDate;
    /**
     * timePoint and timePointContent arrive as two separate keys, and nothing here keeps them
     * consistent, so setting one does not update the other.
     */
    @SerializedName(value = "timePoint")
    private int timePoint;
    @SerializedName(value = "timePointContent")
    private String timePointContent;
    @SerializedName(value = "howLong")
    private String howLong;
    @SerializedName(value = "userAvatar")
    private String userAvatar;
    @SerializedName(value = "userNickName")
    private String userNickName;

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

    public String getNsrTitle() {
        return nsrTitle;
    }

    public void setNsrTitle(String nsrTitle) {
        this.nsrTitle = nsrTitle;
    }

    public String getNsrContent() {
        return nsrContent;
    }

    public void setNsrContent(String nsrContent) {
        this.nsrContent = nsrContent;
    }

    public String getNsrLat() {
        return nsrLat;
    }

    public void setNsrLat(String nsrLat) {
        this.nsrLat = nsrLat;
    }

    public String getNsrLng() {
        return nsrLng;
    }

    public void setNsrLng(String nsrLng) {
        this.nsrLng = nsrLng;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public int getTimePoint() {
        return timePoint;
    }

    public void setTimePoint(int timePoint) {
        this.timePoint = timePoint;
    }

    public String getTimePointContent() {
        return timePointContent;
    }

    public void setTimePointContent(String timePointContent) {
        this.timePointContent = timePointContent;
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

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }
}
