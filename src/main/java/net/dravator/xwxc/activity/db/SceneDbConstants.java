/*
 * Holds the database name and version plus the table names, column names and create statements for
 * the history, draft, province, scene and report tables, pulled in by static import in SceneDao
 * and SceneDbHelper. Each CREATE_*_SQL string is concatenated from the column constants, so
 * renaming a column here changes both the schema and every query that uses the constant. The table
 * names inside those statements are literals, though, and have to be edited alongside the *_TABLE
 * constants. Every table gets an autoincrement key named by ID_COLUMN.
 */
package net.dravator.xwxc.activity.db;

/**
 * Fields in an interface are implicitly public static final, so all of these are compile-time
 * constants.
 */
public interface SceneDbConstants {

	public String DB_NAME = "new_wzxc_2.0.0.db";

	/**
	 * SQLiteOpenHelper calls onUpgrade when the version it is given exceeds the one stored in the
	 * file; if this is the value handed to SceneDbHelper, raising it only adds missing tables,
	 * since its onUpgrade reruns the create-if-not-exists statements.
	 */
	public int DB_VERSION = 3;

	/**
	 * Surrogate key for every table here; the scene and report tables also keep a separate "id"
	 * column for the id the record itself carries.
	 */
	public String ID_COLUMN = "_id";

	// 历史表
	public String HISTORY_TABLE = "new_history";
	public String HISTORY_CONTENT_COLUMN = "content";
	/**
	 * SQLite does not enforce varchar lengths, so varchar(50) here and in the other tables does
	 * not truncate longer values.
	 */
	public String CREATE_HISTORY_SQL = "create table if not exists new_history(" + ID_COLUMN
			+ " Integer primary key autoincrement, " + HISTORY_CONTENT_COLUMN + " varchar(50))";

	// 草稿表
	public String DRAFT_TABLE = "new_draft_tab";
	public String DRAFT_SCENE_ID_COLUMN = "sceneId";
	public String DRAFT_USER_ID_COLUMN = "userId";
	public String DRAFT_PUBLISH_TYPE_COLUMN = "publishType";
	public String DRAFT_SCENE_TITLE_COLUMN = "sceneTitle";
	public String DRAFT_INTRO_COLUMN = "instro";
	public String DRAFT_LAT_COLUMN = "latitude";
	public String DRAFT_LNG_COLUMN = "longitude";
	public String DRAFT_ADDRESS_COLUMN = "address";
	public String DRAFT_FILE_TYPE_COLUMN = "fileType";
	public String DRAFT_IMAGE1_COLUMN = "image1";
	public String DRAFT_IMAGE2_COLUMN = "image2";
	public String DRAFT_IMAGE3_COLUMN = "image3";
	public String DRAFT_VIDEO_COLUMN = "video";
	public String DRAFT_VIDEO_IMG_COLUMN = "videoImg";
	public String CREATE_DRAFT_SQL = "create table  if not exists new_draft_tab(" + ID_COLUMN
			+ " Integer primary key autoincrement, " + DRAFT_SCENE_ID_COLUMN + " varchar(20)," + DRAFT_USER_ID_COLUMN
			+ " varchar(20)," + DRAFT_PUBLISH_TYPE_COLUMN + " varchar(20)," + DRAFT_SCENE_TITLE_COLUMN
			+ " varchar(50)," + DRAFT_INTRO_COLUMN + " varchar(400)," + DRAFT_LAT_COLUMN + " varchar(50),"
			+ DRAFT_LNG_COLUMN + " varchar(50)," + DRAFT_ADDRESS_COLUMN + " varchar(50)," + DRAFT_FILE_TYPE_COLUMN
			+ " varchar(20)," + DRAFT_IMAGE1_COLUMN + " varchar(20)," + DRAFT_IMAGE2_COLUMN + " varchar(20),"
			+ DRAFT_IMAGE3_COLUMN + " varchar(20)," + DRAFT_VIDEO_COLUMN + " varchar(20)," + DRAFT_VIDEO_IMG_COLUMN
			+ " varchar(20) )";

