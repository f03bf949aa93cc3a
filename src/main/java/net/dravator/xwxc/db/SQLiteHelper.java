/*
 * Creates the search, collection and draft tables when the database file is new. onUpgrade runs
 * the same create statements again, so any table missing from an older file is added and existing
 * tables are left as they are.
 */
package net.dravator.xwxc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteHelper extends SQLiteOpenHelper {

	public SQLiteHelper(Context context, String databasename, int version) {
		super(context, databasename, null, version);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(ConstantsSources.CREATE_NEWS_SEARCH_TAB_SQL);
		db.execSQL(ConstantsSources.CREATE_COLLECTION_TAB_SQL);
		db.execSQL(ConstantsSources.CREATE_DRAFT_NEWS_TAB_SQL);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

}
