/*
 * Keeps one process-wide SQLiteHelper in a static field, along with a write handle and a read
 * handle that are opened lazily, and wraps insert, delete, update, query and raw SQL around them.
 * getStance must run before any other method, because it creates the helper that every open goes
 * through. Writes open the writable handle on first use and queries open the readable one. Every
 * DAO shares both handles until closeDB closes them and clears the fields.
 */
package net.dravator.xwxc.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class BaseDAO {

	/**
	 * Built only on the first getStance call, so a Context passed to any later call is ignored.
	 */
	public static SQLiteHelper sqLiteHelper;
	/**
	 * Shared by all write methods; null means it has not been opened yet or was cleared by
	 * closeDB.
	 */
	static SQLiteDatabase writeDatabase;
	static SQLiteDatabase readDatabase;
	private static BaseDAO baseDAO;
	
	private BaseDAO() {
	}
	
	/**
	 * Only the first call constructs the helper, so every DAO constructor that calls this gets the
	 * same instance.
	 */
	public static BaseDAO getStance(Context context) {
		if(baseDAO == null){
			baseDAO = new BaseDAO();
			sqLiteHelper = new SQLiteHelper(context, ConstantsSources.DATABASENAME, ConstantsSources.databaseVersion);
		}
		return baseDAO;
	}
	
	
	public void closeDB() {
		try {
			if (writeDatabase != null && writeDatabase.isOpen()) {
				writeDatabase.close();
			}
			if (readDatabase != null && readDatabase.isOpen()) {
				readDatabase.close();
			}
			// closed handles are reopened lazily on next use
			writeDatabase = null;
			readDatabase = null;
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Returns the row id from SQLiteDatabase.insert, which is -1 when the row could not be
	 * inserted; callers count only values above zero as success.
	 */
	public long insert(String Table_Name, ContentValues ContentValues) {
		if(writeDatabase == null){
			writeDatabase = sqLiteHelper.getWritableDatabase();
		}
			return writeDatabase.insert(Table_Name, null, ContentValues);
	}
	
	public int delete(String Table_Name, int id) {
		if(writeDatabase == null){
			writeDatabase = sqLiteHelper.getWritableDatabase();
		}
			return writeDatabase.delete(Table_Name, ConstantsSources._ID + "=?", new String[] { String.valueOf(id)});
	}
	
	public int delete(String Table_Name, String columnName, String value) {
		if(writeDatabase == null){
			writeDatabase = sqLiteHelper.getWritableDatabase();
		}
			return writeDatabase.delete(Table_Name, columnName + "=?" , new String[] { String.valueOf(value)});
	}
	
	
	/** 使用传进来的id的字符数组批量删除 */
	public void delete(String Table_Name,String columnName,String[] id) {
		try {
			if(writeDatabase == null){
				writeDatabase = sqLiteHelper.getWritableDatabase();
			}
			// Builds one placeholder per id and binds the ids in order, so ids {"4","9","12"} give
			// "delete from T where col in (?,?,?)". An SQLException is caught and dropped, so
			// callers see no failure from the statement itself.
			String delSql ="delete from " + Table_Name + " where "  +  columnName + " in (";
			int len = id.length;
			for (int i = 0; i < len; i++) {
				if (i != 0) {
					delSql += ",";
				}
				delSql += "?";
			}
			delSql += ")";
			writeDatabase.execSQL(delSql, id);
		} catch (SQLException e) {
		}
	}
	
	public int update(String Table_Name, ContentValues ContentValues, String WhereClause, String[] whereArgs) {
		if(writeDatabase == null){
			writeDatabase = sqLiteHelper.getWritableDatabase();
		}
			return writeDatabase.update(Table_Name, ContentValues, WhereClause, whereArgs);
	}
	
	public Cursor query(String Table_Name, String[] columns, String whereStr, String[] whereArgs, String orderBy) {
		if(readDatabase == null){
			readDatabase = sqLiteHelper.getReadableDatabase();
		}
			// The cursor is returned open; the caller owns it and closes it.
			return readDatabase.query(Table_Name, columns, whereStr, whereArgs, null, null, orderBy);
	}
	
	public Cursor rawQuery(String sql, String[] whereArgs) {
		if(readDatabase == null){
			readDatabase = sqLiteHelper.getReadableDatabase();
		}
		return readDatabase.rawQuery(sql, whereArgs);
	}
	
	public void ExecSQL(String sql) {
		if(writeDatabase == null){
			writeDatabase = sqLiteHelper.getWritableDatabase();
		}
		writeDatabase.execSQL(sql);
	}
}