	// 省份城市表
	public String PROVINCE_TABLE = "new_province";
	public String PROVINCE_PC_ID_COLUMN = "pcId";
	public String PROVINCE_PC_CODE_COLUMN = "pcCode";
	public String PROVINCE_PC_NAME_COLUMN = "pcName";
	public String PROVINCE_PINYIN_COLUMN = "pinyin";
	public String PROVINCE_LAT_COLUMN = "latitude";
	public String PROVINCE_LNG_COLUMN = "longitude";
	/**
	 * The latitude and longitude column names are the same as in the draft table; being in
	 * separate tables, the shared names do not conflict.
	 */
	public String CREATE_PROVINCE_SQL = "create table if not exists new_province(" + ID_COLUMN
			+ " Integer primary key autoincrement, " + PROVINCE_PC_ID_COLUMN + " varchar(20)," + PROVINCE_PC_CODE_COLUMN
			+ " varchar(20)," + PROVINCE_PC_NAME_COLUMN + " varchar(50)," + PROVINCE_PINYIN_COLUMN + " varchar(50),"
			+ PROVINCE_LAT_COLUMN + " varchar(50)," + PROVINCE_LNG_COLUMN + " varchar(50))";

	// 现场表
	public String SCENE_TABLE = "new_scene";
	/**
	 * Holds the scene id as text; SceneDao passes it to queryReport to match the report table's
	 * integer nsId.
	 */
	public String SCENE_ID_COLUMN = "id";
	public String SCENE_TITLE_COLUMN = "nsTitle";
	public String SCENE_BIG_TITLE_COLUMN = "nsBigTitle";
	public String SCENE_INTRO_COLUMN = "nsIntro";
	public String SCENE_PROVINCE_COLUMN = "nsProvince";
	public String SCENE_CITY_COLUMN = "nsCity";
	public String SCENE_LAT_COLUMN = "nsLat";
	public String SCENE_LNG_COLUMN = "nsLng";
	/**
	 * Declared int and read with getInt, unlike nsHasVod, which is text.
	 */
	public String SCENE_HAS_IMG_COLUMN = "nsHasImg";
	public String SCENE_HAS_VOD_COLUMN = "nsHasVod";
	public String SCENE_ADDRESS_COLUMN = "nsAddress";
	public String SCENE_HOW_LONG_COLUMN = "howLong";
	public String SCENE_CREATE_USER_COLUMN = "createUser";
	public String SCENE_TYPE_COLUMN = "nsType";
	public String SCENE_IMG_URL_COLUMN = "nsImgUrl";
	public String SCENE_IMG_URL2_COLUMN = "nsImgUrl2";
	public String SCENE_IMG_URL3_COLUMN = "nsImgUrl3";
	public String SCENE_VOD_URL_COLUMN = "nsVodUrl";
	public String SCENE_VOD_URL_IMG_COLUMN = "nsVodUrlImg";
	public String SCENE_MAP_CHAT_STATE_COLUMN = "mapChatState";
	public String SCENE_REPORT_COUNT_COLUMN = "reportCount";
	public String SCENE_COLLECTION_STATES_COLUMN = "collectionStates";
	public String SCENE_USER_AVATAR_COLUMN = "userAvatar";
	public String SCENE_USER_NICK_NAME_COLUMN = "userNickName";
	public String SCENE_HOT_COLUMN = "nsHot";
	public String SCENE_RELEASE_DATE_COLUMN = "releaseDate";
	public String SCENE_NEWS_CONTENT_COLUMN = "nsNewsContent";
	/**
	 * Not taken from SceneModel: saveScene fills it from its isBanners argument, and loadScenes
	 * filters on it.
	 */
	public String SCENE_IS_BANNER_COLUMN = "isBanner";
	/**
	 * Every column SceneDao reads by name must appear in this statement; for a missing one
	 * getColumnIndex returns -1.
	 */
	public String CREATE_SCENE_SQL = "create table if not exists new_scene(" + ID_COLUMN
			+ " Integer primary key autoincrement, " + SCENE_ID_COLUMN + " varchar(20)," + SCENE_TITLE_COLUMN
			+ " varchar(50)," + SCENE_BIG_TITLE_COLUMN + " varchar(50)," + SCENE_INTRO_COLUMN + " varchar(400),"
			+ SCENE_PROVINCE_COLUMN + " varchar(50)," + SCENE_CITY_COLUMN + " varchar(50)," + SCENE_LAT_COLUMN
			+ " varchar(50)," + SCENE_LNG_COLUMN + " varchar(50)," + SCENE_HAS_IMG_COLUMN + " int,"
			+ SCENE_HAS_VOD_COLUMN + " varchar(50)," + SCENE_ADDRESS_COLUMN + " varchar(50)," + SCENE_HOW_LONG_COLUMN
			+ " varchar(50)," + SCENE_CREATE_USER_COLUMN + " varchar(50)," + SCENE_TYPE_COLUMN + " varchar(50),"
			+ SCENE_IMG_URL_COLUMN + " varchar(50)," + SCENE_IMG_URL2_COLUMN + " varchar(50)," + SCENE_IMG_URL3_COLUMN
			+ " varchar(50)," + SCENE_VOD_URL_COLUMN + " varchar(50)," + SCENE_VOD_URL_IMG_COLUMN + " varchar(50),"
			+ SCENE_MAP_CHAT_STATE_COLUMN + " varchar(50)," + SCENE_REPORT_COUNT_COLUMN + " int,"
			+ SCENE_COLLECTION_STATES_COLUMN + " varchar(50)," + SCENE_USER_AVATAR_COLUMN + " varchar(50),"
			+ SCENE_USER_NICK_NAME_COLUMN + " varchar(50)," + SCENE_HOT_COLUMN + " varchar(50)," + SCENE_RELEASE_DATE_COLUMN
			+ " varchar(50)," + SCENE_NEWS_CONTENT_COLUMN + " varchar(400)," + SCENE_IS_BANNER_COLUMN + " varchar(50))";
	// 现场报道表
	public String REPORT_TABLE = "new_scene_report";
	public String REPORT_ID_COLUMN = "id";
	/**
	 * Links a report to a scene by value only; with no foreign key, deleting scenes leaves reports
	 * in place unless both tables are cleared, as clearScenes does.
	 */
	public String REPORT_SCENE_ID_COLUMN = "nsId";
	public String REPORT_TITLE_COLUMN = "nsrTitle";
	public String REPORT_CONTENT_COLUMN = "nsrContent";
	public String REPORT_LAT_COLUMN = "nsrLat";
	public String REPORT_LNG_COLUMN = "nsrLng";
	public String REPORT_RELEASE_DATE_COLUMN = "releaseDate";
	public String REPORT_TIME_POINT_COLUMN = "timePoint";
	/**
	 * Declared int although SceneDao writes and reads it as a string; integer affinity stores
	 * numeric-looking text as an integer and keeps other text as text, and getString reads either
	 * back.
	 */
	public String REPORT_TIME_POINT_CONTENT_COLUMN = "timePointContent";
	public String REPORT_HOW_LONG_COLUMN = "howLong";
	public String REPORT_USER_AVATAR_COLUMN = "userAvatar";
	public String REPORT_USER_NICK_NAME_COLUMN = "userNickName";
	/**
	 * Contains both _id and the report's own id column; SceneDao never sets _id, leaving it to
	 * autoincrement.
	 */
	public String CREATE_REPORT_SQL = "create table if not exists new_scene_report(" + ID_COLUMN
			+ " Integer primary key autoincrement, " + REPORT_ID_COLUMN + " int," + REPORT_SCENE_ID_COLUMN + " int,"
			+ REPORT_TITLE_COLUMN + " varchar(50)," + REPORT_CONTENT_COLUMN + " varchar(400)," + REPORT_LAT_COLUMN
			+ " varchar(50)," + REPORT_LNG_COLUMN + " varchar(50)," + REPORT_RELEASE_DATE_COLUMN + " varchar(50),"
			+ REPORT_TIME_POINT_COLUMN + " int," + REPORT_TIME_POINT_CONTENT_COLUMN + " int," + REPORT_HOW_LONG_COLUMN
			+ " varchar(50)," + REPORT_USER_AVATAR_COLUMN + " varchar(50)," + REPORT_USER_NICK_NAME_COLUMN
			+ " varchar(50))";

}
