/*
 * Keeps a history of search keywords in the search table, listed newest first. addhistory drives
 * it: a repeated keyword is moved to the front by deleting it and inserting it again, and when
 * twenty or more entries are stored the oldest one is trimmed before a new keyword goes in. The
 * updated list is returned for display.
 */
package net.dravator.xwxc.db.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.db.BaseDAO;
import net.dravator.xwxc.db.ConstantsSources;
import net.dravator.xwxc.entity.SearchHistoryEntity;

public class SearchHistoryDao {

	BaseDAO baseDAO;
	
	public SearchHistoryDao(Context context) {
		this.baseDAO = BaseDAO.getStance(context);
	}
	
	public List<Object> findAllHistory(){
		Cursor cursor = baseDAO.query( ConstantsSources.NEWS_SEARCH_TAB, new String[] { ConstantsSources.NEWS_SEARCH_KEY }, null, null, ConstantsSources._ID + " desc");
		List<Object> alHistory = null;
		if(cursor != null && cursor.getCount() > 0){
			alHistory = new ArrayList<Object>();
			if (cursor.moveToFirst()) {
				do {
					String hkKeys = cursor.getString(cursor.getColumnIndex(ConstantsSources.NEWS_SEARCH_KEY));
					SearchHistoryEntity searchHistoryEntity = new SearchHistoryEntity();
					searchHistoryEntity.setHkKeys(hkKeys);
					alHistory.add(searchHistoryEntity);
				} while (cursor.moveToNext());
			}
		}
		if(cursor != null){
			cursor.close();
		}
		return alHistory;
	
	}
	
	/**
	 * Re-inserting a repeated key gives it a higher _id, so it sorts first. For example, with
	 * twenty stored keys and a new one, the last (oldest) key is deleted to leave nineteen, then
	 * the new key is inserted and prepended to make twenty again. Any exception is caught, and the
	 * list built so far, which may be null, is returned.
	 */
	public List<Object> addhistory(String key){
		List<Object> alHistory = null;
		try{
			if(findHistoryByKey(key)){
				delHistoryByKey(key);
				add(key);
				alHistory = findAllHistory();
			}else{
				alHistory = findAllHistory();
				if(alHistory!=null&&alHistory!=null&&alHistory.size() >= 20){
					// list is newest first, so the oldest entry is the last one
					int last = alHistory.size() - 1;
					SearchHistoryEntity entity = (SearchHistoryEntity)alHistory.get(last);
					delHistoryByKey(entity.getHkKeys());
					alHistory.remove(last);
				}
				boolean insert = add(key);
				if(insert){
					if(alHistory==null){
						alHistory = new ArrayList<Object>();
					}
					SearchHistoryEntity entity = new SearchHistoryEntity();
					entity.setHkKeys(key);
					// Index 0 keeps the in-memory list in the same newest-first order that
					// findAllHistory returns.
					alHistory.add(0,entity);
				}
			}
		}catch(Exception ex){
			
		}
		return alHistory;
	}
	
	public boolean add(String key){
		boolean b=false;
		ContentValues contentValues = new ContentValues();
		contentValues.put(ConstantsSources.NEWS_SEARCH_KEY, key);
		long insert = baseDAO.insert(ConstantsSources.NEWS_SEARCH_TAB, contentValues);
		if(insert > 0){
			b=true;
		}
		return b;
	}
	
	
	/**
	 * Removes every row holding this keyword.
	 */
	public void delHistoryByKey(String key){
		baseDAO.delete(ConstantsSources.NEWS_SEARCH_TAB, ConstantsSources.NEWS_SEARCH_KEY, key);
	}
	
	public boolean findHistoryByKey(String id){
		Cursor cursor = baseDAO.query( ConstantsSources.NEWS_SEARCH_TAB, null, ConstantsSources.NEWS_SEARCH_KEY + "=?", new String[] { String.valueOf(id) }, null);
		boolean found = cursor!=null && cursor.getCount()>0;
		if(cursor != null){
			cursor.close();
		}
		return found;
	}
	
	
}
