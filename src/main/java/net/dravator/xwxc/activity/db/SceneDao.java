/*
 * Reads and writes cached scene rows and their attached report in two SQLite tables through
 * DatabaseManager, using the column names from SceneDbConstants. saveScene writes a scene row
 * tagged with a banner flag and, if the scene carries a report, a second row in the report table.
 * loadScenes selects scenes by that flag and, for each one, calls queryReport to reattach the
 * report whose nsId equals the scene id. clearScenes empties both tables together. Scenes and
 * reports are tied only by matching ids, with no foreign key in the schema, so the two tables are
 * written and cleared as a pair.
 */
package net.dravator.xwxc.activity.db;

import static net.dravator.xwxc.activity.db.SceneDbConstants.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.main.hot.model.ReportModel;
import net.dravator.xwxc.activity.main.hot.model.SceneModel;

public class SceneDao {

	/**
	 * Obtained once in the constructor; every query, insert and delete in this class goes through
	 * it.
	 */
	DatabaseManager database;

	public SceneDao(Context context) {
		database = DatabaseManager.getInstance(context);
	}

	/**
	 * Returns null, not an empty list, when the cursor is null or no row's isBanner equals the
	 * argument, so callers must check for null. The match is on the exact string saveScene stored,
	 * so a scene saved with "1" is found only by loadScenes("1").
	 */
	public List<SceneModel> loadScenes(String isBanner) {
		List<SceneModel> datas = null;
		Cursor cursor = database.query(SCENE_TABLE, null, SCENE_IS_BANNER_COLUMN + " =? ", new String[] { isBanner },
				null);
		if (null != cursor && cursor.getCount() > 0) {
			datas = new ArrayList<SceneModel>();
			while (cursor.moveToNext()) {

				SceneModel model = new SceneModel();

				// getColumnIndex resolves each column by name, so the physical column order of the
				// table does not matter here.
				String id = cursor.getString(cursor.getColumnIndex(SCENE_ID_COLUMN));
				String nsTitle = cursor.getString(cursor.getColumnIndex(SCENE_TITLE_COLUMN));
				String nsBigTitle = cursor.getString(cursor.getColumnIndex(SCENE_BIG_TITLE_COLUMN));
				String nsIntro = cursor.getString(cursor.getColumnIndex(SCENE_INTRO_COLUMN));
				String nsProvince = cursor.getString(cursor.getColumnIndex(SCENE_PROVINCE_COLUMN));
				String nsCity = cursor.getString(cursor.getColumnIndex(SCENE_CITY_COLUMN));
				String nsLat = cursor.getString(cursor.getColumnIndex(SCENE_LAT_COLUMN));
				String nsLng = cursor.getString(cursor.getColumnIndex(SCENE_LNG_COLUMN));
				// nsHasImg and reportCount are int columns and are read with getInt; every other
				// field is read as a string.
				int nsHasImg = cursor.getInt(cursor.getColumnIndex(SCENE_HAS_IMG_COLUMN));
				String nsHasVod = cursor.getString(cursor.getColumnIndex(SCENE_HAS_VOD_COLUMN));
				String nsAddress = cursor.getString(cursor.getColumnIndex(SCENE_ADDRESS_COLUMN));
				String howLong = cursor.getString(cursor.getColumnIndex(SCENE_HOW_LONG_COLUMN));
				String createUser = cursor.getString(cursor.getColumnIndex(SCENE_CREATE_USER_COLUMN));
				String nsType = cursor.getString(cursor.getColumnIndex(SCENE_TYPE_COLUMN));
				String nsImgUrl = cursor.getString(cursor.getColumnIndex(SCENE_IMG_URL_COLUMN));
				String nsImgUrl2 = cursor.getString(cursor.getColumnIndex(SCENE_IMG_URL2_COLUMN));
				String nsImgUrl3 = cursor.getString(cursor.getColumnIndex(SCENE_IMG_URL3_COLUMN));
				String nsVodUrl = cursor.getString(cursor.getColumnIndex(SCENE_VOD_URL_COLUMN));
				String nsVodUrlImg = cursor.getString(cursor.getColumnIndex(SCENE_VOD_URL_IMG_COLUMN));
				String mapChatState = cursor.getString(cursor.getColumnIndex(SCENE_MAP_CHAT_STATE_COLUMN));
				int reportCount = cursor.getInt(cursor.getColumnIndex(SCENE_REPORT_COUNT_COLUMN));
				String collectionStates = cursor.getString(cursor.getColumnIndex(SCENE_COLLECTION_STATES_COLUMN));
				String userAvatar = cursor.getString(cursor.getColumnIndex(SCENE_USER_AVATAR_COLUMN));
				String userNickName = cursor.getString(cursor.getColumnIndex(SCENE_USER_NICK_NAME_COLUMN));
				String nsHot = cursor.getString(cursor.getColumnIndex(SCENE_HOT_COLUMN));
				String releaseDate = cursor.getString(cursor.getColumnIndex(SCENE_RELEASE_DATE_COLUMN));
				String nsNewsContent = cursor.getString(cursor.getColumnIndex(SCENE_NEWS_CONTENT_COLUMN));

				model.setId(id);
				model.setNsTitle(nsTitle);
				model.setNsBigTitle(nsBigTitle);
				model.setNsIntro(nsIntro);
				model.setNsProvince(nsProvince);
				model.setNsCity(nsCity);
				model.setNsLat(nsLat);
				model.setNsLng(nsLng);
				model.setNsHasImg(nsHasImg);
				model.setNsHasVod(nsHasVod);
				model.setNsAddress(nsAddress);
				model.setHowLong(howLong);
				model.setCreateUser(createUser);
				model.setNsType(nsType);
				model.setNsImgUrl(nsImgUrl);
				model.setNsImgUrl2(nsImgUrl2);
				model.setNsImgUrl3(nsImgUrl3);
				model.setNsVodUrl(nsVodUrl);
				model.setNsVodUrlImg(nsVodUrlImg);
				model.setMapChatState(mapChatState);
				model.setReportCount(reportCount);
				model.setCollectionStates(collectionStates);
				model.setUserAvatar(userAvatar);
				model.setUserNickName(userNickName);
				model.setNsHot(nsHot);
				model.setReleaseDate(releaseDate);
				model.setNsNewsContent(nsNewsContent);

				// The scene id string becomes the report lookup key (see queryReport for how it
				// matches the integer nsId). This costs one extra query per scene row, so loading
				// 20 scenes runs 21 queries.
				model.setReport(queryReport(id));

				datas.add(model);

			}
		}
		// Reached on both the empty and the non-empty path, after all rows and their nested report
		// queries have been read.
		if (null != cursor) {
			cursor.close();
		}
		return datas;
	}

