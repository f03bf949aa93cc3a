/*
 * Names the database file, its schema version, and every table and column the DAOs use, plus the
 * numeric codes stored for draft type and upload status and the create statements SQLiteHelper
 * runs. The DAOs build their SQL from these names, so renaming a constant changes both the schema
 * text and every query, while existing database files keep the old column.
 */
package net.dravator.xwxc.db;

public interface ConstantsSources {
	
	
	
	/**
	 * File name passed to SQLiteHelper by BaseDAO.getStance; a different name makes Android open a
	 * separate, new database file.
	 */
	public static final String DATABASENAME = "xwxc.1.0.9.db";
	
	/**
	 * Raising this above the version stored in an existing file makes SQLiteHelper.onUpgrade run
	 * on the next open.
	 */
	public static final int databaseVersion = 2;
	
	/**
	 * Autoincrement primary key in all three tables; the DAOs sort on it descending to list the
	 * newest rows first.
	 */
	public static final String _ID = "_id";
	
	/** 搜索关键字表 */
	public static final String NEWS_SEARCH_TAB = "news_search_tab";
	/** 搜索关键字 */
	public static final String NEWS_SEARCH_KEY = "key";
	
	
	/** 收藏表 */
	public static final String COLLECTION_NEWS_TAB = "collection_news_tab";
	/** 收藏新闻id */
	public static final String COLLECTION_NEWS_ID = "id";
	/** 收藏新闻标题*/
	public static final String COLLECTION_NEWS_TITLE = "title";
	/** 收藏新闻简介*/
	public static final String COLLECTION_NEWS_INTRO = "intro";
	/** 收藏新闻的评论数*/
	public static final String COLLECTION_NEWS_COMMENT = "comment";
	
	
	/** 草稿表 */
	public static final String DRAFT_NEWS_TAB = "draft_news_tab";
	/** 草稿id */
	public static final String DRAFT_REPORT_ID = "nsId";
	/** 草稿新闻id */
	public static final String DRAFT_NEWS_ID = "newsId";
	/** 草稿新闻标题 */
	public static final String DRAFT_NEWS_TITLE = "title";
	/** 草稿新闻内容 */
	public static final String DRAFT_NEWS_CONTENT = "content";
	/** 草稿新闻图片路径 */
	public static final String DRAFT_NEWS_IMAGE_PATH1 = "iamgePath1";
	/**
	 * PATH1 to PATH3 hold up to three local images per draft, read into imageUrl1 to imageUrl3 on
	 * DraftEntity.
	 */
	public static final String DRAFT_NEWS_IMAGE_PATH2 = "iamgePath2";
	public static final String DRAFT_NEWS_IMAGE_PATH3 = "iamgePath3";
	/** 草稿的视频路径 */
	public static final String DRAFT_NEWS_VIDEO_PATH = "videoPath";
	/** 草稿的远程图片路径 */
	public static final String DRAFT_REMOTE_IMAGE_PATH1 = "remote_imagePath1";
	public static final String DRAFT_REMOTE_IMAGE_PATH2 = "remote_imagePath2";
	public static final String DRAFT_REMOTE_IMAGE_PATH3 = "remote_imagePath3";
	/** 草稿的远程视频路径 */
	public static final String DRAFT_REMOTE_VIDEO_PATH = "remote_videoPath";

	/** 草稿创建的时间 */
	public static final String DRAFT_NEWS_DATE = "date";
	/** 草稿类型 */
	public static final String DRAFT_TYPE = "draftType";
	/** 自动草稿 */
	public static final int DRAFT_TYPE_USER_AUTO = 1;
	/** 独立上报草稿 */
	public static final int DRAFT_TYPE_UPLOAD_MEDIA = 2;
	/** 草稿的上传状态 */
	public static final String DRAFT_UPLOAD_STATUS = "upload_status";
	/** 草稿上传状态：上传失败 */
	public static final int UPLOAD_ERROR = 3;
	/** 草稿上传状态：正在上传 */
	public static final int UPLOADING = 4;
	/** 草稿上传状态：等待上传 */
	public static final int UPLOAD_WAITING = 5;
	
	/** 草稿地址 */
	public static final String  DRAFT_ADDRESS = "draft_address";
	/** 草稿的纬度 */
	public static final String DRAFT_LATITUDE = "latitude";
	/** 草稿的经度 */
	public static final String DRAFT_LONGITUDE = "longitude";
	
	
	/**
	 * Each create uses if not exists, so running it again on an existing file leaves that table
	 * and its rows untouched; SQLite does not enforce the varchar(20) length.
	 */
	public static final String CREATE_NEWS_SEARCH_TAB_SQL = "create table  if not exists " + NEWS_SEARCH_TAB 
			+ "(" + _ID + " Integer primary key autoincrement, "
			+ NEWS_SEARCH_KEY + " varchar(20) " 
			+ ")";
	
	public static final String CREATE_COLLECTION_TAB_SQL = "create table  if not exists " + COLLECTION_NEWS_TAB
			+ "(" + _ID + " Integer primary key autoincrement, "
			+ COLLECTION_NEWS_ID + " varchar(20)," 
			+ COLLECTION_NEWS_TITLE + " varchar(20)," 
			+ COLLECTION_NEWS_INTRO + " varchar(20),"
			+ COLLECTION_NEWS_COMMENT + " varchar(20) "
			+ ")";
	
	/**
	 * Every draft column is varchar, so the integer draft type and upload status codes are stored
	 * as text and NewsDraftDao reads them back with Integer.parseInt.
	 */
	public static final String CREATE_DRAFT_NEWS_TAB_SQL = "create table  if not exists " + DRAFT_NEWS_TAB
			+ "(" + _ID + " Integer primary key autoincrement, "
			+ DRAFT_REPORT_ID + " varchar(20)," 
			+ DRAFT_NEWS_ID + " varchar(20)," 
			+ DRAFT_NEWS_TITLE + " varchar(20)," 
			+ DRAFT_NEWS_CONTENT + " varchar(20)," 
			+ DRAFT_NEWS_DATE + " varchar(20)," 
			+ DRAFT_UPLOAD_STATUS + " varchar(20),"
			+ DRAFT_NEWS_IMAGE_PATH1 + " varchar(20),"
			+ DRAFT_NEWS_IMAGE_PATH2 + " varchar(20),"
			+ DRAFT_NEWS_IMAGE_PATH3 + " varchar(20),"
			+ DRAFT_TYPE + " varchar(20),"
			+ DRAFT_ADDRESS + " varchar(20),"
			+ DRAFT_LATITUDE + " varchar(20),"
			+ DRAFT_LONGITUDE + " varchar(20),"
			+ DRAFT_NEWS_VIDEO_PATH + " varchar(20),"
			+ DRAFT_REMOTE_IMAGE_PATH1 + " varchar(20),"
			+ DRAFT_REMOTE_IMAGE_PATH2 + " varchar(20),"
			+ DRAFT_REMOTE_IMAGE_PATH3 + " varchar(20),"
			+ DRAFT_REMOTE_VIDEO_PATH + " varchar(20) "
			+ ")";
	
	
}
