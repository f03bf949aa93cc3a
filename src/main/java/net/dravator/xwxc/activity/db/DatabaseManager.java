package net.dravator.xwxc.activity.db;

import static net.dravator.xwxc.activity.db.SceneDbConstants.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * Single SceneDbHelper for the whole process; the DAOs go through it.
 */
public class DatabaseManager {

	private static DatabaseManager instance;

	private SceneDbHelper helper;

	private DatabaseManager(Context context) {
		helper = new SceneDbHelper(context.getApplicationContext(), DB_NAME, DB_VERSION);
	}

	public static synchronized DatabaseManager getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseManager(context);
		}
		return instance;
	}

	/**
	 * Returns the new row's _id, or -1 on failure.
	 */
	public long insert(String table, ContentValues values) {
		return helper.getWritableDatabase().insert(table, null, values);
	}

	/**
	 * Returns the number of rows changed.
	 */
	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return helper.getWritableDatabase().update(table, values, whereClause, whereArgs);
	}

	/**
	 * Returns the number of rows deleted.
	 */
	public int delete(String table, String whereClause, String[] whereArgs) {
		return helper.getWritableDatabase().delete(table, whereClause, whereArgs);
	}

	public int deleteAll(String table) {
		return delete(table, null, null);
	}

	/**
	 * The caller closes the cursor.
	 */
	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
		return helper.getReadableDatabase().query(table, columns, selection, selectionArgs, null, null, orderBy);
	}
}
