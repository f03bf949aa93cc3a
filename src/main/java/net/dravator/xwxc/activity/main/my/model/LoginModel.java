/*
 * Holds one user account record that Gson fills from JSON, and getters and setters read it back.
 * The @SerializedName strings decide the JSON keys, not the field names, so a field can be renamed
 * as long as its annotation string stays the same. Implementing Serializable lets the whole
 * instance be written with Java serialization, for example into a Bundle. When a key is absent,
 * the int fields stay 0 and the String fields stay null.
 */
package net.dravator.xwxc.activity.main.my.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginModel implements Serializable {

    /**
     * Primitive int: if the key is missing or null, Gson leaves 0, so 0 cannot be told apart from
     * an absent value.
     */
    @SerializedName("id")
    private int id;
    /**
     * Kept as a String apart from the int id; Gson also accepts a JSON number here and stores its
     * text, for example 15 becomes "15".
     */
    @SerializedName("uiAccountId")
    private String uiAccountId;
    @SerializedName("uiAccount")
    private String uiAccount;
    /**
     * Like every other non-transient field, it is part of the object's Java serialization.
     */
    @SerializedName("uiPwd")
    private String uiPwd;
    @SerializedName("uiNick")
    private String uiNick;
    @SerializedName("uiName")
    private String uiName;
    @SerializedName("uiPhone")
    private String uiPhone;
    @SerializedName("uiEmail")
    private String uiEmail;
    /**
     * Stored as a bare int; no meaning for its values is defined in this class.
     */
    @SerializedName("uiSex")
    private int uiSex;
    @SerializedName("uiHeadImage")
    private String uiHeadImage;
    @SerializedName("uiBackImage")
    private String uiBackImage;
    @SerializedName("uiSignature")
    private String uiSignature;
    /**
     * Status values are kept as strings next to separate ...Name strings; nothing here keeps the
     * two in step.
     */
    @SerializedName("uiUserStatus")
    private String uiUserStatus;
    @SerializedName("uiAccountStatus")
    private String uiAccountStatus;
    @SerializedName("uiLastDate")
    private String uiLastDate;
    @SerializedName("uiLastIp")
    private String uiLastIp;
    /**
     * Coordinates arrive and stay as text; parse them, for example with Double.parseDouble, before
     * numeric use, and expect null when absent.
     */
    @SerializedName("uiLastLat")
    private String uiLastLat;
    @SerializedName("uiLastLng")
    private String uiLastLng;
    @SerializedName("uiProvince")
    private String uiProvince;
    @SerializedName("uiWorkUnit")
    private String uiWorkUnit;
    /**
     * Counters held as int: Gson accepts a JSON number or a numeric string such as "7", but
     * non-numeric text makes the parse throw.
     */
    @SerializedName("uiReports")
    private int uiReports;
    @SerializedName("uiScenes")
    private int uiScenes;
    @SerializedName("uiComments")
    private int uiComments;
    @SerializedName("uiScore")
    private int uiScore;
    /**
     * An int here, while MessageModel3 maps its states key to a String, so the same key name is
     * not read the same way across models.
     */
    @SerializedName("states")
    private int states;
    /**
     * The key is spelled creatUser, without the e, and it must match the JSON key exactly because
     * Gson matches names by exact spelling and case.
     */
    @SerializedName("creatUser")
    private int creatUser;
    /**
     * The date stays as the raw string from the server; no format is parsed or checked.
     */
    @SerializedName("createDate")
    private String createDate;
    @SerializedName("zuid")
    private int zuid;
    @SerializedName("uiUserStatusName")
    private String uiUserStatusName;
    @SerializedName("uiRongyunToken")
    private String uiRongyunToken;
    @SerializedName("uiAccountStatusName")
    private String uiAccountStatusName;
    /**
     * Three name strings, each mapped from its own key; any of them is null when the JSON leaves
     * it out.
     */
    @SerializedName("wechatName")
    private String wechatName;
    @SerializedName("qqName")
    private String qqName;
    @SerializedName("microblogName")
    private String microblogName;
    /**
     * Session string carried with the account data; it is stored and returned unchanged.
     */
    @SerializedName("connectionSession")
    private String connectionSession;

    /**
     * Accessors only pass values to and from fields; none validate, convert or reject null.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUiAccountId() {
        return uiAccountId;
    }

    public void setUiAccountId(String uiAccountId) {
        this.uiAccountId = uiAccountId;
    }

    public String getUiAccount() {
        return uiAccount;
    }

    public void setUiAccount(String uiAccount) {
        this.uiAccount = uiAccount;
    }

    public String getUiPwd() {
        return uiPwd;
    }

    public void setUiPwd(String uiPwd) {
        this.uiPwd = uiPwd;
    }

    public String getUiNick() {
        return uiNick;
    }

    public void setUiNick(String uiNick) {
        this.uiNick = uiNick;
    }

    public String getUiName() {
        return uiName;
    }

    public void setUiName(String uiName) {
        this.uiName = uiName;
    }

    public String getUiPhone() {
        return uiPhone;
    }

    public void setUiPhone(String uiPhone) {
        this.uiPhone = uiPhone;
    }

    public String getUiEmail() {
        return uiEmail;
    }

    public void setUiEmail(String uiEmail) {
        this.uiEmail = uiEmail;
    }

    public int getUiSex() {
        return uiSex;
    }

    public void setUiSex(int uiSex) {
        this.uiSex = uiSex;
    }

    public String getUiHeadImage() {
        return uiHeadImage;
    }

    public void setUiHeadImage(String uiHeadImage) {
        this.uiHeadImage = uiHeadImage;
    }

    public String getUiBackImage() {
        return uiBackImage;
    }

    public void setUiBackImage(String uiBackImage) {
        this.uiBackImage = uiBackImage;
    }

    public String getUiSignature() {
        return uiSignature;
    }

    public void setUiSignature(String uiSignature) {
        this.uiSignature = uiSignature;
    }

    public String getUiUserStatus() {
        return uiUserStatus;
    }

    public void setUiUserStatus(String uiUserStatus) {
        this.uiUserStatus = uiUserStatus;
    }

    public String getUiAccountStatus() {
        return uiAccountStatus;
    }

    public void setUiAccountStatus(String uiAccountStatus) {
        this.uiAccountStatus = uiAccountStatus;
    }

    public String getUiLastDate() {
        return uiLastDate;
    }

    public void setUiLastDate(String uiLastDate) {
        this.uiLastDate = uiLastDate;
    }

    public String getUiLastIp() {
        return uiLastIp;
    }

    public void setUiLastIp(String uiLastIp) {
        this.uiLastIp = uiLastIp;
    }

    public String getUiLastLat() {
        return uiLastLat;
    }

    public void setUiLastLat(String uiLastLat) {
        this.uiLastLat = uiLastLat;
    }

    public String getUiLastLng() {
        return uiLastLng;
    }

    public void setUiLastLng(String uiLastLng) {
        this.uiLastLng = uiLastLng;
    }

    public String getUiProvince() {
        return uiProvince;
    }

    public void setUiProvince(String uiProvince) {
        this.uiProvince = uiProvince;
    }

    public String getUiWorkUnit() {
        return uiWorkUnit;
    }

    public void setUiWorkUnit(String uiWorkUnit) {
        this.uiWorkUnit = uiWorkUnit;
    }

    public int getUiReports() {
        return uiReports;
    }

    public void setUiReports(int uiReports) {
        this.uiReports = uiReports;
    }

    public int getUiScenes() {
        return uiScenes;
    }

    public void setUiScenes(int uiScenes) {
        this.uiScenes = uiScenes;
    }

    public int getUiComments() {
        return uiComments;
    }

    public void setUiComments(int uiComments) {
        this.uiComments = uiComments;
    }

    public int getUiScore() {
        return uiScore;
    }

    public void setUiScore(int uiScore) {
        this.uiScore = uiScore;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public int getCreatUser() {
        return creatUser;
    }

    public void setCreatUser(int creatUser) {
        this.creatUser = creatUser;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getZuid() {
        return zuid;
    }

    public void setZuid(int zuid) {
        this.zuid = zuid;
    }

    public String getUiUserStatusName() {
        return uiUserStatusName;
    }

    public void setUiUserStatusName(String uiUserStatusName) {
        this.uiUserStatusName = uiUserStatusName;
    }

    public String getUiRongyunToken() {
        return uiRongyunToken;
    }

    public void setUiRongyunToken(String uiRongyunToken) {
        this.uiRongyunToken = uiRongyunToken;
    }

    public String getUiAccountStatusName() {
        return uiAccountStatusName;
    }

    public void setUiAccountStatusName(String uiAccountStatusName) {
        this.uiAccountStatusName = uiAccountStatusName;
    }

    public String getWechatName() {
        return wechatName;
    }

    public void setWechatName(String wechatName) {
        this.wechatName = wechatName;
    }

    public String getQqName() {
        return qqName;
    }

    public void setQqName(String qqName) {
        this.qqName = qqName;
    }

    public String getMicroblogName() {
        return microblogName;
    }

    public void setMicroblogName(String microblogName) {
        this.microblogName = microblogName;
    }

	public String getConnectionSession() {
		return connectionSession;
	}

	public void setConnectionSession(String connectionSession) {
		this.connectionSession = connectionSession;
	}
}
