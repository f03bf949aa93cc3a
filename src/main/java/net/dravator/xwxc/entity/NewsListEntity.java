/*
 * Holds four strings that start empty. id and title can be read and written, while intro and
 * reportNum have setters only. reportNum is kept as text, so a count is stored exactly as it is
 * set and is never parsed.
 */
package net.dravator.xwxc.entity;

/**
 * A locally collected scene (collection table row).
 */
public class NewsListEntity {
	private String id = "";
	private String title = "";
	private String intro = "";
	private String reportNum = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setReportNum(String reportNum) {
		this.reportNum = reportNum;
	}
}
