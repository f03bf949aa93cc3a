package net.dravator.xwxc.activity.db;

import static net.dravator.xwxc.activity.db.SceneDbConstants.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.main.my.model.CityModel;

/**
 * Provinces in the province table, via DatabaseManager.
 */
public class ProvinceDao {

	DatabaseManager database;

	public ProvinceDao(Context context) {
		database = DatabaseManager.getInstance(context);
	}

	/**
	 * All provinces in insertion order; an empty list when the table is empty.
	 */
	public List<CityModel> listProvinces() {
		List<CityModel> cities = new ArrayList<CityModel>();
		Cursor cursor = database.query(PROVINCE_TABLE, null, null, null, ID_COLUMN);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				CityModel city = new CityModel();
				city.setId(cursor.getInt(cursor.getColumnIndex(ID_COLUMN)));
				city.setPcId(cursor.getString(cursor.getColumnIndex(PROVINCE_PC_ID_COLUMN)));
				city.setPcCode(cursor.getString(cursor.getColumnIndex(PROVINCE_PC_CODE_COLUMN)));
				city.setPcName(cursor.getString(cursor.getColumnIndex(PROVINCE_PC_NAME_COLUMN)));
				city.setPinyin(cursor.getString(cursor.getColumnIndex(PROVINCE_PINYIN_COLUMN)));
				city.setLatitude(cursor.getString(cursor.getColumnIndex(PROVINCE_LAT_COLUMN)));
				city.setLongitude(cursor.getString(cursor.getColumnIndex(PROVINCE_LNG_COLUMN)));
				cities.add(city);
			}
			cursor.close();
		}
		return cities;
	}

	/**
	 * Keeps one row per pcId: an existing row with the same pcId is rewritten, otherwise a row is
	 * added (the splash and city screens may both write the list).
	 */
	public void insertProvince(CityModel city) {
		ContentValues values = new ContentValues();
		values.put(PROVINCE_PC_ID_COLUMN, city.getPcId());
		values.put(PROVINCE_PC_CODE_COLUMN, city.getPcCode());
		values.put(PROVINCE_PC_NAME_COLUMN, city.getPcName());
		values.put(PROVINCE_PINYIN_COLUMN, city.getPinyin());
		values.put(PROVINCE_LAT_COLUMN, city.getLatitude());
		values.put(PROVINCE_LNG_COLUMN, city.getLongitude());
		if (database.update(PROVINCE_TABLE, values, PROVINCE_PC_ID_COLUMN + "=?",
				new String[] { String.valueOf(city.getPcId()) }) == 0) {
			database.insert(PROVINCE_TABLE, values);
		}
	}

	/**
	 * pcCode of the province with this name, or null when there is none.
	 */
	public String getCodeByName(String name) {
		String code = null;
		Cursor cursor = database.query(PROVINCE_TABLE, new String[] { PROVINCE_PC_CODE_COLUMN },
				PROVINCE_PC_NAME_COLUMN + "=?", new String[] { String.valueOf(name) }, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				code = cursor.getString(0);
			}
			cursor.close();
		}
		return code;
	}
}
