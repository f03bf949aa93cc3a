/*
 * Holds the detail of one scene decoded by Gson, each field bound to the JSON key in its
 * @SerializedName. Unlike the other models here, id and createUser are Strings, nsLat and nsLng
 * are doubles, and collectionStates, nsHasVod and nsHasImg are Strings, so code moving values
 * between these classes has to convert types. Three image URLs, a video URL and nsVodUrlImg are
 * separate fields. Gson sets the fields without calling setters, and with no serialVersionUID
 * declared, changing the fields changes the derived one.
 */
package net.dravator.xwxc.activity.main.hot.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @des : 场景详情model
 */

public class SceneDetailModel implements Serializable {
    /**
     * id is a String here although the other models use int ids, so comparing it with one of
     * theirs needs an explicit parse or String.valueOf.
     */
    @SerializedName(value = "id")
    private String id;
    @SerializedName(value = "nsTitle")
    private String nsTitle;
    @SerializedName(value = "nsBigTitle")
    private String nsBigTitle;
    /**
     * reportCount and pvCount are ints; Gson rejects a non-numeric value for them and fails the
     * whole parse.
     */
    @SerializedName(value = "reportCount")
    private int reportCount;
    @SerializedName(value = "pvCount")
    private int pvCount;
    @SerializedName(value = "nsIntro")
    private String nsIntro;
    @SerializedName(value = "userAvatar")
    private String userAvatar;
    @SerializedName(value = "userNickName")
    private String userNickName;
    @SerializedName(value = "nsAddress")
    private String nsAddress;
    /**
     * mapChatState is an int while collectionStates is a String, so checks on the two use == and
     * equals respectively.
     */
    @SerializedName(value = "mapChatState")
    private int mapChatState;
    @SerializedName(value = "onlyTime")
    private String onlyTime;
    /**
     * A missing collectionStates key gives null, so calling equals on a literal with this field as
     * the argument avoids a NullPointerException.
     */
    @SerializedName(value = "collectionStates")
    private String collectionStates;
    /**
     * nsLat and nsLng are primitives, so an absent key leaves 0.0, which is itself a valid
     * coordinate and cannot be told apart from a real point at latitude or longitude 0.
     */
    @SerializedName(value = "nsLat")
    private double nsLat;
    @SerializedName(value = "nsLng")
    private double nsLng;
    @SerializedName(value = "releaseDate")
    private String releaseDate;
    /**
     * createUser is a String here but an int in CommentModel, ReplyModel and SceneLiveModel.
     */
    @SerializedName(value = "createUser")
    private String createUser;
    /**
     * nsHasVod and nsHasImg are Strings, whereas SceneLiveModel's nsrHasVod and nsrHasImg are
     * ints; nothing here checks that a URL is present when a flag is set.
     */
    @SerializedName(value = "nsHasVod")
    private String nsHasVod;
    @SerializedName(value = "nsVodUrl")
    private String nsVodUrl;
    @SerializedName(value = "nsVodUrlImg")
    private String nsVodUrlImg;
    @SerializedName(value = "nsHasImg")
    private String nsHasImg;
    /**
     * The three image URL fields are independent; any of them may be null, and nothing here orders
     * or counts them.
     */
    @SerializedName(value = "nsImgUrl")
    private String nsImgUrl;
    @SerializedName(value = "nsImgUrl2")
    private String nsImgUrl2;
    @SerializedName(value = "nsImgUrl3")
    private String nsImgUrl3;
    /**
     * nsNewsSource and nsNewsContent are plain text with no parsing or length limit here.
     */
    @SerializedName(value = "nsNewsSource")
    private String nsNewsSource;
    @SerializedName(value = "nsNewsContent")
    private String nsNewsContent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNsTitle() {
        return nsTitle;
    }

    public void setNsTitle(String nsTitle) {
        this.nsTitle = nsTitle;
    }

    public String getNsBigTitle() {
        return nsBigTitle;
    }

    public void setNsBigTitle(String nsBigTitle) {
        this.nsBigTitle = nsBigTitle;
    }

    public int getReportCount() {
        return reportCount;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }

    public int getPvCount() {
        return pvCount;
    }

    public void setPvCount(int pvCount) {
        this.pvCount = pvCount;
    }

    public String getNsIntro() {
        return nsIntro;
    }

    public void setNsIntro(String nsIntro) {
        this.nsIntro = nsIntro;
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

    public String getNsAddress() {
        return nsAddress;
    }

    public void setNsAddress(String nsAddress) {
        this.nsAddress = nsAddress;
    }

    public int getMapChatState() {
        return mapChatState;
    }

    public void setMapChatState(int mapChatState) {
        this.mapChatState = mapChatState;
    }

    public String getOnlyTime() {
        return onlyTime;
    }

    public void setOnlyTime(String onlyTime) {
        this.onlyTime = onlyTime;
    }

    public String getCollectionStates() {
        return collectionStates;
    }

    public void setCollectionStates(String collectionStates) {
        this.collectionStates = collectionStates;
    }

    public double getNsLat() {
        return nsLat;
    }

    public void setNsLat(double nsLat) {
        this.nsLat = nsLat;
    }

    public double getNsLng() {
        return nsLng;
    }

    public void setNsLng(double nsLng) {
        this.nsLng = nsLng;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getNsHasVod() {
        return nsHasVod;
    }

    public void setNsHasVod(String nsHasVod) {
        this.nsHasVod = nsHasVod;
    }

    public String getNsVodUrl() {
        return nsVodUrl;
    }

    public void setNsVodUrl(String nsVodUrl) {
        this.nsVodUrl = nsVodUrl;
    }

    public String getNsVodUrlImg() {
        return nsVodUrlImg;
    }

    public void setNsVodUrlImg(String nsVodUrlImg) {
        this.nsVodUrlImg = nsVodUrlImg;
    }

    public String getNsHasImg() {
        return nsHasImg;
    }

    public void setNsHasImg(String nsHasImg) {
        this.nsHasImg = nsHasImg;
    }

    public String getNsImgUrl() {
        return nsImgUrl;
    }

    public void setNsImgUrl(String nsImgUrl) {
        this.nsImgUrl = nsImgUrl;
    }

    public String getNsImgUrl2() {
        return nsImgUrl2;
    }

    public void setNsImgUrl2(String nsImgUrl2) {
        this.nsImgUrl2 = nsImgUrl2;
    }

    public String getNsImgUrl3() {
        return nsImgUrl3;
    }

    public void setNsImgUrl3(String nsImgUrl3) {
        this.nsImgUrl3 = nsImgUrl3;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getNsNewsSource() {
        return nsNewsSource;
    }

    public void setNsNewsSource(String nsNewsSource) {
        this.nsNewsSource = nsNewsSource;
    }

    public String getNsNewsContent() {
        return nsNewsContent;
    }

    public void setNsNewsContent(String nsNewsContent) {
        this.nsNewsContent = nsNewsContent;
    }
}
