package net.dravator.xwxc.entity;

import java.util.ArrayList;

/**
 * Followed scenes of action 20021: the dataModel text and the parsed scene list.
 */
public class FollowListEntity {
	private String dataModel = "";
	private ArrayList<Object> data;

	public String getDataModel() {
		return dataModel;
	}

	public void setDataModel(String dataModel) {
		this.dataModel = dataModel;
	}

	public ArrayList<Object> getData() {
		return data;
	}

	public void setData(ArrayList<Object> data) {
		this.data = data;
	}
}
