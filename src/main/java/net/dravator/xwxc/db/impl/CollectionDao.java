/*
 * Stores the news items a user has collected in the collection table through the shared BaseDAO,
 * keyed by the news id text rather than the row _id. Items can be added, listed newest first as
 * NewsListEntity objects, looked up, and deleted by news id, either one at a time or in a batch.
 */
package net.dravator.xwxc.db.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.db.BaseDAO;
import net.dravator.xwxc.db.ConstantsSources;
import net.dravator.xwxc.entity.NewsListEntity;

public class CollectionDao {

	BaseDAO baseDAO;
	
	public CollectionDao(Context context) {
		this.baseDAO = BaseDAO.getStance(context);
	}
	
	/**
	 * Returns null, not an empty list, when the table has no rows; the cursor is closed before
	 * returning in both cases.
	 */
	public List<Object> findAllCollection(){
		Cursor cursor = baseDAO.query( ConstantsSources.COLLECTION_NEWS_TAB, new String[] { 
				ConstantsSources.COLLECTION_NEWS_ID,
				ConstantsSources.COLLECTION_NEWS_TITLE,
				ConstantsSources.COLLECTION_NEWS_INTRO,
				ConstantsSources.COLLECTION_NEWS_COMMENT
				}, null, null, ConstantsSources._ID + " desc");
		List<Object> alHistory = null;
		if(cursor != null && cursor.getCount() > 0){
			alHistory = new ArrayList<Object>();
			if (cursor.moveToFirst()) {
				do {
					NewsListEntity newsListEntity = new NewsListEntity();
					String id = cursor.getString(cursor.getColumnIndex(ConstantsSources.COLLECTION_NEWS_ID));
					String title = cursor.getString(cursor.getColumnIndex(ConstantsSources.COLLECTION_NEWS_TITLE));
					String intro = cursor.getString(cursor.getColumnIndex(ConstantsSources.COLLECTION_NEWS_INTRO));
					String report = cursor.getString(cursor.getColumnIndex(ConstantsSources.COLLECTION_NEWS_COMMENT));
					newsListEntity.setId(id);
					newsListEntity.setTitle(title);
					newsListEntity.setIntro(intro);
					// The comment column is carried into the entity's report count.
					newsListEntity.setReportNum(report);
					alHistory.add(newsListEntity);
				} while (cursor.moveToNext());
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return alHistory;
	
	}
	
	/**
	 * Inserts without checking for an existing row with the same id; findNewsById can test for one
	 * first. Returns true only when the new row id is positive.
	 */
	public boolean addCollection(String id,String title,String intro,String comment){
		boolean b=false;
		ContentValues contentValues = new ContentValues();
		contentValues.put(ConstantsSources.COLLECTION_NEWS_ID, id);
		contentValues.put(ConstantsSources.COLLECTION_NEWS_TITLE, title);
		contentValues.put(ConstantsSources.COLLECTION_NEWS_INTRO, intro);
		contentValues.put(ConstantsSources.COLLECTION_NEWS_COMMENT, comment);
		long insert = baseDAO.insert(ConstantsSources.COLLECTION_NEWS_TAB, contentValues);
		if(insert > 0){
			b=true;
		}
		return b;
	}
	
	
	/**
	 * Removes every row holding this news id and reports whether at least one was removed.
	 */
	public boolean deleteNewsById(String id){
		int delete = baseDAO.delete(ConstantsSources.COLLECTION_NEWS_TAB, ConstantsSources.COLLECTION_NEWS_ID, id);
		return delete > 0;
	}
	
	/**
	 * BaseDAO's batch delete catches SQLException itself, so false here comes only from other
	 * exceptions, such as a NullPointerException on a null array.
	 */
	public boolean deleteNewsById(String[] id){
		boolean isSuccess = true;
		try{
			baseDAO.delete(ConstantsSources.COLLECTION_NEWS_TAB, ConstantsSources.COLLECTION_NEWS_ID, id);
		}catch(Exception e){
			isSuccess = false;
		}
		
		return isSuccess;
	}
	
	
	
	public boolean findNewsById(String id){
		Cursor cursor = baseDAO.query( ConstantsSources.COLLECTION_NEWS_TAB, null, ConstantsSources.COLLECTION_NEWS_ID + "=?", new String[] { String.valueOf(id) }, null);
		boolean found = cursor!=null && cursor.getCount()>0;
		if (cursor != null) {
			cursor.close();
		}
		return found;
	}
}
