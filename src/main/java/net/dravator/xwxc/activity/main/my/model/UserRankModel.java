/*
 * Carries one user's ranking entry as parsed by Gson, whose SerializedName annotations map the
 * JSON keys onto the fields; every field has a plain getter and setter, and no value is checked.
 */
package net.dravator.xwxc.activity.main.my.model;

import com.google.gson.annotations.SerializedName;

public class UserRankModel {
    @SerializedName("ranking")
    private int ranking;
    /**
     * The JSON key is lowercase userid while the field is userId, so renaming either side breaks
     * the mapping.
     */
    @SerializedName("userid")
    private int userId;
    @SerializedName("userName")
    private String userName;
    @SerializedName("userHeadImage")
    private String userHeadImage;
    /**
     * Keys absent from the JSON leave these int fields at 0, not null, because the object is built
     * with its default field values.
     */
    @SerializedName("totalScene")
    private int totalScene;
    @SerializedName("totalReport")
    private int totalReport;
    @SerializedName("totalScore")
    private int totalScore;


    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHeadImage() {
        return userHeadImage;
    }

    public void setUserHeadImage(String userHeadImage) {
        this.userHeadImage = userHeadImage;
    }

    public int getTotalScene() {
        return totalScene;
    }

    public void setTotalScene(int totalScene) {
        this.totalScene = totalScene;
    }

    public int getTotalReport() {
        return totalReport;
    }

    public void setTotalReport(int totalReport) {
        this.totalReport = totalReport;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }
}
