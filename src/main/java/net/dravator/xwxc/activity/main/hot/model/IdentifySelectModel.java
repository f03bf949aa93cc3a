/*
 * Holds one selectable option: an int id, a display name stored in identifyNmae, and a check flag
 * that starts false.
 */
package net.dravator.xwxc.activity.main.hot.model;

import java.io.Serializable;

/**
 * @des : 身份选择model
 */

public class IdentifySelectModel implements Serializable{
   private int identifyDrawableId;
    private String identifyNmae;
    private boolean isCheck;

    public int getIdentifyDrawableId() {
        return identifyDrawableId;
    }

    public void setIdentifyDrawableId(int identifyDrawableId) {
        this.identifyDrawableId = identifyDrawableId;
    }

    public String getIdentifyNmae() {
        return identifyNmae;
    }

    public void setIdentifyNmae(String identifyNmae) {
        this.identifyNmae = identifyNmae;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * The parameter is named check, so the plain assignment reaches the field isCheck without
     * this; the pair isCheck/setCheck follows the JavaBean form for a boolean property.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }
}
