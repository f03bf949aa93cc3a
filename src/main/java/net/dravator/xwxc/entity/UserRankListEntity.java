/*
 * A holder that can only be read: its six strings start empty and have getters but no setters, so
 * values can get in only by writing the fields directly, as a reflective parser such as Gson can.
 * ranking and totalScore are text, so sorting them as strings would put "10" before "9".
 */
package net.dravator.xwxc.entity;

/**
 * One row of the ranking list (data of action 30017).
 */
public class UserRankListEntity {
	private String userName = "";
	private String totalScore = "";
	private String userLevel = "";
	private String userId = "";
	private String userHeadImage = "";
	private String ranking = "";

	public String getUserName() {
		return userName;
	}

	public String getTotalScore() {
		return totalScore;
	}

	public String getUserLevel() {
		return userLevel;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserHeadImage() {
		return userHeadImage;
	}

	public String getRanking() {
		return ranking;
	}
}
