/*
 * Pairs a title String with an int count; until set, the title is null and the count 0, and unlike
 * the annotated models beside it no @SerializedName ties a field to a JSON key.
 */
package net.dravator.xwxc.activity.main.hot.model;

import java.io.Serializable;

/**
 * @des : 我的关注、 我的发布 model
 */

public class FollowOrCreateSceneModel implements Serializable{
    private String sceneTitle;
    private int reportNum;

    public String getSceneTitle() {
        return sceneTitle;
    }

    public void setSceneTitle(String sceneTitle) {
        this.sceneTitle = sceneTitle;
    }

    public int getReportNum() {
        return reportNum;
    }

    public void setReportNum(int reportNum) {
        this.reportNum = reportNum;
    }
}
