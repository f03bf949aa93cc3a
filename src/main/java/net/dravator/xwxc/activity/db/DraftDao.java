/*
 * Saves and reads report drafts in the draft table through the shared DatabaseManager, turning
 * DraftModel objects into ContentValues on write and back into objects on read. Drafts are scoped
 * by user id for counting and listing, and addressed by row _id for fetching, updating and
 * deleting. Each query closes its cursor before returning. When nothing matches, lookups give 0,
 * an empty list or null.
 */
package net.dravator.xwxc.activity.db;

import static net.dravator.xwxc.activity.db.SceneDbConstants.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Drafts of reports in the draft table, via DatabaseManager.
 */
public class DraftDao {

	/**
	 * Process-wide singleton, so this DAO shares one database helper with the others.
	 */
	DatabaseManager database;

	public DraftDao(Context context) {
		database = DatabaseManager.getInstance(context);
	}

	/**
	 * Number of drafts saved by this user.
	 */
	public int countDrafts(String userId) {
		// Only _id is fetched because only the row count is needed; String.valueOf turns a null
		// userId into the text "null" instead of throwing.
		Cursor cursor = database.query(DRAFT_TABLE, new String[] { ID_COLUMN }, DRAFT_USER_ID_COLUMN + "=?",
				new String[] { String.valueOf(userId) }, null);
		int count = 0;
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}
		return count;
	}

	/**
	 * This user's drafts, newest first; an empty list when there are none.
	 */
	public List<DraftModel> listDrafts(String userId) {
		List<DraftModel> drafts = new ArrayList<DraftModel>();
		Cursor cursor = database.query(DRAFT_TABLE, null, DRAFT_USER_ID_COLUMN + "=?",
				new String[] { String.valueOf(userId) }, ID_COLUMN + " desc");
		if (cursor != null) {
			// moveToNext from the initial position before the first row visits each row once; an
			// empty cursor skips the loop.
			while (cursor.moveToNext()) {
				drafts.add(readDraft(cursor));
			}
			cursor.close();
		}
		return drafts;
	}

	/**
	 * The draft with this _id, or null.
	 */
	public DraftModel getDraft(String id) {
		DraftModel draft = null;
		Cursor cursor = database.query(DRAFT_TABLE, null, ID_COLUMN + "=?", new String[] { String.valueOf(id) },
				null);
		if (cursor != null) {
			// Only the first matching row is read.
			if (cursor.moveToFirst()) {
				draft = readDraft(cursor);
			}
			cursor.close();
		}
		return draft;
	}

	public void insertDraft(DraftModel draft) {
		// The new row id returned by insert is discarded, so draft.getId() is unchanged after this
		// call.
		database.insert(DRAFT_TABLE, toValues(draft));
	}

	/**
	 * Rewrites the row whose _id is draft.getId().
	 */
	public void updateDraft(DraftModel draft) {
		// Every column except _id is overwritten, including with nulls for any fields the draft
		// leaves unset.
		database.update(DRAFT_TABLE, toValues(draft), ID_COLUMN + "=?", new String[] { String.valueOf(draft.getId()) });
	}

	/**
	 * True when a row was deleted.
	 */
	public boolean deleteDraft(String id) {
		// More than zero rows removed means the draft existed.
		return database.delete(DRAFT_TABLE, ID_COLUMN + "=?", new String[] { String.valueOf(id) }) > 0;
	}

	/**
	 * Leaves out the id, so an update never changes a row's _id.
	 */
	private ContentValues toValues(DraftModel draft) {
		ContentValues values = new ContentValues();
		values.put(DRAFT_SCENE_ID_COLUMN, draft.getSceneId());
		values.put(DRAFT_USER_ID_COLUMN, draft.getUserId());
		values.put(DRAFT_PUBLISH_TYPE_COLUMN, draft.getPublishType());
		values.put(DRAFT_SCENE_TITLE_COLUMN, draft.getSceneTitle());
		values.put(DRAFT_INTRO_COLUMN, draft.getInstro());
		values.put(DRAFT_LAT_COLUMN, draft.getLatitude());
		values.put(DRAFT_LNG_COLUMN, draft.getLongitude());
		values.put(DRAFT_ADDRESS_COLUMN, draft.getAddress());
		values.put(DRAFT_FILE_TYPE_COLUMN, draft.getFileType());
		values.put(DRAFT_IMAGE1_COLUMN, draft.getImage1());
		values.put(DRAFT_IMAGE2_COLUMN, draft.getImage2());
		values.put(DRAFT_IMAGE3_COLUMN, draft.getImage3());
		values.put(DRAFT_VIDEO_COLUMN, draft.getVideo());
		values.put(DRAFT_VIDEO_IMG_COLUMN, draft.getVideoImg());
		return values;
	}

	/**
	 * Reads each column by name through getColumnIndex, so the order of columns in the table does
	 * not matter; every value, _id included, is read as text.
	 */
	private DraftModel readDraft(Cursor cursor) {
		DraftModel draft = new DraftModel();
		draft.setId(cursor.getString(cursor.getColumnIndex(ID_COLUMN)));
		draft.setUserId(cursor.getString(cursor.getColumnIndex(DRAFT_USER_ID_COLUMN)));
		draft.setSceneId(cursor.getString(cursor.getColumnIndex(DRAFT_SCENE_ID_COLUMN)));
		draft.setPublishType(cursor.getString(cursor.getColumnIndex(DRAFT_PUBLISH_TYPE_COLUMN)));
		draft.setSceneTitle(cursor.getString(cursor.getColumnIndex(DRAFT_SCENE_TITLE_COLUMN)));
		draft.setInstro(cursor.getString(cursor.getColumnIndex(DRAFT_INTRO_COLUMN)));
		draft.setLatitude(cursor.getString(cursor.getColumnIndex(DRAFT_LAT_COLUMN)));
		draft.setLongitude(cursor.getString(cursor.getColumnIndex(DRAFT_LNG_COLUMN)));
		draft.setAddress(cursor.getString(cursor.getColumnIndex(DRAFT_ADDRESS_COLUMN)));
		draft.setFileType(cursor.getString(cursor.getColumnIndex(DRAFT_FILE_TYPE_COLUMN)));
		draft.setImage1(cursor.getString(cursor.getColumnIndex(DRAFT_IMAGE1_COLUMN)));
		draft.setImage2(cursor.getString(cursor.getColumnIndex(DRAFT_IMAGE2_COLUMN)));
		draft.setImage3(cursor.getString(cursor.getColumnIndex(DRAFT_IMAGE3_COLUMN)));
		draft.setVideo(cursor.getString(cursor.getColumnIndex(DRAFT_VIDEO_COLUMN)));
		draft.setVideoImg(cursor.getString(cursor.getColumnIndex(DRAFT_VIDEO_IMG_COLUMN)));
		return draft;
	}
}
