/*
 * Describes one user's sign record: identity, type, status, position, last sign date and online
 * state, mapped by Gson from the annotated JSON keys. Unlike the other models in this package, it
 * does not implement Serializable. It therefore cannot be written with Java serialization, or put
 * in an Android Bundle as a Serializable, unless that interface is added.
 */
package net.dravator.xwxc.activity.main.hot.model;

import com.google.gson.annotations.SerializedName;

public class SignUserModel {

    @SerializedName("userId")
    private String userId;

    @SerializedName("userName")
    private String userName;

    @SerializedName("userAvatar")
    private String userAvatar;

    /**
     * Type and status arrive as strings, so compare them with equals rather than ==. A missing key
     * leaves them null, so call equals on the constant side.
     */
    @SerializedName("userType")
    private String userType;

    @SerializedName("userStatus")
    private String userStatus;

    /**
     * These coordinates are doubles, so Gson reads JSON numbers directly. A missing key gives 0.0,
     * which is also a valid coordinate, so a real zero cannot be told apart from an absent value
     * here.
     */
    @SerializedName("signLat")
    private double signLat;

    @SerializedName("signLng")
    private double signLng;

    /**
     * Left as raw text, so any date comparison or arithmetic has to parse it first.
     */
    @SerializedName("lastSignDate")
    private String lastSignDate;

    /**
     * The online state is a string that is null when absent, so check it before comparing.
     */
    @SerializedName("onlineState")
    private String onlineState;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public double getSignLat() {
        return signLat;
    }

    public void setSignLat(double signLat) {
        this.signLat = signLat;
    }

    public double getSignLng() {
        return signLng;
    }

    public void setSignLng(double signLng) {
        this.signLng = signLng;
    }

    public String getLastSignDate() {
        return lastSignDate;
    }

    public void setLastSignDate(String lastSignDate) {
        this.lastSignDate = lastSignDate;
    }

    public String getOnlineState() {
        return onlineState;
    }

    public void setOnlineState(String onlineState) {
        this.onlineState = onlineState;
    }
}
