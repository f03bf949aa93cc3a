/*
 * Sends numbered server actions as form parameters and turns the JSON replies into entities,
 * lists, booleans or integer result codes. Each request method replaces the shared static params
 * list, fills it through addParam with an "action" code and its own fields, passes it to the one
 * shared WebRequest, and parses the reply with JsonParse or GsonTools. Because params is a single
 * static field, almost every method that rebuilds it is static synchronized, so one call's list is
 * not swapped out while another is filling or sending it. Some calls also write shared state: the
 * UIApplication instance and SharedPreferencesDao values after login or system setup, and
 * CacheNewsManager entries that hot news, scene detail, report detail, banner and rank reads fall
 * back on when a network reply is empty.
 */
package net.dravator.xwxc.web;

import android.text.TextUtils;

import com.dravator.des.DESUtils;

import java.util.ArrayList;
import java.util.List;

import net.dravator.app.update.UpdateApkVerinfo;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.entity.AdverticeEntity;
import net.dravator.xwxc.entity.AppConfigEntity;
import net.dravator.xwxc.entity.CommentEntity;
import net.dravator.xwxc.entity.FollowListEntity;
import net.dravator.xwxc.entity.FollowStepEntitiy;
import net.dravator.xwxc.entity.KeyEntity;
import net.dravator.xwxc.entity.LongDraftEntity;
import net.dravator.xwxc.entity.MessageEntity;
import net.dravator.xwxc.entity.NewsDetailEntity;
import net.dravator.xwxc.entity.NoteEntity;
import net.dravator.xwxc.entity.RankScoreEntity;
import net.dravator.xwxc.entity.ReportEntity;
import net.dravator.xwxc.entity.SceneChildListEntity;
import net.dravator.xwxc.entity.SceneEntity;
import net.dravator.xwxc.entity.SceneParentEntity;
import net.dravator.xwxc.entity.SceneReposrtListEntity;
import net.dravator.xwxc.entity.SearchHistoryEntity;
import net.dravator.xwxc.entity.SearchListEntity;
import net.dravator.xwxc.entity.StartImgEntity;
import net.dravator.xwxc.entity.StatusEntitiy;
import net.dravator.xwxc.entity.SysParamEntity;
import net.dravator.xwxc.entity.UserEntity;
import net.dravator.xwxc.entity.UserRankEntity;
import net.dravator.xwxc.entity.UserRankListEntity;
import net.dravator.xwxc.entity.UserReportListEntity;
import net.dravator.xwxc.file.SharedPreferencesDao;
import net.dravator.xwxc.httpupload.data.GsonTools;
import net.dravator.xwxc.web.cache.CacheNewsManager;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class WebResponse {
	/**
	 * Shared parameter list for the request in progress; it stays null until a request method
	 * first assigns it, so calling addParam before that throws NullPointerException. Each request
	 * method assigns a fresh list, so it only ever holds the fields of the most recent request.
	 */
	public static ArrayList<BasicNameValuePair> params = null;
	/**
	 * One WebRequest instance serves every call in this class; all outgoing traffic goes through
	 * it.
	 */
	private static WebRequest webRequest = new WebRequest();

	/**
	 * Appends to whichever list params currently points at, with no locking of its own; it relies
	 * on the synchronized caller having just created that list. Parameters are sent in the order
	 * they are added.
	 */
	public static void addParam(String key, String value) {
		params.add(new BasicNameValuePair(key, value));
	}

	/**
	 * Requests action 10000 through requestKey with a caller-supplied URL instead of the usual
	 * webRequest path. It returns KeyEntity.getKeys() only when the reply is non-empty, passes
	 * successFilter and parses to an entity; every other outcome gives an empty string.
	 */
	public static synchronized String getKey(String requestUrl) {
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "10000");
		String result = webRequest.requestKey(params, requestUrl);

		if (!TextUtils.isEmpty(result)) {
			JsonParse jsonParse = JsonParse.getJsonParse();
			if (jsonParse.successFilter(result)) {
				KeyEntity keyEntity = (KeyEntity) jsonParse.parseWebDataToObject(result, KeyEntity.class);
				if (keyEntity != null) {
					return keyEntity.getKeys();
				}
			}
		}
		return "";
	}

	/**
	 * Sends action 10001 with the client key and returns the ViApiUrl of the first AppConfigEntity
	 * in the "data" array. Unlike getKey there is no successFilter check: any reply whose "data"
	 * list has a non-null first element is used, and everything else returns an empty string.
	 */
	public static synchronized String getAppUrl(String clientKey, String requestUrl) {
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "10001");
		addParam("clientKeys", clientKey);
		String result = webRequest.requestKey(params, requestUrl);
		if (!TextUtils.isEmpty(result)) {
			JsonParse jsonParse = JsonParse.getJsonParse();
			ArrayList<Object> appList = jsonParse.parseWebDataToList("data", result, AppConfigEntity.class);
			if (appList != null && appList.size() > 0) {
				AppConfigEntity appConfigEntity = (AppConfigEntity) appList.get(0);
				if (appConfigEntity != null) {
					return appConfigEntity.getViApiUrl();
				}
			}
		}
		return "";
	}

	/**
	 * Fetches system parameters (action 10002), copies them into UIApplication and
	 * SharedPreferencesDao, and returns true only when the start-image flag parses to 1. When the
	 * reply is empty or has no first entity, nothing is stored and false is returned.
	 */
	public static synchronized boolean getSysParam() {
		boolean hasStartImage = false;
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "10002");

		String result = webRequest.webRequest(params, "10002");
		if (!TextUtils.isEmpty(result)) {
			JsonParse jsonParse = JsonParse.getJsonParse();
			ArrayList<Object> appList = jsonParse.parseWebDataToList("data", result, SysParamEntity.class);
			if (appList != null && appList.size() > 0) {
				SysParamEntity sys = (SysParamEntity) appList.get(0);
				if (sys != null) {
					String state = sys.getViStartImage();
					// A missing flag counts as "0". A non-numeric flag makes Integer.parseInt
					// throw NumberFormatException here, outside the try block further down, so the
					// exception reaches the caller.
					if (TextUtils.isEmpty(state)) {
						state = "0";
					}
					if (Integer.parseInt(state) == 1) {
						hasStartImage = true;
					} else {
						hasStartImage = false;
					}
					// Appstate is written even when it is null, while the rank URL, upload path
					// and part size below are only written when present, so those keep their
					// earlier values if the server omits them.
					UIApplication.application.setAppstate(sys.getAppstate());
					if (!TextUtils.isEmpty(sys.getRankUrl())) {
						UIApplication.application.setRankUrl(sys.getRankUrl());
					}
					String imageFormatReport = sys.getImageFormatReport();
					if (!TextUtils.isEmpty(imageFormatReport)) {
						// split takes a regular expression, so the pipe must be escaped to act as
						// a literal separator; for example "jpg|png|gif" becomes three format
						// strings.
						String[] formats = imageFormatReport.split("\\|");
						UIApplication.application.setImageFormat(formats);
					}
					if (!TextUtils.isEmpty(sys.getHttpUploadServerPath())) {
						SharedPreferencesDao.saveUploadHttp(UIApplication.application, sys.getHttpUploadServerPath());
					}
					// The part length must be plain integer text; "abc" would throw
					// NumberFormatException, which this method does not catch.
					String partLength = sys.getHttpUploadPartLength();
					if (!TextUtils.isEmpty(partLength)) {
						int partSize = Integer.parseInt(partLength);
						SharedPreferencesDao.saveUploadPartSize(UIApplication.application, partSize);
					}

					String uploadFtp = sys.getUploadFtp();
					// Only decryption and saving are guarded: if decryption fails, the stack trace
					// is printed, the stored FTP value stays as it was, and the start-image result
					// is still returned.
					try {
						uploadFtp = DESUtils.decryptDES(uploadFtp, "CHANGEME");
						if (!TextUtils.isEmpty(uploadFtp)) {
							SharedPreferencesDao.saveUploadFtp(UIApplication.application, uploadFtp);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return hasStartImage;
	}

	/**
	 * Sends action 10003 with the res value and returns the SiUrl of the first StartImgEntity, or
	 * an empty string when the reply or the "data" list is empty.
	 */
	public static synchronized String getStartImgUrl(String res) {
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "10003");
		addParam("res", res);
		String result = webRequest.webRequest(params, "10003");
		if (!TextUtils.isEmpty(result)) {
			JsonParse jsonParse = JsonParse.getJsonParse();
			ArrayList<Object> appList = jsonParse.parseWebDataToList("data", result, StartImgEntity.class);
			if (appList != null && appList.size() > 0) {
				StartImgEntity startImgEntity = (StartImgEntity) appList.get(0);
				return startImgEntity.getSiUrl();
			}
		}
		return "";
	}

	/**
	 * DES-encrypts a value with a fixed key through DESUtils. It is used for phone numbers and
	 * passwords before they are sent. Empty input, or any exception from encryption, yields an
	 * empty string, so the request still goes out with that field blank instead of failing.
	 */
	public static String encryptDes(String key) {
		try {
			if (!TextUtils.isEmpty(key)) {
				return DESUtils.encryptDES(key, "CHANGEME");

			}
		} catch (Exception e) {

		}
		return "";
	}

	// 获取验证码
	public static synchronized int sendCodeByPhoneNum(String phoneNum, int type) {
		// Default 4 covers an empty reply, a missing status and any status not listed below.
		// Mapping: "success" gives 1 and stores the first returned user in UIApplication,
		// "regexistaccount" gives 2, "userexistemail" gives 3, with case ignored.
		int resesultCode = 4;
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "30000");
		addParam("phone", encryptDes(phoneNum));
		addParam("operType", type + "");
		String result = webRequest.webRequest(params, "30000");
		if (!TextUtils.isEmpty(result)) {
			JsonParse jsonParse = JsonParse.getJsonParse();
			String status = jsonParse.getStatus(result);
			if (!TextUtils.isEmpty(status)) {
				if ("success".equalsIgnoreCase(status)) {
					resesultCode = 1;
					ArrayList<Object> alUsers = jsonParse.parseWebDataToList("data", result, UserEntity.class);
					if (alUsers != null && alUsers.size() > 0) {
						UserEntity userEntity = (UserEntity) alUsers.get(0);
						UIApplication.application.setUserEntity(userEntity);
					}
				} else if ("regexistaccount".equalsIgnoreCase(status)) {
					resesultCode = 2;
				} else if ("userexistemail".equalsIgnoreCase(status)) {
					resesultCode = 3;
				}
			}
		}
		return resesultCode;
	}

	// 验证码验证接口
	public static synchronized boolean checkCodeByPhoneNum(String phoneNum, String code) {
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "30001");
		addParam("phone", encryptDes(phoneNum));
		addParam("captcha", code);
		// Stays false when the reply is empty; otherwise JsonParse.successFilter decides whether
		// the code was accepted.
		boolean successFilter = false;
		String result = webRequest.webRequest(params, "30001");
		if (!TextUtils.isEmpty(result)) {
			JsonParse jsonParse = JsonParse.getJsonParse();
			successFilter = jsonParse.successFilter(result);
		}
		return successFilter;
	}

	// 用户注册
	public static synchronized UserEntity userRegister(String phone, String userName, String pwd) {
		// Phone and password are encrypted, while the user name is sent as plain text. The first
		// returned user is handed back to the caller without being stored in UIApplication or
		// preferences; null means an empty reply or no user data.
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "30002");
		addParam("phone", encryptDes(phone));
		addParam("userName", userName);
		addParam("password", encryptDes(pwd));
		String result = webRequest.webRequest(params, "30002");
		if (!TextUtils.isEmpty(result)) {
			JsonParse jsonParse = JsonParse.getJsonParse();
			ArrayList<Object> alUsers = jsonParse.parseWebDataToList("data", result, UserEntity.class);
			if (alUsers != null && alUsers.size() > 0) {
				return (UserEntity) alUsers.get(0);
			}
		}
		return null;
	}

	// 用户登录
	public static synchronized int userLogin(String phone, String pwd) {
		// Default 3 is returned for an empty reply or an unlisted status. Mapping: "success" gives
		// 0, "currpassworderror" gives 1, "userexistemail" gives 2 and "dataisnull" gives 4. A
		// "success" reply with an empty data list still returns 0 but saves nothing.
		int errorcode = 3;
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "30003");
		addParam("phone", encryptDes(phone));
		// The encrypted form is used only in the request; the preferences write further down
		// stores the pwd argument exactly as it was passed in.
		String newPwd = encryptDes(pwd);
		addParam("password", newPwd);
		String result = webRequest.webRequest(params, "30003");
		if (!TextUtils.isEmpty(result)) {
			JsonParse jsonParse = JsonParse.getJsonParse();
			String status = jsonParse.getStatus(result);
			if (!TextUtils.isEmpty(status)) {
				if ("success".equalsIgnoreCase(status)) {
					errorcode = 0;
					ArrayList<Object> alUsers = jsonParse.parseWebDataToList("data", result, UserEntity.class);
					if (alUsers != null && alUsers.size() > 0) {
						UserEntity userEntity = (UserEntity) alUsers.get(0);
						UIApplication.application.setUserEntity(userEntity);
						SharedPreferencesDao.saveUserName(UIApplication.application, userEntity.getUiAccount());
						SharedPreferencesDao.saveUserId(UIApplication.application, userEntity.getId());
						SharedPreferencesDao.saveUserPwd(UIApplication.application, pwd);
						// Records login model "800000"; getUserLoginSinaOrTencent writes the same
						// preference with its userSource value, so this slot shows which login
						// route was used last.
						SharedPreferencesDao.savaLoginModel(UIApplication.application, "800000");
					}
				} else if ("currpassworderror".equalsIgnoreCase(status)) {
					errorcode = 1;
				} else if ("userexistemail".equalsIgnoreCase(status)) {
					errorcode = 2;
				}else if ("dataisnull".equalsIgnoreCase(status)) {
					errorcode = 4;
				}
			}
		}
		return errorcode;
	}

	// 获取用户信息
	public static synchronized UserEntity getUserinfoByid(String uid) {
		// Fetches one user by uid (action 30011) and returns the first parsed UserEntity without
		// changing UIApplication; null when the reply or list is empty.
		UserEntity userEntity = null;
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "30011");
		addParam("uid", uid);
		String result = webRequest.webRequest(params, "30011");
		if (!TextUtils.isEmpty(result)) {
			JsonParse jsonParse = JsonParse.getJsonParse();
			ArrayList<Object> arrayList = jsonParse.parseWebDataToList("data", result, UserEntity.class);
			if (arrayList != null && arrayList.size() > 0) {
				userEntity = (UserEntity) arrayList.get(0);
			}

		}
		return userEntity;
	}

	// 退出用户账号
	public static synchronized boolean userLoginExit(String uid) {
		// Only tells the server about the logout and reports successFilter; no local user entity
		// or saved preference is cleared here.
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "30008");
		addParam("uid", uid);
		boolean successFilter = false;
		String result = webRequest.webRequest(params, "30008");
		if (!TextUtils.isEmpty(result)) {
			JsonParse jsonParse = JsonParse.getJsonParse();
			successFilter = jsonParse.successFilter(result);

		}
		return successFilter;
	}

	// 忘记密码找回
	public static synchronized boolean resetPwd(String phone, String pwd) {
		// Both the phone and the new password are encrypted. The password goes under the key
		// "pwd", not "password" as in login and registration.
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "30006");
		addParam("phone", encryptDes(phone));
		addParam("pwd", encryptDes(pwd));
		boolean successFilter = false;
		String result = webRequest.webRequest(params, "30006");
		if (!TextUtils.isEmpty(result)) {
			JsonParse jsonParse = JsonParse.getJsonParse();
			successFilter = jsonParse.successFilter(result);

		}
		return successFilter;
	}

	// 上报内容
	public static synchronized ReportEntity sendReportContent(String nsId, String lat, String lng, String title, String content,
			String address, String imgFile, String vodFile, String vodFileExt, String province) {
		// Sends a report (action 20005) with all fields as given, none encrypted. The whole reply
		// is parsed with parseWebDataToObject rather than read from the "data" list; null means
		// the reply was empty.
		ReportEntity reportEntity = null;
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "20005");
		addParam("nsId", nsId);
		addParam("lat", lat);
		addParam("lng", lng);
		addParam("title", title);
		addParam("content", content);
		addParam("address", address);
		addParam("imgFile", imgFile);
		addParam("vodFile", vodFile);
		addParam("vodFileExt", vodFileExt);
		addParam("province", province);
		String result = webRequest.webRequest(params, "20005");
		if (!TextUtils.isEmpty(result)) {
			JsonParse jsonParse = JsonParse.getJsonParse();
			reportEntity = (ReportEntity) jsonParse.parseWebDataToObject(result, ReportEntity.class);
		}
		return reportEntity;
	}

	// 意见反馈
	public static synchronized boolean sendSuggestion(String uid, String content, String name, String phone, String email) {
		// Only the phone number is encrypted; content, name, uid and email are sent as given.
		// Returns the successFilter verdict, or false for an empty reply.
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "30004");
		addParam("content", content);
		addParam("name", name);
		addParam("phone", encryptDes(phone));
		addParam("uid", uid);
		addParam("email", email);
		boolean successFilter = false;
		String result = webRequest.webRequest(params, "30004");
		if (!TextUtils.isEmpty(result)) {
			JsonParse jsonParse = JsonParse.getJsonParse();
			successFilter = jsonParse.successFilter(result);

		}
		return successFilter;
	}

	// 修改用户资料
	public static synchronized boolean updateUserinfo(String uid, String name, String email, String sign, int sex,
			String headImage) {
		// sex is turned into text, for example 1 becomes "1"; headImage is passed through
		// unchanged, whatever form the caller supplies.
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "30007");
		addParam("uid", uid);
		addParam("sex", sex + "");
		addParam("name", name);
		addParam("signature", sign);
		addParam("email", email);
		addParam("headimage", headImage);
		boolean successFilter = false;
		String result = webRequest.webRequest(params, "30007");
		if (!TextUtils.isEmpty(result)) {
			JsonParse jsonParse = JsonParse.getJsonParse();
			successFilter = jsonParse.successFilter(result);

		}
		return successFilter;
	}

	// 修改用户手机号

	public static synchronized boolean updatePhone(String uid, String phone) {
		// The new phone is encrypted like every other phone field in this class; the result is the
		// successFilter verdict.
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "30015");
		addParam("uid", uid);
		addParam("phone", encryptDes(phone));
		boolean successFilter = false;
		String result = webRequest.webRequest(params, "30015");
		if (!TextUtils.isEmpty(result)) {
			JsonParse jsonParse = JsonParse.getJsonParse();
			successFilter = jsonParse.successFilter(result);

		}
		return successFilter;
	}

	// 热门搜索
	public static synchronized ArrayList<Object> hotSearchKey() {
		// Like the other list calls that follow, it returns null for an empty reply, and otherwise
		// whatever parseWebDataToList produces for "data", which may be null or empty.
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "20010");
		ArrayList<Object> list = null;
		String result = webRequest.webRequest(params, "20010");
		if (!TextUtils.isEmpty(result)) {
			JsonParse jsonParse = JsonParse.getJsonParse();
			list = jsonParse.parseWebDataToList("data", result, SearchHistoryEntity.class);
		}
		return list;
	}

	// 我的评论列表
	public static synchronized ArrayList<Object> getUserComment(String uid, String pno) {
		// The page number is sent as text under "pageNo"; the caller supplies and advances it.
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "30009");
		addParam("pageNo", pno);
		addParam("uid", uid);
		ArrayList<Object> list = null;
		String result = webRequest.webRequest(params, "30009");
		if (!TextUtils.isEmpty(result)) {
			JsonParse jsonParse = JsonParse.getJsonParse();
			list = jsonParse.parseWebDataToList("data", result, CommentEntity.class);
		}
		return list;
	}

	// 我的上报列表
	public static synchronized ArrayList<Object> getUserReport(String uid, String pno, int states, String operType) {
		// states is turned into text and sent under the capitalised key "States"; the parsed rows
		// are UserReportListEntity items.
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "30010");
		addParam("pageNo", pno);
		addParam("uid", uid);
		addParam("States", states + "");
		addParam("operType", operType);
		ArrayList<Object> list = null;
		String result = webRequest.webRequest(params, "30010");
		if (!TextUtils.isEmpty(result)) {
			JsonParse jsonParse = JsonParse.getJsonParse();
			list = jsonParse.parseWebDataToList("data", result, UserReportListEntity.class);
		}
		return list;
	}

	// 我创建的现场列表
	public static synchronized ArrayList<Object> getUserCreateScene(String uid, String pno) {
		// Returns the user's created scenes as SceneReposrtListEntity items from "data", one page
		// per pno value.
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "30014");
		addParam("pageNo", pno);
		addParam("uid", uid);
		ArrayList<Object> list = null;
		String result = webRequest.webRequest(params, "30014");
		if (!TextUtils.isEmpty(result)) {
			JsonParse jsonParse = JsonParse.getJsonParse();
			list = jsonParse.parseWebDataToList("data", result, SceneReposrtListEntity.class);
		}
		return list;
	}

	// 输入并且进行搜索
	public static synchronized ArrayList<Object> findSearch(String title) {
		// Typed search under action 20012; findSearchAlert below parses into the same
		// SearchListEntity type but uses action 20011.
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "20012");
		addParam("title", title);
		ArrayList<Object> list = null;
		String result = webRequest.webRequest(params, "20012");
		if (!TextUtils.isEmpty(result)) {
			JsonParse jsonParse = JsonParse.getJsonParse();
			list = jsonParse.parseWebDataToList("data", result, SearchListEntity.class);
		}
		return list;
	}

	// 版本号
	public static synchronized UpdateApkVerinfo requestVerCode() {
		// Returns the first UpdateApkVerinfo from "data", or null when the reply or list is empty;
		// comparing it with the installed version is left to the caller.
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "10004");
		String result = webRequest.webRequest(params, "10004");
		if (!TextUtils.isEmpty(result)) {
			JsonParse jsonParse = JsonParse.getJsonParse();
			ArrayList<Object> arrayList = jsonParse.parseWebDataToList("data", result, UpdateApkVerinfo.class);
			if (arrayList != null && arrayList.size() > 0) {
				return (UpdateApkVerinfo) arrayList.get(0);
			}
		}
		return null;
	}

	// 搜索弹出框
	public static synchronized ArrayList<Object> findSearchAlert(String title) {
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "20011");
		addParam("title", title);
		ArrayList<Object> list = null;
		String result = webRequest.webRequest(params, "20011");
		if (!TextUtils.isEmpty(result)) {
			JsonParse jsonParse = JsonParse.getJsonParse();
			list = jsonParse.parseWebDataToList("data", result, SearchListEntity.class);
		}
		return list;
	}

	// 系统消息列表
	public static synchronized ArrayList<Object> getSysMessage(String uid, String pageNo, String lastdate) {
		// This call uses the lowercase key "pageno" while the other paged calls use "pageNo", and
		// sends lastdate under "lastDate".
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "20013");
		addParam("uid", uid);
		addParam("pageno", pageNo);
		addParam("lastDate", lastdate);
		ArrayList<Object> list = null;
		String result = webRequest.webRequest(params, "20013");
		if (!TextUtils.isEmpty(result)) {
			JsonParse jsonParse = JsonParse.getJsonParse();
			list = jsonParse.parseWebDataToList("data", result, MessageEntity.class);
		}
		return list;
	}

	// 现场列表，20000 为热点
	public static synchronized ArrayList<Object> getSceneListDate(String action, String pageNo, String lat, String lng,
			String province, String uid, String range) {
		// The caller supplies the action code, which becomes both the "action" parameter and the
		// second webRequest argument.
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", action);
		addParam("pageNo", pageNo);
		addParam("lat", lat);
		addParam("lng", lng);
		addParam("province", province);
		addParam("uid", uid);
		addParam("range", range);
		String result = webRequest.webRequest(params, action);
		if(!TextUtils.isEmpty(result)){
			// Only action 20000 is cached, and the raw reply is saved before parsing, so a reply
			// that later parses to an empty list still replaces the cached copy that
			// getHotNewsCache reads.
			if("20000".equals(action)){
				//保存热点数据
				CacheNewsManager.getInstance().saveHotNewsCache(result,action);
			}
		}

		if (!TextUtils.isEmpty(result)) {
			// This overload nests the "nsReports" array of each parent into SceneChildListEntity
			// items. An empty parsed list is turned into null, so callers test only for null.
			ArrayList<Object> list = JsonParse.getJsonParse().parseWebDataToList("data", result,
					SceneParentEntity.class, SceneChildListEntity.class, "nsReports");
			if(list != null && list.size() > 0 ){
				return list;
				}
		}
		
		return null;
	}

	// 关注列表
	public static synchronized FollowListEntity getFollowDataList(String pageNo) {
		// Unlike the other list calls, this returns a FollowListEntity whenever the reply is
		// non-empty, even when the parsed list is null, carrying the top-level "dataModel" value
		// alongside it.
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "20021");
		addParam("pageNo", pageNo);
		String result = webRequest.webRequest(params, "20021");
		FollowListEntity followListEntity = null;
		if (!TextUtils.isEmpty(result)) {
			followListEntity = new FollowListEntity();
			String dataModel = "";
			try {
				// dataModel is read straight from the top-level object with org.json; malformed
				// JSON prints the exception and leaves it empty, and the list parse below still
				// runs.
				JSONObject jsonObject = new JSONObject(result);
				 dataModel = jsonObject.optString("dataModel");
			} catch (JSONException e) {
				e.printStackTrace();
				dataModel = "";
			}
			ArrayList<Object> list = JsonParse.getJsonParse().parseWebDataToList("data", result,
					SceneParentEntity.class, SceneChildListEntity.class, "nsReports");
			  followListEntity.setDataModel(dataModel);
			  followListEntity.setData(list);
		}
		return followListEntity;
	}
	
	
	//加载默认缓存的热点列表数据
	public static ArrayList<Object> getHotNewsCache() {
		// Reads only the cached reply that getSceneListDate saved for action 20000 and parses it
		// the same way; no request is made and params is untouched, which is why this method is
		// not synchronized.
		String result = CacheNewsManager.getInstance().getHotNewsCache("20000");
		if (!TextUtils.isEmpty(result)) {
			ArrayList<Object> list = JsonParse.getJsonParse().parseWebDataToList("data", result,
					SceneParentEntity.class, SceneChildListEntity.class, "nsReports");
			if(list != null && list.size() > 0 ){
				return list;
			}
		}
		return null;
	}
	
	

	//加载缓存的新鲜事详情数据
	
	public static Object getSceneDetailCache(String newsId) {
		// Reads the reply that getLiveReport cached under action 20004 and this newsId, returning
		// the first SceneEntity or null.
		String result = CacheNewsManager.getInstance().getNewsDetailCache("20004",newsId);
		if (!TextUtils.isEmpty(result)) {
			  List<Object> list = JsonParse.getJsonParse().parseWebDataToList("data", result, SceneEntity.class);
			  if(list != null && list.size() > 0 ){
				  return list.get(0);
			  }
		}
		return null;
	}

	public static synchronized Object getLiveReport(String uid, String pageno, String newsId) {
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "20004");
		addParam("myUserId", uid);
		addParam("pageNo", pageno);
		addParam("nsId", newsId);
		String result = webRequest.webRequest(params, "20004");
		if (!TextUtils.isEmpty(result)) {
			// The raw reply is cached before parsing, using action 20004 and newsId; neither the
			// page number nor the user id is passed to the cache.
			CacheNewsManager.getInstance().saveNewsDetailCache(result, "20004", newsId);
			  List<Object> list = JsonParse.getJsonParse().parseWebDataToList("data", result, SceneEntity.class);
			  if(list != null && list.size() > 0 ){
				  return list.get(0);
			  }
		}
		return null;
	}
	public static synchronized Object getReportDetail(String newsId, String nsrIdString, String nsRemarks) {
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "20023");
		addParam("nsId", newsId);
		addParam("nsrId", nsrIdString);
		addParam("nsRemarks", nsRemarks);
		String result = webRequest.webRequest(params, "20023");
		Object object = null;
		// A non-empty network reply is used and cached; only an empty reply switches to the cached
		// copy for this nsrId and newsId. If both are empty, the result is null.
		if (!TextUtils.isEmpty(result)) {
			object = loadReportDetialData(true,result,nsrIdString,newsId);
		}else{
			//没网络数据，使用缓存
			result = CacheNewsManager.getInstance().getReportDetailCache("20023", nsrIdString,newsId);
			if(!TextUtils.isEmpty(result)){
				object = loadReportDetialData(false,result,nsrIdString,newsId);
			}
		}
		return object;
	}
	
	/**
	 * notLoadCache true means the text came from the network and is saved first; false means it
	 * came from the cache and is only parsed, so cached data is never written back over itself.
	 */
	private static Object loadReportDetialData(boolean notLoadCache,String result,String nsrIdString, String newsId){
		if(notLoadCache){
			//缓存每个描述的详细数据
			CacheNewsManager.getInstance().saveReportDetailCache(result, "20023", nsrIdString, newsId);
		}
		List<Object> list = JsonParse.getJsonParse().parseWebDataToList("data", result, SceneReposrtListEntity.class);
		  if(list != null && list.size() > 0 ){
			  return list.get(0);
		  }
		  return null;
	}
	
	/**
	 * Case-insensitive, so "success" and "SUCCESS" both match; a null status returns false.
	 */
	public static boolean success(String status){
		return "Success".equalsIgnoreCase(status);
	}
	
	//点赞
	public static synchronized StatusEntitiy handleDianzan(int operType,String reportId,String nsId){
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "20018");
		addParam("operType", operType+"");
		addParam("reportid", reportId);
		addParam("nsId", nsId);
		String result = webRequest.webRequest(params, "20018");
		if(!TextUtils.isEmpty(result)){
		// The whole reply is mapped onto StatusEntitiy with Gson, without successFilter, so the
		// caller must inspect the returned status itself; null means the reply was empty.
		StatusEntitiy statusEntitiy = GsonTools.getObject(result,StatusEntitiy.class);
		System.out.println("statusEntitiy = "+statusEntitiy);
		return statusEntitiy;
		}else{
			return null;
		}
	}
	
	//计数分享量
	public static synchronized StatusEntitiy countShare(String nsrId,String nsId,String channel,String shareUrl){
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "30016");
		addParam("nsrId", nsrId);
		addParam("nsId", nsId);
		addParam("channel", channel);
		addParam("shareUrl", shareUrl);
		String result = webRequest.webRequest(params, "30016");
		if(!TextUtils.isEmpty(result)){
			// Returns the Gson-mapped status of the share count call, or null for an empty reply.
			return GsonTools.getObject(result,StatusEntitiy.class);
		}
		return null;
	}
	
	public static synchronized AdverticeEntity getAdvertiseInfo(String position, String nsId,String latticeid){
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "20019");
		addParam("latticeid", latticeid);
		addParam("nsid", nsId);
		addParam("position", position);
		String result = webRequest.webRequest(params, "20019");
		// Network first: a non-empty reply is parsed and cached per position; otherwise the cached
		// banner for that position is used, and null results when neither exists.
		if(!TextUtils.isEmpty(result)){
			return loadBannerData(true,result,position);
		}else{
			//加载缓存
			result = CacheNewsManager.getInstance().getBannerCache("20019", position);
			if(!TextUtils.isEmpty(result)){
				return loadBannerData(false,result,position);
			}
			return null;
		}
	}
	
	/**
	 * loadNetData true saves the reply under action 20019 and position before parsing. Parsing
	 * uses parseBannerDataToList rather than the "data" list parser, and only the first advert is
	 * returned.
	 */
	private static AdverticeEntity loadBannerData(boolean loadNetData,String result,String position){
		
		if(loadNetData){
			//保存网络Banner数据
			CacheNewsManager.getInstance().saveBannerCache(result,"20019",position);
		}
		List<Object> list = JsonParse.getJsonParse().parseBannerDataToList(result, AdverticeEntity.class);
		if(list!=null && list.size()>0){
			return (AdverticeEntity)list.get(0);
		}
		return null;
	}
	
	public static synchronized NewsDetailEntity getScenceDetail(String newsId){
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "20017");
		// This call sends the id under "newsId" where most others use "nsId"; the first
		// NewsDetailEntity or null is returned.
		addParam("newsId", newsId);
		String result = webRequest.webRequest(params, "20017");
		if(!TextUtils.isEmpty(result)){
			List<Object> list = JsonParse.getJsonParse().parseWebDataToList("data", result, NewsDetailEntity.class);
			  if(list != null && list.size() > 0 ){
				  return (NewsDetailEntity)list.get(0);
			  }
		}
		return null;
	}
	
	public static synchronized LongDraftEntity getLongDraftInfo(String newsId){
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "20025");
		addParam("nsId", newsId);
		// Returns the first LongDraftEntity parsed from "data" for this nsId, or null when the
		// reply or list is empty.
		String result = webRequest.webRequest(params, "20025");
		if(!TextUtils.isEmpty(result)){
			List<Object> list = JsonParse.getJsonParse().parseWebDataToList("data", result, LongDraftEntity.class);
			  if(list != null && list.size() > 0 ){
				  return (LongDraftEntity)list.get(0);
			  }
		}
		return null;
		
	}
	/**
	 * Generic paged fetch: the caller chooses the action code and the entity class for the "data"
	 * rows. An empty list becomes null.
	 */
	public static synchronized List<Object>getArrayListCommMethod(String act,String nsId,String nsrId,String pageNo,Class<?> mClass){
		params = new ArrayList<BasicNameValuePair>();
		addParam("action",act);
		addParam("nsId", nsId);
		addParam("nsrId", nsrId);
		addParam("pageNo", pageNo);
		String result = webRequest.webRequest(params, act);
		if(!TextUtils.isEmpty(result)){
			List<Object> list = JsonParse.getJsonParse().parseWebDataToList("data", result, mClass);
			  if(list != null && list.size() > 0 ){
				  return list;
			  }
		}
		return null;
	}
	
	public static synchronized NoteEntity showFollowNote(String lastTime){
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "20020");
		addParam("lastTime", lastTime);
		String result = webRequest.webRequest(params, "20020");
		if(!TextUtils.isEmpty(result)){
			NoteEntity noteEntity = GsonTools.getObject(result,NoteEntity.class);
			// The note is returned only when its status equals "Success", ignoring case; any other
			// status, a failed mapping or an empty reply gives null.
			if(noteEntity!=null && success(noteEntity.getStatus())){
				return noteEntity;
			}
		}
		return null;
		
	}
	
	public static synchronized NoteEntity showMessageNote(String lastTime,String uid){
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "20028");
		addParam("uid", uid);
		// lastTime is sent under the key "lastDate" here, while showFollowNote sends it as
		// "lastTime".
		addParam("lastDate", lastTime);
		String result = webRequest.webRequest(params, "20028");
		if(!TextUtils.isEmpty(result)){
			NoteEntity noteEntity = GsonTools.getObject(result,NoteEntity.class);
			if(noteEntity!=null && success(noteEntity.getStatus())){
				return noteEntity;
			}
		}
		return null;
		
	}
	
	public static synchronized NoteEntity showSeeAndSayNote(String nsId,String lastTime){
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "20024");
		addParam("nsId", nsId);
		addParam("lastTime", lastTime);
		String result = webRequest.webRequest(params, "20020");
		// Same filtering as the other note calls: null unless the reply maps to a NoteEntity whose
		// status passes success().
		if(!TextUtils.isEmpty(result)){
			NoteEntity noteEntity = GsonTools.getObject(result,NoteEntity.class);
			if(noteEntity!=null && success(noteEntity.getStatus())){
				return noteEntity;
			}
		}
		return null;
		
	}
	
	public static synchronized FollowStepEntitiy stepToFollow(int operType,String nsId){
		params = new ArrayList<BasicNameValuePair>();
		addParam("action", "20022");
		// operType is turned into text; the mapped FollowStepEntitiy is returned whatever its
		// status, leaving interpretation to the caller.
		addParam("operType", operType+"");
		addParam("nsId", nsId);
		String result = webRequest.webRequest(params, "20022");
		if(!TextUtils.isEmpty(result)){
			FollowStepEntitiy followStepEntitiy = GsonTools.getObject(result,FollowStepEntitiy.class);
			if(followStepEntitiy!=null){
				return followStepEntitiy;
			}
		}
		return null;
		
	}
	
	public static synchronized Object buttonFollowCount(String nsId,String actId){
		params = new ArrayList<BasicNameValuePair>();
		addParam("action",  "20027");
		addParam("nsId", nsId);
		addParam("actId", actId);
		String result = webRequest.webRequest(params, "20027");
		Object object = null;
		if(!TextUtils.isEmpty(result)){
			// The reply is parsed as a NoteEntity through parseWebDataToObject but returned as a
			// plain Object, so callers must cast it; null for an empty reply.
			object = JsonParse.getJsonParse().parseWebDataToObject(result, NoteEntity.class);
		}
		return object;
		
	}
	
	//加载用户榜单
	private static UserRankEntity loadUserRankCache(boolean loadNetData,String result,String userId){
		// Saves network replies under action 30017 and userId before parsing. The top-level entity
		// is built first, then its data and data2 are overwritten with lists parsed from "data"
		// (UserRankListEntity) and "data2" (RankScoreEntity); a null entity skips both.
		if(loadNetData){
			//缓存网络数据
			CacheNewsManager.getInstance().saveUserRankCache(result,"30017",userId);
		}
		UserRankEntity userRankEntity = (UserRankEntity)JsonParse.getJsonParse().parseWebDataToObjectInCludeList(result, UserRankEntity.class, UserRankListEntity.class,"data");
		if(userRankEntity!=null){
		  List<Object> data = JsonParse.getJsonParse().parseWebDataToList("data", result, UserRankListEntity.class);
		  userRankEntity.setData(data);
		  List<Object> data2 = JsonParse.getJsonParse().parseWebDataToList("data2", result, RankScoreEntity.class);
		  userRankEntity.setData2(data2);
		}
		return userRankEntity;
	}
	public static synchronized UserRankEntity getUserRankData(String userId){
		params = new ArrayList<BasicNameValuePair>();
		addParam("action",  "30017");
		// The user id is sent under "uId"; an empty network reply falls back to the cached rank
		// for the same user.
		addParam("uId", userId);
		UserRankEntity userRankEntity = null;
		String result = webRequest.webRequest(params, "30017");
		if(!TextUtils.isEmpty(result)){
			//加载网络数据
			userRankEntity = loadUserRankCache(true,result,userId);
		}else{
			//加载缓存数据
			result = CacheNewsManager.getInstance().getUserRankCache("30017",userId);
			if(!TextUtils.isEmpty(result)){
				userRankEntity = loadUserRankCache(false,result,userId);
			}
		}
		return userRankEntity;
	
	}

    /**
     * Generic success-flag submission: the caller picks the action code, and the result is the
     * successFilter verdict, false for an empty reply.
     */
    public static synchronized boolean submitSuccessFlag(String actionId, String uid, String nsId, String nsrId, String comment) {
        params = new ArrayList<BasicNameValuePair>();
        addParam("action",  actionId);
        addParam("uid", uid);
        addParam("nsId", nsId);
        addParam("nsrId", nsrId);
        addParam("comment", comment);
        boolean success = false;
        String result = webRequest.webRequest(params, actionId);
        if(!TextUtils.isEmpty(result)){
            JsonParse jsonParse = JsonParse.getJsonParse();
            success = jsonParse.successFilter(result);

        }
        return success;
    }

    /**
     * Third-party login. It returns 0 only when the reply passes successFilter and contains a
     * user, 4 when the status is "dataisnull", and 3 otherwise, including a successful reply with
     * no user data. This method is declared without synchronized even though it rebuilds params.
     */
    public static synchronized int getUserLoginSinaOrTencent(String act,String uid,String userSource,String nickName,String sign,String sex,String headImage){
        int errorcode = 3;
        params = new ArrayList<BasicNameValuePair>();
        addParam("action",  act);
        addParam("userSource", userSource);
        addParam("uid", uid);
        addParam("nickName", nickName);
        addParam("signature", sign);
        // sex arrives as a string here, unlike updateUserinfo's int, so it is sent as given.
        addParam("sex", sex);
        addParam("headImage", headImage);
        String result = webRequest.webRequest(params, act);
        if(!TextUtils.isEmpty(result)){
                if(JsonParse.getJsonParse().successFilter(result)){
                    ArrayList<Object> alUsers = JsonParse.getJsonParse().parseWebDataToList("data", result, UserEntity.class);
                    if(alUsers != null && alUsers.size()>0){
                        errorcode = 0;
                        final UserEntity userEntity = (UserEntity)alUsers.get(0);
                        UIApplication.application.setUserEntity(userEntity);
                        SharedPreferencesDao.saveUserName(UIApplication.application,userEntity.getUiAccount());
                        SharedPreferencesDao.saveUserId(UIApplication.application,userEntity.getId());
                        // Stores userSource as the login model and the third-party uid as its app
                        // id; no password is saved on this route, unlike userLogin.
                        SharedPreferencesDao.savaLoginModel(UIApplication.application,userSource);
                        SharedPreferencesDao.savaLoginModelAppId(UIApplication.application,uid);
                    }
                }else if (JsonParse.getJsonParse().getStatus(result).equalsIgnoreCase("dataisnull")) {
                    errorcode = 4;
                }
        }
        return  errorcode;
    }
}