	/**
	 * Scenes are deleted before reports inside one try; if the scene delete throws, the report
	 * table is left as it was and the exception is only printed.
	 */
	public void clearScenes() {
		try {
			database.deleteAll(SCENE_TABLE);
			database.deleteAll(REPORT_TABLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when no report row has nsId equal to id. If several rows match, only the first
	 * row the cursor yields is used.
	 */
	public ReportModel queryReport(String id) {
		ReportModel model = null;
		// nsId is declared int, so SQLite applies numeric affinity to the bound text before
		// comparing: a scene id of "12" matches a report stored with nsId 12.
		Cursor cursor = database.query(REPORT_TABLE, null, REPORT_SCENE_ID_COLUMN + "=?",
				new String[] { String.valueOf(id) }, null);
		if (null != cursor && cursor.getCount() > 0) {
			model = new ReportModel();
			// Always true here because getCount() was positive, but the call is still what
			// positions the cursor on the first row before reading.
			if (cursor.moveToFirst()) {
				int rid = cursor.getInt(cursor.getColumnIndex(REPORT_ID_COLUMN));
				int nsId = cursor.getInt(cursor.getColumnIndex(REPORT_SCENE_ID_COLUMN));
				String nsrTitle = cursor.getString(cursor.getColumnIndex(REPORT_TITLE_COLUMN));
				String nsrContent = cursor.getString(cursor.getColumnIndex(REPORT_CONTENT_COLUMN));
				String nsrLat = cursor.getString(cursor.getColumnIndex(REPORT_LAT_COLUMN));
				String nsrLng = cursor.getString(cursor.getColumnIndex(REPORT_LNG_COLUMN));
				String releaseDate = cursor.getString(cursor.getColumnIndex(REPORT_RELEASE_DATE_COLUMN));
				int timePoint = cursor.getInt(cursor.getColumnIndex(REPORT_TIME_POINT_COLUMN));
				String timePointContent = cursor.getString(cursor.getColumnIndex(REPORT_TIME_POINT_CONTENT_COLUMN));
				String howLong = cursor.getString(cursor.getColumnIndex(REPORT_HOW_LONG_COLUMN));
				String userAvatar = cursor.getString(cursor.getColumnIndex(REPORT_USER_AVATAR_COLUMN));
				String userNickName = cursor.getString(cursor.getColumnIndex(REPORT_USER_NICK_NAME_COLUMN));

				model.setId(rid);
				model.setNsId(nsId);
				model.setNsrTitle(nsrTitle);
				model.setNsrContent(nsrContent);
				model.setNsrLat(nsrLat);
				model.setNsrLng(nsrLng);
				model.setReleaseDate(releaseDate);
				model.setTimePoint(timePoint);
				model.setTimePointContent(timePointContent);
				model.setHowLong(howLong);
				model.setUserAvatar(userAvatar);
				model.setUserNickName(userNickName);
			}
		}
		if (null != cursor) {
			cursor.close();
		}
		return model;
	}

	/**
	 * Inserts without checking for an existing row, so saving the same scene twice leaves two rows
	 * and loadScenes returns both; duplicates remain until clearScenes empties the table. _id is
	 * not supplied and comes from the autoincrement key.
	 */
	public void saveScene(SceneModel model, String isBanners) {

		ContentValues values = new ContentValues();
		values.put(SCENE_ID_COLUMN, model.getId());
		values.put(SCENE_TITLE_COLUMN, model.getNsTitle());
		values.put(SCENE_BIG_TITLE_COLUMN, model.getNsBigTitle());
		values.put(SCENE_INTRO_COLUMN, model.getNsIntro());
		values.put(SCENE_PROVINCE_COLUMN, model.getNsProvince());
		values.put(SCENE_CITY_COLUMN, model.getNsCity());
		values.put(SCENE_LAT_COLUMN, model.getNsLat());
		values.put(SCENE_LNG_COLUMN, model.getNsLng());
		values.put(SCENE_HAS_IMG_COLUMN, model.getNsHasImg());
		values.put(SCENE_HAS_VOD_COLUMN, model.getNsHasVod());
		values.put(SCENE_ADDRESS_COLUMN, model.getNsAddress());
		values.put(SCENE_HOW_LONG_COLUMN, model.getHowLong());
		values.put(SCENE_CREATE_USER_COLUMN, model.getCreateUser());
		values.put(SCENE_TYPE_COLUMN, model.getNsType());
		values.put(SCENE_IMG_URL_COLUMN, model.getNsImgUrl());
		values.put(SCENE_IMG_URL2_COLUMN, model.getNsImgUrl2());
		values.put(SCENE_IMG_URL3_COLUMN, model.getNsImgUrl3());
		values.put(SCENE_VOD_URL_COLUMN, model.getNsVodUrl());
		values.put(SCENE_VOD_URL_IMG_COLUMN, model.getNsVodUrlImg());
		values.put(SCENE_MAP_CHAT_STATE_COLUMN, model.getMapChatState());
		values.put(SCENE_REPORT_COUNT_COLUMN, model.getReportCount());
		values.put(SCENE_COLLECTION_STATES_COLUMN, model.getCollectionStates());
		values.put(SCENE_USER_AVATAR_COLUMN, model.getUserAvatar());
		values.put(SCENE_USER_NICK_NAME_COLUMN, model.getUserNickName());
		values.put(SCENE_HOT_COLUMN, model.getNsHot());
		values.put(SCENE_RELEASE_DATE_COLUMN, model.getReleaseDate());
		values.put(SCENE_NEWS_CONTENT_COLUMN, model.getNsNewsContent());
		// Stored from the caller's argument rather than the model, so loadScenes can later select
		// by it.
		values.put(SCENE_IS_BANNER_COLUMN, isBanners);

		database.insert(SCENE_TABLE, values);

		// The report row keeps report.getNsId(), not model.getId(); loadScenes finds it again only
		// if that nsId numerically equals the scene id.
		ReportModel report = model.getReport();
		if (null != report) {

			ContentValues values2 = new ContentValues();

			// The report's own id, kept apart from the table's autoincrement _id.
			values2.put(REPORT_ID_COLUMN, report.getId());
			values2.put(REPORT_SCENE_ID_COLUMN, report.getNsId());
			values2.put(REPORT_TITLE_COLUMN, report.getNsrTitle());
			values2.put(REPORT_CONTENT_COLUMN, report.getNsrContent());
			values2.put(REPORT_LAT_COLUMN, report.getNsrLat());
			values2.put(REPORT_LNG_COLUMN, report.getNsrLng());
			values2.put(REPORT_RELEASE_DATE_COLUMN, report.getReleaseDate());
			values2.put(REPORT_TIME_POINT_COLUMN, report.getTimePoint());
			values2.put(REPORT_TIME_POINT_CONTENT_COLUMN, report.getTimePointContent());
			values2.put(REPORT_HOW_LONG_COLUMN, report.getHowLong());
			values2.put(REPORT_USER_AVATAR_COLUMN, report.getUserAvatar());
			values2.put(REPORT_USER_NICK_NAME_COLUMN, report.getUserNickName());

			database.insert(REPORT_TABLE, values2);
		}
	}

}
