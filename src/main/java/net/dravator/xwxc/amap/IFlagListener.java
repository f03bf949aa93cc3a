/*
 * Callback contract for touch-down, touch-up and map-info display events.
 */
package net.dravator.xwxc.amap;

public interface IFlagListener {
	
	public void ontouchDown();
	public void ontouchUp();
	public void showMapInfo();

}
