package net.dravator.xwxc.push;

import java.util.ArrayList;

/**
 * Push messages received while the app runs, shown together by PushContentActivity.
 */
public class PushCache {

	private ArrayList<PushEntity> alPushEntity = new ArrayList<PushEntity>();

	/**
	 * The cached list itself.
	 */
	public ArrayList<PushEntity> getAlPushEntity() {
		return alPushEntity;
	}

	public void clear() {
		alPushEntity.clear();
	}
}
