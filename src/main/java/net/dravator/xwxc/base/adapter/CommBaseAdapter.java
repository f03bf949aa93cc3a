/*
 * Base list adapter holding a context, an item list and an optional attached list view; callers
 * add data with setList and empty it with clear, and both can refresh bound views.
 */
package net.dravator.xwxc.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装BaseAdapte
 */
public class CommBaseAdapter extends BaseAdapter{
	protected Context mContext;
	protected List<Object> alObjects = new ArrayList<Object>();
	protected AbsListView absListView;
	
	public List<Object> getAlObjects(){return alObjects;}
	public int getCount() {
		return 0;
	}

	/**
	 * Appends rather than replaces, and a null or empty list changes nothing; views refresh only
	 * when isRups is true, so several appends can share one notify.
	 */
	public void setList(List<Object> alObjects,boolean isRups){
		if(alObjects != null && alObjects.size() > 0){
			this.alObjects.addAll(alObjects);
			if(isRups)
				notifyDataSetChanged();
		}
	}
	public void clear(){
		alObjects.clear();
		notifyDataSetChanged();
	}
	public Object getItem(int position) {
		
		return null;
	}

	public long getItemId(int position) {
		
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		return null;
	}
	public AbsListView getAbsListView() {
		return absListView;
	}
	public void setAbsListView(AbsListView absListView) {
		this.absListView = absListView;
	}
	
	
	
	
}
