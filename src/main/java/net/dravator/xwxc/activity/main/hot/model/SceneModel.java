/*
 * Holds one scene record as Gson reads it from JSON. Every field has a @SerializedName whose key
 * matches the field name, so the annotation value, not the Java name, is what has to match the
 * server's key. Gson fills the fields directly, so parsing does not use the getters and setters.
 * Keys missing from the JSON leave String fields null and int fields 0. The class implements
 * Serializable, so a whole instance can go through Java serialization along with its nested
 * report.
 */
package net.dravator.xwxc.activity.main.hot.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SceneModel implements Serializable {

    /**
     * Kept as a String, unlike the int id in SceneSearchModel and WatchAndChatModel, so comparing
     * ids across these models needs a conversion. Gson's String reading also accepts a JSON number
     * for this key.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("nsTitle")
    private String nsTitle;

    @SerializedName("nsBigTitle")
    private String nsBigTitle;

    @SerializedName("nsIntro")
    private String nsIntro;

    @SerializedName("nsProvince")
    private String nsProvince;

    @SerializedName("nsCity")
    private String nsCity;

    /**
     * Latitude and longitude arrive as text, so a caller must parse them, for example with
     * Double.parseDouble. That parse throws on null or non-numeric text, so check both values
     * before building a map position from them.
     */
    @SerializedName("nsLat")
    private String nsLat;

    @SerializedName("nsLng")
    private String nsLng;

    /**
     * This flag is an int while nsHasVod below is a String, so the two need different tests. An
     * absent key reads as 0.
     */
    @SerializedName("nsHasImg")
    private int nsHasImg;

    @SerializedName("nsHasVod")
    private String nsHasVod;

    @SerializedName("nsAddress")
    private String nsAddress;

    @SerializedName("howLong")
    private String howLong;

    @SerializedName("createUser")
    private String createUser;

    @SerializedName("nsType")
    private String nsType;

    /**
     * Up to three image addresses, each null when its key is absent. Nothing in this class ties
     * them to nsHasImg, so check each one for null rather than relying on the flag.
     */
    @SerializedName("nsImgUrl")
    private String nsImgUrl;

    @SerializedName("nsImgUrl2")
    private String nsImgUrl2;

    @SerializedName("nsImgUrl3")
    private String nsImgUrl3;

    @SerializedName("nsVodUrl")
    private String nsVodUrl;

    @SerializedName("nsVodUrlImg")
    private String nsVodUrlImg;

    @SerializedName("mapChatState")
    private String mapChatState;

    /**
     * The release date stays as the raw JSON text and is not parsed in this class. Any ordering or
     * formatting by date has to parse it first.
     */
    @SerializedName("releaseDate")
    private String releaseDate;
    @SerializedName("htmlUrl")
    private String htmlUrl;

    /**
     * This is a primitive int, so a missing key and a real count of zero both read as 0.
     */
    @SerializedName("reportCount")
    private int reportCount;

    @SerializedName("collectionStates")
    private String collectionStates;

    @SerializedName("userAvatar")
    private String userAvatar;

    @SerializedName("userNickName")
    private String userNickName;

    /**
     * Gson parses the nested JSON object into ReportModel, and the field stays null when the key
     * is absent. When this field is non-null, Java serialization of a SceneModel also needs
     * ReportModel to implement Serializable, or writing the object throws
     * NotSerializableException.
     */
    @SerializedName("report")
    private ReportModel report;

    /**
     * nsHot, nsNewsContent and nsNewsSource are plain strings, null when absent, with no format
     * checked here.
     */
    @SerializedName("nsHot")
    private String nsHot;
    @SerializedName("nsNewsContent")
    private String nsNewsContent;
    @SerializedName("nsNewsSource")
    private String nsNewsSource;

    /**
     * The getters and setters below copy values in and out without checks, so null and any string
     * pass through unchanged.
     */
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

    public String getNsIntro() {
        return nsIntro;
    }

    public void setNsIntro(String nsIntro) {
        this.nsIntro = nsIntro;
    }

    public String getNsProvince() {
        return nsProvince;
    }

    public void setNsProvince(String nsProvince) {
        this.nsProvince = nsProvince;
    }

    public String getNsCity() {
        return nsCity;
    }

    public void setNsCity(String nsCity) {
        this.nsCity = nsCity;
    }

    public String getNsLat() {
        return nsLat;
    }

    public void setNsLat(String nsLat) {
        this.nsLat = nsLat;
    }

    public String getNsLng() {
        return nsLng;
    }

    public void setNsLng(String nsLng) {
        this.nsLng = nsLng;
    }

    public int getNsHasImg() {
        return nsHasImg;
    }

    public void setNsHasImg(int nsHasImg) {
        this.nsHasImg = nsHasImg;
    }

    public String getNsHasVod() {
        return nsHasVod;
    }

    public void setNsHasVod(String nsHasVod) {
        this.nsHasVod = nsHasVod;
    }

    public String getNsAddress() {
        return nsAddress;
    }

    public void setNsAddress(String nsAddress) {
        this.nsAddress = nsAddress;
    }

    public String getHowLong() {
        return howLong;
    }

    public void setHowLong(String howLong) {
        this.howLong = howLong;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getNsType() {
        return nsType;
    }

    public void setNsType(String nsType) {
        this.nsType = nsType;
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

    public String getMapChatState() {
        return mapChatState;
    }

    public void setMapChatState(String mapChatState) {
        this.mapChatState = mapChatState;
    }

    public int getReportCount() {
        return reportCount;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }

    public String getCollectionStates() {
        return collectionStates;
    }

    public void setCollectionStates(String collectionStates) {
        this.collectionStates = collectionStates;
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

    public ReportModel getReport() {
        return report;
    }

    public void setReport(ReportModel report) {
        this.report = report;
    }

    public String getNsHot() {
        return nsHot;
    }

    public void setNsHot(String nsHot) {
        this.nsHot = nsHot;
    }

    public String getNsNewsContent() {
        return nsNewsContent;
    }

    public void setNsNewsContent(String nsNewsContent) {
        this.nsNewsContent = nsNewsContent;
    }

    /**
     * The releaseDate, htmlUrl and nsNewsSource accessors come after the others but work the same
     * way, with no parsing or validation.
     */
    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public String getNsNewsSource() {
        return nsNewsSource;
    }

    public void setNsNewsSource(String nsNewsSource) {
        this.nsNewsSource = nsNewsSource;
    }
}
