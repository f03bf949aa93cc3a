/*
 * Groups an int id, a text and a user status for display, and is Serializable so it can travel as
 * one object. It has no JSON annotations, so if Gson maps it, the field names themselves act as
 * the keys.
 */
package net.dravator.xwxc.activity.main.hot.model;

import java.io.Serializable;

public class SignIdentifyModel implements Serializable {

    /**
     * A primitive int that stays 0 until it is set.
     */
    private int singDrawableId;
    private String singText;
    private String userStatus;

    public int getSingDrawableId() {
        return singDrawableId;
    }

    public void setSingDrawableId(int singDrawableId) {
        this.singDrawableId = singDrawableId;
    }

    public String getSingText() {
        return singText;
    }

    public void setSingText(String singText) {
        this.singText = singText;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }
}
