/*
 * Persists report drafts in the draft table through the shared BaseDAO, turning each row into a
 * DraftEntity and back. Both listing methods go through findAllDraft, which reads a fixed set of
 * columns newest first and differs only in the where clause or the set of ids to flag. add and
 * update write the same eighteen columns from an entity, with update matching on _id. Single
 * drafts are removed by _id, and updateUploadStateToError rewrites the status of every row at
 * once.
 */
package net.dravator.xwxc.db.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Set;

import net.dravator.xwxc.db.BaseDAO;
import net.dravator.xwxc.db.ConstantsSources;
import net.dravator.xwxc.entity.DraftEntity;

public class NewsDraftDao {

	/**
	 * Shared singleton from BaseDAO.getStance, so all DAOs use the same database handles.
	 */
	BaseDAO baseDAO;

	public NewsDraftDao(Context context) {
		this.baseDAO = BaseDAO.getStance(context);
	}

	public ArrayList<Object> findWaitUploadDraft() {
		// The literals match DRAFT_TYPE_UPLOAD_MEDIA (2) and UPLOAD_WAITING (5), selecting
		// standalone upload drafts that are waiting to be sent.
		String where = "draftType=2 and upload_status=5";
		return findAllDraft(where,null);
	}

	/**
	 * Lists every draft; ids in waitUploadIds are compared as text against each row's _id to flag
	 * those rows.
	 */
	public ArrayList<Object> findDraft(Set<String> waitUploadIds) {
		return findAllDraft(null, waitUploadIds);
	}

