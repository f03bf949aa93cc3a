/*
 * Creates all five tables from SceneDbConstants when the database is first made, and reruns the
 * same statements on a version increase.
 */
package net.dravator.xwxc.activity.db;

import static net.dravator.xwxc.activity.db.SceneDbConstants.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SceneDbHelper extends SQLiteOpenHelper {

	public SceneDbHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_HISTORY_SQL);
		db.execSQL(CREATE_DRAFT_SQL);
		db.execSQL(CREATE_PROVINCE_SQL);
		db.execSQL(CREATE_SCENE_SQL);
		db.execSQL(CREATE_REPORT_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Every statement is create-if-not-exists, so existing tables keep their old columns; only
		// missing tables are added.
		if (newVersion > oldVersion) {
			onCreate(db);
		}

	}

}
