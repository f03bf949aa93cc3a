package net.dravator.xwxc.entity;

/**
 * Reply of action 20005: status and the id of the new report in value.
 */
public class ReportEntity {
	private String status = "";
	private String value = "";

	public String getStatus() {
		return status;
	}

	public String getValue() {
		return value;
	}
}
