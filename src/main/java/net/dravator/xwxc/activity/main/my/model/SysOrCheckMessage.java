/*
 * Maps a message JSON object to fields through Gson, with id and readFlag as ints and the rest as
 * Strings. It uses the same keys as MessageModel. Here, though, a missing or null id or readFlag
 * becomes 0, and a non-numeric value makes the parse throw.
 */
package net.dravator.xwxc.activity.main.my.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SysOrCheckMessage implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("smType")
    private String smType;
    @SerializedName("smContent")
    private String smContent;
    @SerializedName("sendUser")
    private String sendUser;
    @SerializedName("createDate")
    private String createDate;
    /**
     * An int flag; it is 0 both when the server sends 0 and when the key is missing.
     */
    @SerializedName("readFlag")
    private int readFlag;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSmType() {
        return smType;
    }

    public void setSmType(String smType) {
        this.smType = smType;
    }

    public String getSmContent() {
        return smContent;
    }

    public void setSmContent(String smContent) {
        this.smContent = smContent;
    }

    public String getSendUser() {
        return sendUser;
    }

    public void setSendUser(String sendUser) {
        this.sendUser = sendUser;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }
}
