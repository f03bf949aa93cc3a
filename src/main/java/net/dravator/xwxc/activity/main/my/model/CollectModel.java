/*
 * Holds one collected item as Gson deserializes it, each private field bound to the JSON key in
 * its @SerializedName annotation and exposed through a plain getter and setter. Most fields are
 * Strings, but nsHasImg and reportCount are ints, so absent keys leave those two at 0 while the
 * rest stay null. Implementing Serializable lets an item be passed between screens in an Intent or
 * Bundle extra.
 */
package net.dravator.xwxc.activity.main.my.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CollectModel implements Serializable {
    /**
     * The annotation value is the JSON key, so a field can be renamed freely but the annotation
     * string must match the server.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("nsrId")
    private String nsrId;
    @SerializedName("nsTitle")
    private String nsTitle;
    @SerializedName("nsBigTitle")
    private String nsBigTitle;
    @SerializedName("nsIntro")
    private String nsIntro;
    @SerializedName("nsHot")
    private String nsHot;
    @SerializedName("nsAddress")
    private String nsAddress;
    /**
     * An int flag, unlike nsHasVod, so a missing key reads as 0 rather than null.
     */
    @SerializedName("nsHasImg")
    private int nsHasImg;
    /**
     * Kept as a String even though nsHasImg is an int, so checks on it must compare text.
     */
    @SerializedName("nsHasVod")
    private String nsHasVod;
    @SerializedName("nsType")
    private String nsType;
    /**
     * The three image URLs are separate fields rather than a list, and any one of them may be null
     * when its key is absent.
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
    /**
     * An int that stays 0 when the key is absent, indistinguishable from a real count of zero.
     */
    @SerializedName("reportCount")
    private int reportCount;
    /**
     * Stored as the raw server string, with no date parsing.
     */
    @SerializedName("releaseDate")
    private String releaseDate;
    @SerializedName("nsNewsContent")
    private String nsNewsContent;
    @SerializedName("nsNewsSource")
    private String nsNewsSource;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNsrId() {
        return nsrId;
    }

    public void setNsrId(String nsrId) {
        this.nsrId = nsrId;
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

    public String getNsHot() {
        return nsHot;
    }

    public void setNsHot(String nsHot) {
        this.nsHot = nsHot;
    }

    public String getNsAddress() {
        return nsAddress;
    }

    public void setNsAddress(String nsAddress) {
        this.nsAddress = nsAddress;
    }

    /**
     * Returns the int flag exactly as deserialized; no mapping to a boolean is done here.
     */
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

    /**
     * Returns the raw count; nothing here increments it.
     */
    public int getReportCount() {
        return reportCount;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getNsNewsContent() {
        return nsNewsContent;
    }

    public void setNsNewsContent(String nsNewsContent) {
        this.nsNewsContent = nsNewsContent;
    }

    public String getNsNewsSource() {
        return nsNewsSource;
    }

    /**
     * Setters let code build an item without JSON; nothing checks the values.
     */
    public void setNsNewsSource(String nsNewsSource) {
        this.nsNewsSource = nsNewsSource;
    }
}
