package net.dravator.xwxc.push;

/**
 * One received push message: its text, the scene it points to and when it arrived.
 */
public class PushEntity {
	private String info = "";
	private String nsid = "";
	private String time = "";

	public String getInfo() {
		return info;
	}

	public String getNsid() {
		return nsid;
	}

	public String getTime() {
		return time;
	}
}
