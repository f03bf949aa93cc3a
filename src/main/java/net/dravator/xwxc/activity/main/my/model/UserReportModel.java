/*
 * Holds one record that Gson parses from JSON, with all twenty-three fields as Strings under the
 * keys named in the annotations. Media come as three fixed image URL fields plus videoUrl and
 * videoImgUrl, next to the nsrHasImg and nsrHasVod flags, which this class never checks against
 * them. Counts, coordinates and flags stay as text, so callers must parse them. Instances are
 * Serializable, and the accessors store values unchanged.
 */
package net.dravator.xwxc.activity.main.my.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserReportModel implements Serializable{

    @SerializedName("id")
    private String id;
    @SerializedName("nsId")
    private String nsId;
    @SerializedName("nsTitle")
    private String nsTitle;
    @SerializedName("nsrContent")
    private String nsrContent;
    /**
     * Presence flags as text; nothing here ties them to whether imageUrl1 to imageUrl3 or videoUrl
     * are set.
     */
    @SerializedName("nsrHasImg")
    private String nsrHasImg;
    @SerializedName("nsrHasVod")
    private String nsrHasVod;
    @SerializedName("nsrAddress")
    private String nsrAddress;
    /**
     * Coordinates as text; parse before numeric use and handle null when the key is absent.
     */
    @SerializedName("nsrLat")
    private String nsrLat;
    @SerializedName("nsrLng")
    private String nsrLng;
    @SerializedName("releaseDate")
    private String releaseDate;
    @SerializedName("createUser")
    private String createUser;
    /**
     * Counts stored as strings: Integer.parseInt("12") gives 12, but null or empty text throws
     * NumberFormatException, so guard before parsing.
     */
    @SerializedName("nsrGoodNum")
    private String nsrGoodNum;
    @SerializedName("nsrCommNum")
    private String nsrCommNum;
    /**
     * The key is msrShareNum, not nsr like its neighbours; the annotation must keep that exact
     * spelling to match the JSON.
     */
    @SerializedName("msrShareNum")
    private String msrShareNum;
    /**
     * Three fixed slots instead of a list; any slot whose key is missing stays null.
     */
    @SerializedName("imageUrl1")
    private String imageUrl1;
    @SerializedName("imageUrl2")
    private String imageUrl2;
    @SerializedName("imageUrl3")
    private String imageUrl3;
    @SerializedName("userNickName")
    private String userNickName;
    @SerializedName("userAvatar")
    private String userAvatar;
    /**
     * Text exactly as sent; no time arithmetic is done here.
     */
    @SerializedName("howLong")
    private String howLong;
    @SerializedName("videoUrl")
    private String videoUrl;
    @SerializedName("videoImgUrl")
    private String videoImgUrl;
    /**
     * Text flag; compare it with equals, because Gson builds a new String for each parsed value.
     */
    @SerializedName("praiseState")
    private String praiseState;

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

    public String getNsTitle() {
        return nsTitle;
    }

    public void setNsTitle(String nsTitle) {
        this.nsTitle = nsTitle;
    }

    public String getNsrContent() {
        return nsrContent;
    }

    public void setNsrContent(String nsrContent) {
        this.nsrContent = nsrContent;
    }

    public String getNsrHasImg() {
        return nsrHasImg;
    }

    public void setNsrHasImg(String nsrHasImg) {
        this.nsrHasImg = nsrHasImg;
    }

    public String getNsrHasVod() {
        return nsrHasVod;
    }

    public void setNsrHasVod(String nsrHasVod) {
        this.nsrHasVod = nsrHasVod;
    }

    public String getNsrAddress() {
        return nsrAddress;
    }

    public void setNsrAddress(String nsrAddress) {
        this.nsrAddress = nsrAddress;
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

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getNsrGoodNum() {
        return nsrGoodNum;
    }

    public void setNsrGoodNum(String nsrGoodNum) {
        this.nsrGoodNum = nsrGoodNum;
    }

    public String getNsrCommNum() {
        return nsrCommNum;
    }

    public void setNsrCommNum(String nsrCommNum) {
        this.nsrCommNum = nsrCommNum;
    }

    public String getMsrShareNum() {
        return msrShareNum;
    }

    public void setMsrShareNum(String msrShareNum) {
        this.msrShareNum = msrShareNum;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public void setImageUrl1(String imageUrl1) {
        this.imageUrl1 = imageUrl1;
    }

    public String getImageUrl2() {
        return imageUrl2;
    }

    public void setImageUrl2(String imageUrl2) {
        this.imageUrl2 = imageUrl2;
    }

    public String getImageUrl3() {
        return imageUrl3;
    }

    public void setImageUrl3(String imageUrl3) {
        this.imageUrl3 = imageUrl3;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getHowLong() {
        return howLong;
    }

    public void setHowLong(String howLong) {
        this.howLong = howLong;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoImgUrl() {
        return videoImgUrl;
    }

    public void setVideoImgUrl(String videoImgUrl) {
        this.videoImgUrl = videoImgUrl;
    }

    public String getPraiseState() {
        return praiseState;
    }

    public void setPraiseState(String praiseState) {
        this.praiseState = praiseState;
    }
}
