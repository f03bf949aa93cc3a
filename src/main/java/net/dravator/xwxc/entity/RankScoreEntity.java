package net.dravator.xwxc.entity;

/**
 * One score rule row (data2 of action 30017).
 */
public class RankScoreEntity {
	private String title = "";
	private String score = "";
	private String number = "";

	public String getTitle() {
		return title;
	}

	public String getScore() {
		return score;
	}

	public String getNumber() {
		return number;
	}
}