	/**
	 * The where text goes straight into the query with no bound arguments, so it must be complete
	 * SQL on its own.
	 */
	private ArrayList<Object> findAllDraft(String where,Set<String> uploadIdsSet) {
		Cursor cursor = baseDAO.query(ConstantsSources.DRAFT_NEWS_TAB, new String[] {
						ConstantsSources._ID,
						ConstantsSources.DRAFT_TYPE,
						ConstantsSources.DRAFT_UPLOAD_STATUS,
						ConstantsSources.DRAFT_REPORT_ID,
						ConstantsSources.DRAFT_NEWS_ID,
						ConstantsSources.DRAFT_NEWS_TITLE,
						ConstantsSources.DRAFT_NEWS_CONTENT,
						ConstantsSources.DRAFT_NEWS_IMAGE_PATH1,
						ConstantsSources.DRAFT_NEWS_IMAGE_PATH2,
						ConstantsSources.DRAFT_NEWS_IMAGE_PATH3,
						ConstantsSources.DRAFT_NEWS_VIDEO_PATH,
						ConstantsSources.DRAFT_REMOTE_IMAGE_PATH1,
						ConstantsSources.DRAFT_REMOTE_IMAGE_PATH2,
						ConstantsSources.DRAFT_REMOTE_IMAGE_PATH3,
						ConstantsSources.DRAFT_REMOTE_VIDEO_PATH,
						ConstantsSources.DRAFT_NEWS_DATE,
						ConstantsSources.DRAFT_ADDRESS,
						ConstantsSources.DRAFT_LATITUDE,
						ConstantsSources.DRAFT_LONGITUDE
						}, where, null, ConstantsSources._ID + " desc");
		ArrayList<Object> alHistory = null;
		// getCount is checked before moveToFirst, so an empty result returns null rather than an
		// empty list.
		if(cursor != null && cursor.getCount() > 0){
			alHistory = new ArrayList<Object>();
			if (cursor.moveToFirst()) {
				do {
					DraftEntity newsDraftEntity = new DraftEntity();
					// Column 0 is _id because it is listed first in the projection; converting it
					// to text lets it match the String ids in uploadIdsSet.
					String _id = cursor.getInt(0)+"";
					String nsId = cursor.getString(cursor.getColumnIndex(ConstantsSources.DRAFT_REPORT_ID));
					String newsId = cursor.getString(cursor.getColumnIndex(ConstantsSources.DRAFT_NEWS_ID));
					String title = cursor.getString(cursor.getColumnIndex(ConstantsSources.DRAFT_NEWS_TITLE));
					String content = cursor.getString(cursor.getColumnIndex(ConstantsSources.DRAFT_NEWS_CONTENT));
					String imgPath1 = cursor.getString(cursor.getColumnIndex(ConstantsSources.DRAFT_NEWS_IMAGE_PATH1));
					String imgPath2 = cursor.getString(cursor.getColumnIndex(ConstantsSources.DRAFT_NEWS_IMAGE_PATH2));
					String imgPath3 = cursor.getString(cursor.getColumnIndex(ConstantsSources.DRAFT_NEWS_IMAGE_PATH3));
					String videoPath = cursor.getString(cursor.getColumnIndex(ConstantsSources.DRAFT_NEWS_VIDEO_PATH));
					String remoteImgPath1 = cursor.getString(cursor.getColumnIndex(ConstantsSources.DRAFT_REMOTE_IMAGE_PATH1));
					String remoteImgPath2 = cursor.getString(cursor.getColumnIndex(ConstantsSources.DRAFT_REMOTE_IMAGE_PATH2));
					String remoteImgPath3 = cursor.getString(cursor.getColumnIndex(ConstantsSources.DRAFT_REMOTE_IMAGE_PATH3));
					String remoteVideoPath = cursor.getString(cursor.getColumnIndex(ConstantsSources.DRAFT_REMOTE_VIDEO_PATH));
					String data = cursor.getString(cursor.getColumnIndex(ConstantsSources.DRAFT_NEWS_DATE));
					String draftType = cursor.getString(cursor.getColumnIndex(ConstantsSources.DRAFT_TYPE));
					String uploadStaus = cursor.getString(cursor.getColumnIndex(ConstantsSources.DRAFT_UPLOAD_STATUS));
					
					// For example, with uploadIdsSet {"7"} the row with _id 7 gets upload message
					// UPLOAD_ERROR (3) and every other row gets 0; a null set gives 0 to every
					// row.
					if(uploadIdsSet != null && uploadIdsSet.contains(_id)){
						newsDraftEntity.setUploadMsg(ConstantsSources.UPLOAD_ERROR);
					}else{
						newsDraftEntity.setUploadMsg(0);
					}
					String address = cursor.getString(cursor.getColumnIndex(ConstantsSources.DRAFT_ADDRESS));
					String latitude = cursor.getString(cursor.getColumnIndex(ConstantsSources.DRAFT_LATITUDE));
					String longitude = cursor.getString(cursor.getColumnIndex(ConstantsSources.DRAFT_LONGITUDE));
					newsDraftEntity.setId(_id);
					newsDraftEntity.setNsId(nsId);
					newsDraftEntity.setNewsId(newsId);
					newsDraftEntity.setTitle(title);
					newsDraftEntity.setContent(content);
					newsDraftEntity.setImageUrl1(imgPath1);
					newsDraftEntity.setImageUrl2(imgPath2);
					newsDraftEntity.setImageUrl3(imgPath3);
					newsDraftEntity.setRemoteImageUrl1(remoteImgPath1);
					newsDraftEntity.setRemoteImageUrl2(remoteImgPath2);
					newsDraftEntity.setRemoteImageUrl3(remoteImgPath3);
					newsDraftEntity.setRemoteVideoUrl(remoteVideoPath);
					// Integer.parseInt throws NumberFormatException on null or non-numeric text,
					// so every row needs numeric upload_status and draftType values for the
					// listing to complete.
					newsDraftEntity.setUploadStatus(Integer.parseInt(uploadStaus));
					newsDraftEntity.setVideoUrl(videoPath);
					newsDraftEntity.setDraftType(Integer.parseInt(draftType));
					// The date column is read into the entity's time field.
					newsDraftEntity.setTime(data);
					newsDraftEntity.setAddress(address);
					newsDraftEntity.setLatitude(latitude);
					newsDraftEntity.setLongitude(longitude);
					alHistory.add(newsDraftEntity);
				} while (cursor.moveToNext());
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return alHistory;

	}
	
	/**
	 * _id is left out so SQLite assigns it; returns true only when insert gives a positive row id,
	 * since -1 means failure.
	 */
	public boolean add(DraftEntity newsDraftEntity) {
		boolean b = false;
		ContentValues contentValues = new ContentValues();
		contentValues.put(ConstantsSources.DRAFT_REPORT_ID, newsDraftEntity.getNsId());
		contentValues.put(ConstantsSources.DRAFT_NEWS_ID, newsDraftEntity.getNewsId());
		contentValues.put(ConstantsSources.DRAFT_NEWS_TITLE, newsDraftEntity.getTitle());
		contentValues.put(ConstantsSources.DRAFT_NEWS_CONTENT, newsDraftEntity.getContent());
		contentValues.put(ConstantsSources.DRAFT_NEWS_IMAGE_PATH1, newsDraftEntity.getImageUrl1());
		contentValues.put(ConstantsSources.DRAFT_NEWS_IMAGE_PATH2, newsDraftEntity.getImageUrl2());
		contentValues.put(ConstantsSources.DRAFT_NEWS_IMAGE_PATH3, newsDraftEntity.getImageUrl3());
		contentValues.put(ConstantsSources.DRAFT_NEWS_VIDEO_PATH, newsDraftEntity.getVideoUrl());
		contentValues.put(ConstantsSources.DRAFT_REMOTE_IMAGE_PATH1, newsDraftEntity.getRemoteImageUrl1());
		contentValues.put(ConstantsSources.DRAFT_REMOTE_IMAGE_PATH2, newsDraftEntity.getRemoteImageUrl2());
		contentValues.put(ConstantsSources.DRAFT_REMOTE_IMAGE_PATH3, newsDraftEntity.getRemoteImageUrl3());
		contentValues.put(ConstantsSources.DRAFT_REMOTE_VIDEO_PATH, newsDraftEntity.getRemoteVideoUrl());
		// Draft type, date and upload status go into varchar columns, so they are stored as text
		// and parsed back in findAllDraft.
		contentValues.put(ConstantsSources.DRAFT_TYPE, newsDraftEntity.getDraftType());
		contentValues.put(ConstantsSources.DRAFT_NEWS_DATE, newsDraftEntity.getTime());
		contentValues.put(ConstantsSources.DRAFT_UPLOAD_STATUS, newsDraftEntity.getUploadStatus());
		contentValues.put(ConstantsSources.DRAFT_ADDRESS, newsDraftEntity.getAddress());
		contentValues.put(ConstantsSources.DRAFT_LATITUDE, newsDraftEntity.getLatitude());
		contentValues.put(ConstantsSources.DRAFT_LONGITUDE, newsDraftEntity.getLongitude());
		long insert = baseDAO.insert(ConstantsSources.DRAFT_NEWS_TAB, contentValues);
		if (insert > 0) {
			b = true;
		}
		return b;
	}

	/**
	 * synchronized locks only this DAO object, so updates made through other NewsDraftDao
	 * instances are not ordered by it. Every column is rewritten, so a null field in the entity
	 * clears the stored value.
	 */
	public synchronized boolean update(DraftEntity newsDraftEntity) {
		boolean b = false;
		ContentValues contentValues = new ContentValues();
		contentValues.put(ConstantsSources.DRAFT_REPORT_ID, newsDraftEntity.getNsId());
		contentValues.put(ConstantsSources.DRAFT_NEWS_ID, newsDraftEntity.getNewsId());
		contentValues.put(ConstantsSources.DRAFT_NEWS_TITLE, newsDraftEntity.getTitle());
		contentValues.put(ConstantsSources.DRAFT_NEWS_CONTENT, newsDraftEntity.getContent());
		contentValues.put(ConstantsSources.DRAFT_NEWS_IMAGE_PATH1, newsDraftEntity.getImageUrl1());
		contentValues.put(ConstantsSources.DRAFT_NEWS_IMAGE_PATH2, newsDraftEntity.getImageUrl2());
		contentValues.put(ConstantsSources.DRAFT_NEWS_IMAGE_PATH3, newsDraftEntity.getImageUrl3());
		contentValues.put(ConstantsSources.DRAFT_NEWS_VIDEO_PATH, newsDraftEntity.getVideoUrl());
		contentValues.put(ConstantsSources.DRAFT_REMOTE_IMAGE_PATH1, newsDraftEntity.getRemoteImageUrl1());
		contentValues.put(ConstantsSources.DRAFT_REMOTE_IMAGE_PATH2, newsDraftEntity.getRemoteImageUrl2());
		contentValues.put(ConstantsSources.DRAFT_REMOTE_IMAGE_PATH3, newsDraftEntity.getRemoteImageUrl3());
		contentValues.put(ConstantsSources.DRAFT_REMOTE_VIDEO_PATH, newsDraftEntity.getRemoteVideoUrl());
		contentValues.put(ConstantsSources.DRAFT_TYPE, newsDraftEntity.getDraftType());
		contentValues.put(ConstantsSources.DRAFT_NEWS_DATE, newsDraftEntity.getTime());
		contentValues.put(ConstantsSources.DRAFT_UPLOAD_STATUS, newsDraftEntity.getUploadStatus());
		contentValues.put(ConstantsSources.DRAFT_ADDRESS, newsDraftEntity.getAddress());
		contentValues.put(ConstantsSources.DRAFT_LATITUDE, newsDraftEntity.getLatitude());
		contentValues.put(ConstantsSources.DRAFT_LONGITUDE, newsDraftEntity.getLongitude());
		// Matches on _id through String.valueOf(getId()) and returns true when at least one row
		// changed.
		long update = baseDAO.update(ConstantsSources.DRAFT_NEWS_TAB, contentValues, ConstantsSources._ID + "=?", new String[] { String.valueOf(newsDraftEntity.getId()) });
		if (update > 0) {
			b = true;
		}
		return b;
	}
	
	/**
	 * Deletes by the _id column, binding the id as text; returns true when a row was removed.
	 */
	public boolean delDraftById(String Id){
		int delete = baseDAO.delete(ConstantsSources.DRAFT_NEWS_TAB, ConstantsSources._ID, Id);
		return delete > 0;
	}
	
	/**
	 * There is no where clause, so every draft row is set to UPLOAD_ERROR (3) whatever its current
	 * status; for example, UPLOADING (4) and UPLOAD_WAITING (5) drafts both become failed ones.
	 */
	public void updateUploadStateToError(){
		String sql = "update "+ConstantsSources.DRAFT_NEWS_TAB
						+" set "+ConstantsSources.DRAFT_UPLOAD_STATUS
						+" = "+ConstantsSources.UPLOAD_ERROR;
		baseDAO.ExecSQL(sql);
	}

}
