/*
 * Holds one hot search keyword as read by Gson: @SerializedName maps each field from a JSON key
 * whose name differs from the field. The getters and setters only read and write those fields.
 */
package net.dravator.xwxc.activity.main.search;

import com.google.gson.annotations.SerializedName;

public class HotKeyword {

    @SerializedName("id")
    private int keywordId;
    /**
     * The JSON key hkKeys carries the text that HotSearchAdapter shows in each cell.
     */
    @SerializedName("hkKeys")
    private String keyword;
    @SerializedName("hkKeyType")
    private int keyType;
    @SerializedName("htAppId")
    private int appId;
    /**
     * Read from the JSON key states; when the key is missing, Gson leaves this int, like the other
     * int fields, at 0.
     */
    @SerializedName("states")
    private int state;
    @SerializedName("createUser")
    private int createUserId;
    /**
     * Kept as the raw JSON string; no date parsing happens here.
     */
    @SerializedName("createDate")
    private String createDate;

    public int getKeywordId() {
        return keywordId;
    }

    public void setKeywordId(int keywordId) {
        this.keywordId = keywordId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
