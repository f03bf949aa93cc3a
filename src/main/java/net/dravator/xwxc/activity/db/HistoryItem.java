package net.dravator.xwxc.activity.db;

/**
 * One search history row; id is the row _id as text.
 */
public class HistoryItem {

	private String id;

	private String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
