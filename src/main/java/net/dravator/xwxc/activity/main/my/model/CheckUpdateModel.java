/*
 * Holds one app-version record that Gson fills field by field, using the JSON key named in each
 * @SerializedName annotation; each field is exposed through a plain getter and setter. Every
 * field, including the id, version code, dates and state flags, is a String, so any numeric use
 * must parse it first. Implementing Serializable lets an instance travel in an Intent or Bundle
 * extra.
 */
package net.dravator.xwxc.activity.main.my.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckUpdateModel implements Serializable {

    /**
     * The annotation value, not the Java field name, is the JSON key, so a field can be renamed
     * safely but the annotation string must match the server.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("viTitle")
    private String viTitle;
    @SerializedName("viAppId")
    private String viAppId;
    @SerializedName("viStartImage")
    private String viStartImage;
    @SerializedName("viType")
    private String viType;
    @SerializedName("viContent")
    private String viContent;
    /**
     * Version code arrives as text; compared as strings, "10" orders before "9", so parse both
     * codes before comparing.
     */
    @SerializedName("viVerCode")
    private String viVerCode;
    @SerializedName("viMarket")
    private String viMarket;
    @SerializedName("viAppUrl")
    private String viAppUrl;
    @SerializedName("viCommentUrl")
    private String viCommentUrl;
    /**
     * Kept as the raw server string, with no date parsing.
     */
    @SerializedName("viReleaseDate")
    private String viReleaseDate;
    /**
     * Both update fields are plain text; nothing here restricts their values.
     */
    @SerializedName("viUpdateState")
    private String viUpdateState;
    @SerializedName("viUpdateType")
    private String viUpdateType;
    @SerializedName("states")
    private String states;
    @SerializedName("createUser")
    private String createUser;
    @SerializedName("createDate")
    private String createDate;

    /**
     * Accessors do no validation or conversion; a key absent from the JSON leaves its field null.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getViTitle() {
        return viTitle;
    }

    public void setViTitle(String viTitle) {
        this.viTitle = viTitle;
    }

    public String getViAppId() {
        return viAppId;
    }

    public void setViAppId(String viAppId) {
        this.viAppId = viAppId;
    }

    public String getViStartImage() {
        return viStartImage;
    }

    public void setViStartImage(String viStartImage) {
        this.viStartImage = viStartImage;
    }

    public String getViType() {
        return viType;
    }

    public void setViType(String viType) {
        this.viType = viType;
    }

    public String getViContent() {
        return viContent;
    }

    public void setViContent(String viContent) {
        this.viContent = viContent;
    }

    public String getViVerCode() {
        return viVerCode;
    }

    public void setViVerCode(String viVerCode) {
        this.viVerCode = viVerCode;
    }

    public String getViMarket() {
        return viMarket;
    }

    public void setViMarket(String viMarket) {
        this.viMarket = viMarket;
    }

    public String getViAppUrl() {
        return viAppUrl;
    }

    public void setViAppUrl(String viAppUrl) {
        this.viAppUrl = viAppUrl;
    }

    public String getViCommentUrl() {
        return viCommentUrl;
    }

    public void setViCommentUrl(String viCommentUrl) {
        this.viCommentUrl = viCommentUrl;
    }

    public String getViReleaseDate() {
        return viReleaseDate;
    }

    public void setViReleaseDate(String viReleaseDate) {
        this.viReleaseDate = viReleaseDate;
    }

    public String getViUpdateState() {
        return viUpdateState;
    }

    public void setViUpdateState(String viUpdateState) {
        this.viUpdateState = viUpdateState;
    }

    public String getViUpdateType() {
        return viUpdateType;
    }

    public void setViUpdateType(String viUpdateType) {
        this.viUpdateType = viUpdateType;
    }

    public String getStates() {
        return states;
    }

    public void setStates(String states) {
        this.states = states;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateDate() {
        return createDate;
    }

    /**
     * Setters let code build or patch a record without JSON; nothing checks the values.
     */
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
