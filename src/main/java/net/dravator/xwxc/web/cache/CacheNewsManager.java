/*
 * Gives each kind of cached content a file name made from its action and ids joined with "_", all
 * in the FilePathUtil.CRASHHANDLER_TEXTDIR directory. Save methods check storage and pass the text
 * to AsyncTextSaveUtil, so they return before the write happens. Get methods read at once through
 * LocalRequestDataText and return "" when nothing is cached. Because saves are queued, a get made
 * right after a save may still see the older content.
 */
package net.dravator.xwxc.web.cache;

import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.commen.SdCardExists;
import net.dravator.xwxc.util.FilePathUtil;

public class CacheNewsManager {

	/**
	 * Created eagerly; the class holds no state, so the single instance only groups these methods.
	 */
	private static CacheNewsManager cacheNewsManager = new CacheNewsManager();

	public static CacheNewsManager getInstance() {
		return cacheNewsManager;
	}
 
	/**
	 * 获取缓存文本新闻
	 * 
	 * @param action
	 */
	public String getHotNewsCache(String action) {
		// The hot-news file name is the action alone, with no id suffix.
		return LocalRequestDataText.getInstance().getTextValues(action,  FilePathUtil.CRASHHANDLER_TEXTDIR);
	}

	/**
	 * 获取缓存文本新闻详情
	 * 
	 * @param action
	 * @param nsId
	 */
	public String getNewsDetailCache(String action, String nsId) {
		String cate = FilePathUtil.CRASHHANDLER_TEXTDIR;
		// For example, action "news" and nsId "42" give the file "news_42". This must match
		// saveNewsDetailCache or reads will miss.
		String fileName = action + "_" + nsId;
		return LocalRequestDataText.getInstance()
				.getTextValues(fileName, cate);
	}

	/**
	 * 缓存文本新闻
	 * 
	 * @param content
	 * @param action
	 */
	public void saveHotNewsCache(String content, String action) {
		// Storage is checked here and again inside saveTxt, so both checks must pass before
		// anything is written.
		if (SdCardExists.SdCardStatesNoWarn(UIApplication.application)) {
			AsyncTextSaveUtil.getInstance().saveTxt(content, action,FilePathUtil.CRASHHANDLER_TEXTDIR);
		}
	}

	/**
	 * 缓存文本新闻 内容
	 * 
	 * @param content
	 * @param action
	 * @param nsId
	 */
	public void saveNewsDetailCache(String content, String action, String nsId) {
		if (SdCardExists.SdCardStatesNoWarn(UIApplication.application)) {
			// Built the same way as getNewsDetailCache, so a saved detail is found by that reader.
			String fileName = action + "_" + nsId;
			AsyncTextSaveUtil.getInstance().saveTxt(content, fileName,FilePathUtil.CRASHHANDLER_TEXTDIR);
		}
	}

	/**
	 * 缓存记者战地动态 内容
	 * 
	 * @param content
	 * @param action
	 * @param nsrId
	 * @param nsId
	 */
	public void saveReportDetailCache(String content, String action,
			String nsrId, String nsId) {
		if (SdCardExists.SdCardStatesNoWarn(UIApplication.application)) {
			// Three parts, for example "report_7_42". This name must stay in step with
			// getReportDetailCache.
			String fileName = action + "_" + nsrId + "_" + nsId;
			AsyncTextSaveUtil.getInstance().saveTxt(content, fileName,FilePathUtil.CRASHHANDLER_TEXTDIR);
		}
	}

	/**
	 * 获取缓存记者战地动态 内容
	 * 
	 * @param action
	 * @param nsrId
	 * @param nsId
	 */
	public String getReportDetailCache(String action, String nsrId,
			String nsId) {
		// All names share one directory. Two methods given the same action and the same id strings
		// would read and write the same file.
		String fileName = action + "_" + nsrId + "_" + nsId;
		return LocalRequestDataText.getInstance().getTextValues(
				fileName,FilePathUtil.CRASHHANDLER_TEXTDIR);
	}

	/**
	 * 缓存我的评论
	 * 
	 * @param content
	 * @param action
	 */
	public void saveMyCommentCache(String content, String action, String uId,
			String pageNo) {
		if (SdCardExists.SdCardStatesNoWarn(UIApplication.application)) {
			// Includes pageNo, so each page of comments is cached in its own file.
			String fileName = action + "_" + uId + "_" + pageNo;
			AsyncTextSaveUtil.getInstance().saveTxt(content, fileName,FilePathUtil.CRASHHANDLER_TEXTDIR);
		}
	}

	/**
	 * 获取我的评论
	 * 
	 * @param action
	 * @return
	 */
	public String getMyCommentCache(String action, String uid, String pageNo) {
		// Must build the name in the same order as saveMyCommentCache: action, then uid, then
		// pageNo.
		String fileName = action + "_" + uid + "_" + pageNo;
		return LocalRequestDataText.getInstance().getTextValues(fileName,
				FilePathUtil.CRASHHANDLER_TEXTDIR);
	}

	/**
	 * 缓存Banner
	 * 
	 * @param content
	 * @param action
	 */
	public void saveBannerCache(String content, String action, String pos) {
		if (SdCardExists.SdCardStatesNoWarn(UIApplication.application)) {
			// Produces "action_pos", the same form as the news detail name, so the two are kept
			// apart only by their action values.
			String fileName= action + "_" + pos;
			AsyncTextSaveUtil.getInstance().saveTxt(content, fileName,FilePathUtil.CRASHHANDLER_TEXTDIR);
		}
	}

	/**
	 * 获取缓存Banner
	 * 
	 * @param action
	 * @return
	 */
	public String getBannerCache(String action, String pos) {
		// Returns "" when the banner file is missing, empty or unreadable.
		String fileName = action + "_" + pos;
		return LocalRequestDataText.getInstance().getTextValues(fileName,
				FilePathUtil.CRASHHANDLER_TEXTDIR);
	}

	/**
	 * 缓存记者排行榜
	 * 
	 * @param content
	 * @param action
	 * @param userId
	 */
	public void saveUserRankCache(String content, String action, String userId) {
		if (SdCardExists.SdCardStatesNoWarn(UIApplication.application)) {
			// One file per user id under the given action.
			String fileName= action + "_" + userId;
			AsyncTextSaveUtil.getInstance().saveTxt(content, fileName,FilePathUtil.CRASHHANDLER_TEXTDIR);
		}
	}

	/**
	 * 获取记者排行榜
	 * 
	 * @param action
	 * @param userId
	 * @return
	 */
	public String getUserRankCache(String action, String userId) {
		// Mirrors saveUserRankCache's naming; the extra space before the semicolon has no effect.
		String fileName = action + "_" + userId ;
		return LocalRequestDataText.getInstance().getTextValues(fileName,
				FilePathUtil.CRASHHANDLER_TEXTDIR);
	}

}
