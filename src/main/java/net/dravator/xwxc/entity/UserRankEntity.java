/*
 * Holds one user's rank data as a mutable bean: text fields for status and sharing, integer counts
 * and scores, and two untyped lists. Each field is read and written through a plain getter and
 * setter pair, with no checks and no derived values. A new instance has every int at 0 and every
 * String and List at null until its setter runs.
 */
package net.dravator.xwxc.entity;

import java.util.List;

public class UserRankEntity {
	/**
	 * String fields start as null, so each getter returns null until the matching setter is
	 * called.
	 */
	private String status;
	private String shareWord;
	private String shareWordMax;
	private String shareWordMin;
	private String shareWordEmail;
	private String shareWordMessage;
	private String shareUrl;
	/**
	 * Int fields start at 0, so an unset value cannot be told apart from a real zero.
	 */
	private int myLevel;
	private int nextScore;
	private int ranking;
	private int userId;
	private String userName;
	private String userHeadImage;
	private int totalScene;
	private int totalReport;
	/**
	 * Stored exactly as given; nothing here computes it from the other score fields.
	 */
	private int totalScore;
	private int todayScore;
	private int comments;
	private int scenes;
	private int reports;
	private int invites;
	private int imgScore;
	private int vodScore;
	private int firstScore;
	
	/**
	 * Elements are typed as Object, so callers must cast each element to whatever type was stored.
	 */
	private List<Object> data;
	/**
	 * Independent of data; setting one list leaves the other unchanged.
	 */
	private List<Object> data2;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getShareWord() {
		return shareWord;
	}

	public void setShareWord(String shareWord) {
		this.shareWord = shareWord;
	}

	public String getShareWordMax() {
		return shareWordMax;
	}

	public void setShareWordMax(String shareWordMax) {
		this.shareWordMax = shareWordMax;
	}

	public String getShareWordMin() {
		return shareWordMin;
	}

	public void setShareWordMin(String shareWordMin) {
		this.shareWordMin = shareWordMin;
	}

	public String getShareWordEmail() {
		return shareWordEmail;
	}

	public void setShareWordEmail(String shareWordEmail) {
		this.shareWordEmail = shareWordEmail;
	}

	public String getShareWordMessage() {
		return shareWordMessage;
	}

	public void setShareWordMessage(String shareWordMessage) {
		this.shareWordMessage = shareWordMessage;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public int getMyLevel() {
		return myLevel;
	}

	public void setMyLevel(int myLevel) {
		this.myLevel = myLevel;
	}

	public int getNextScore() {
		return nextScore;
	}

	public void setNextScore(int nextScore) {
		this.nextScore = nextScore;
	}

	public int getRanking() {
		return ranking;
	}

	public void setRanking(int ranking) {
		this.ranking = ranking;
	}

	public int getUserId() {
		return userId;
	}

	/**
	 * Any int is accepted, including 0 and negative values.
	 */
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

	public int getTodayScore() {
		return todayScore;
	}

	public void setTodayScore(int todayScore) {
		this.todayScore = todayScore;
	}

	public int getComments() {
		return comments;
	}

	public void setComments(int comments) {
		this.comments = comments;
	}

	public int getScenes() {
		return scenes;
	}

	public void setScenes(int scenes) {
		this.scenes = scenes;
	}

	public int getReports() {
		return reports;
	}

	public void setReports(int reports) {
		this.reports = reports;
	}

	public int getInvites() {
		return invites;
	}

	public void setInvites(int invites) {
		this.invites = invites;
	}

	public int getImgScore() {
		return imgScore;
	}

	public void setImgScore(int imgScore) {
		this.imgScore = imgScore;
	}

	public int getVodScore() {
		return vodScore;
	}

	public void setVodScore(int vodScore) {
		this.vodScore = vodScore;
	}

	public int getFirstScore() {
		return firstScore;
	}

	public void setFirstScore(int firstScore) {
		this.firstScore = firstScore;
	}

	/**
	 * Returns the stored list itself, so changes made through the returned list show up in this
	 * object.
	 */
	public List<Object> getData() {
		return data;
	}

	/**
	 * Keeps the caller's list by reference rather than copying it; null is accepted and later
	 * returned as is.
	 */
	public void setData(List<Object> data) {
		this.data = data;
	}

	public List<Object> getData2() {
		return data2;
	}

	public void setData2(List<Object> data2) {
		this.data2 = data2;
	}

}
