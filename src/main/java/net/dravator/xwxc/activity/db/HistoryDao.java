/*
 * Stores search history strings in the history table through the shared DatabaseManager. insert
 * adds one row per call, getAll reads every row ordered by _id descending, and entries are removed
 * either one by one by _id or all at once.
 */
package net.dravator.xwxc.activity.db;

import static net.dravator.xwxc.activity.db.SceneDbConstants.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history in the history table, via DatabaseManager.
 */
public class HistoryDao {

	DatabaseManager database;

	public HistoryDao(Context context) {
		database = DatabaseManager.getInstance(context);
	}

	/**
	 * Each call adds a new row, so searching the same text twice stores it twice.
	 */
	public void insert(String content) {
		ContentValues values = new ContentValues();
		values.put(HISTORY_CONTENT_COLUMN, content);
		database.insert(HISTORY_TABLE, values);
	}

	/**
	 * All entries, newest first; an empty list when there are none.
	 */
	public List<HistoryItem> getAll() {
		List<HistoryItem> items = new ArrayList<HistoryItem>();
		Cursor cursor = database.query(HISTORY_TABLE, null, null, null, ID_COLUMN + " desc");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				HistoryItem item = new HistoryItem();
				item.setId(cursor.getString(cursor.getColumnIndex(ID_COLUMN)));
				item.setContent(cursor.getString(cursor.getColumnIndex(HISTORY_CONTENT_COLUMN)));
				items.add(item);
			}
			cursor.close();
		}
		return items;
	}

	/**
	 * Takes an int while HistoryItem holds its id as text, so callers must convert it first.
	 */
	public void deleteById(int id) {
		database.delete(HISTORY_TABLE, ID_COLUMN + "=?", new String[] { String.valueOf(id) });
	}

	/**
	 * 清空历史记录
	 */
	public void deleteAll() {
		database.deleteAll(HISTORY_TABLE);
	}
}
