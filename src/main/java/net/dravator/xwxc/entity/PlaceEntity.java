package net.dravator.xwxc.entity;

/**
 * A province or city name of action 20006.
 */
public class PlaceEntity {
	private String pcName = "";

	public String getPcName() {
		return pcName;
	}
}
