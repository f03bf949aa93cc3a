/*
 * Holds one live entry decoded by Gson, each field bound to the JSON key named in its
 * @SerializedName. Besides text and user display fields it carries int flags (nsrHasVod,
 * nsrHasImg, praiseState), int counters, a sort value, three separate image URLs and a video URL
 * pair. Gson sets the private fields by reflection without the setters, leaving 0 or null for
 * missing keys. With no serialVersionUID declared, the derived version changes whenever the fields
 * do.
 */
package net.dravator.xwxc.activity.main.hot.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @des : 场景实况model
 */

public class SceneLiveModel implements Serializable {
    /**
     * id and nsId are ints here, while SceneDetailModel holds its id as a String, so comparing
     * them needs a conversion.
     */
    @SerializedName(value = "id")
    private int id;
    @SerializedName(value = "nsId")
    private int nsId;
    @SerializedName(value = "nsrTitle")
    private String nsrTitle;
    @SerializedName(value = "nsrContent")
    private String nsrContent;
    /**
     * nsrHasVod and nsrHasImg are ints, not booleans or Strings, and this class does not tie them
     * to whether videoUrl or the imageUrl fields hold a value.
     */
    @SerializedName(value = "nsrHasVod")
    private int nsrHasVod;
    @SerializedName(value = "nsrHasImg")
    private int nsrHasImg;
    @SerializedName(value = "nsrAddress")
    private String nsrAddress;
    @SerializedName(value = "nsrLat")
    private String nsrLat;
    @SerializedName(value = "nsrLng")
    private String nsrLng;
    /**
     * sort is only stored; this class implements no ordering on it.
     */
    @SerializedName(value = "sort")
    private int sort;
    @SerializedName(value = "states")
    private int states;
    @SerializedName(value = "releaseDate")
    private String releaseDate;
    @SerializedName(value = "createUser")
    private int createUser;
    @SerializedName(value = "createDate")
    private String createDate;
    /**
     * The counters are plain ints: setting one changes only this object, and a server value above
     * Integer.MAX_VALUE makes Gson fail the parse.
     */
    @SerializedName(value = "nsrGoodNum")
    private int nsrGoodNum;
    @SerializedName(value = "nsrCommNum")
    private int nsrCommNum;
    /**
     * The key is exactly "msrShareNum", unlike the nsr prefix of its neighbours, and Gson fills
     * this field only when the JSON uses that same spelling.
     */
    @SerializedName(value = "msrShareNum")
    private int msrShareNum;
    /**
     * timePoint is an int and timePointContent is separate text; neither is derived from the other
     * here.
     */
    @SerializedName(value = "timePoint")
    private int timePoint;
    @SerializedName(value = "timePointContent")
    private String timePointContent;
    /**
     * imageUrl1 to imageUrl3 are separate fields rather than a list, so a fourth image would need
     * a new field, key and accessor pair.
     */
    @SerializedName(value = "imageUrl1")
    private String imageUrl1;
    @SerializedName(value = "imageUrl2")
    private String imageUrl2;
    @SerializedName(value = "imageUrl3")
    private String imageUrl3;
    @SerializedName(value = "userNickName")
    private String userNickName;
    @SerializedName(value = "userAvatar")
    private String userAvatar;
    @SerializedName(value = "howLong")
    private String howLong;
    /**
     * videoUrl and videoImgUrl are independent Strings, and either may be null whatever nsrHasVod
     * holds.
     */
    @SerializedName(value = "videoUrl")
    private String videoUrl;
    @SerializedName(value = "videoImgUrl")
    private String videoImgUrl;
    /**
     * praiseState is a raw int with no meaning assigned here, and setPraiseState does not adjust
     * nsrGoodNum, so code that changes one must update the other itself.
     */
    @SerializedName(value = "praiseState")
    private int praiseState;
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

    public int getNsrHasVod() {
        return nsrHasVod;
    }

    public void setNsrHasVod(int nsrHasVod) {
        this.nsrHasVod = nsrHasVod;
    }

    public int getNsrHasImg() {
        return nsrHasImg;
    }

    public void setNsrHasImg(int nsrHasImg) {
        this.nsrHasImg = nsrHasImg;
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

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public int getCreateUser() {
        return createUser;
    }

    public void setCreateUser(int createUser) {
        this.createUser = createUser;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getNsrGoodNum() {
        return nsrGoodNum;
    }

    public void setNsrGoodNum(int nsrGoodNum) {
        this.nsrGoodNum = nsrGoodNum;
    }

    public int getNsrCommNum() {
        return nsrCommNum;
    }

    public void setNsrCommNum(int nsrCommNum) {
        this.nsrCommNum = nsrCommNum;
    }

    /**
     * Accessor names follow the field, so callers use getMsrShareNum, not a name built on the nsr
     * prefix.
     */
    public int getMsrShareNum() {
        return msrShareNum;
    }

    public void setMsrShareNum(int msrShareNum) {
        this.msrShareNum = msrShareNum;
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

    public int getPraiseState() {
        return praiseState;
    }

    public void setPraiseState(int praiseState) {
        this.praiseState = praiseState;
    }
}
