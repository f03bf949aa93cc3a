/*
 * Reads and writes the app's persisted settings through the object
 * SharedPreferencesBase.getInstance returns for the given context. Each stored value has a save
 * method and a get method that share one key from SharedPreferencesKey. Getters pass a fallback
 * value, which the get-time Javadoc below treats as what comes back when nothing is stored. Most
 * "remove" and "clear" methods overwrite with an empty string or "0" instead of deleting, so a
 * cleared value and a never-stored one read the same. A few methods take the key from the caller,
 * for per-item flags and timestamps, and no state is held between calls.
 */
package net.dravator.xwxc.file;

import static net.dravator.xwxc.file.SharedPreferencesKey.*;

import android.content.Context;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.commen.SimpleDate;

/**
 *@category 保存本地数据的工具类
 */

public class SharedPreferencesDao
{
    public static void saveRequestKey(Context context , String keys) {
        SharedPreferencesBase.getInstance(context).saveParams(REQUEST_KEYS, keys);
    }
    
    public static String getRequestKey(Context context) {
        return SharedPreferencesBase.getInstance(context).getStrParams(REQUEST_KEYS, "");
    }

    /**
     * Writes "" instead of removing the entry, so getRequestKey afterwards returns "" exactly as
     * if nothing had ever been saved.
     */
    public static void removeRequestKey(Context context) {
        SharedPreferencesBase.getInstance(context).saveParams(REQUEST_KEYS, "");
    }
    //保存App请求的服务地址
    public static void saveAppUrl(Context context, String appUrl){
        SharedPreferencesBase.getInstance(context).saveParams(APP_REQUEST_URL, appUrl);
    }
    
    //取得App请求的服务器地址
    public static String getAppUrl(Context context) {
        return SharedPreferencesBase.getInstance(context).getStrParams(APP_REQUEST_URL, "");
    }
    
    //保存App请求的服务地址版本号
    public static void saveAppUrlVer(Context context, int appUrl){
        SharedPreferencesBase.getInstance(context).saveParams(APP_REQUEST_URL_VER, appUrl);
    }
    
    //取得App请求的服务器地址版本号
    public static int getAppUrlVer(Context context) {
        // Returns 0 when no version has been saved, so a stored version of 0 cannot be told apart
        // from none.
        return SharedPreferencesBase.getInstance(context).getIntParams(APP_REQUEST_URL_VER, 0);
    }
    
    /**
     * Blanks only APP_REQUEST_URL; the number saved by saveAppUrlVer under APP_REQUEST_URL_VER is
     * left as it was.
     */
    public static void remoteAppUrl(Context context) {
        SharedPreferencesBase.getInstance(context).saveParams(APP_REQUEST_URL, "");
    }
    
    public static void saveUserName(Context context , String userName) {
        SharedPreferencesBase.getInstance(context).saveParams(LOGIN_USER_NAME, userName);
    }
    
    public static String getUserName(Context context){
        return SharedPreferencesBase.getInstance(context).getStrParams(LOGIN_USER_NAME, "");
    }

    public static void saveUserId(Context context , String userId) {
        SharedPreferencesBase.getInstance(context).saveParams(LOGIN_USER_ID, userId);
    }
    
    public static String getUserId(Context context){
        // Falls back to "0", the same value clearLogininfo writes, so a logged-out state and a
        // fresh install both read as user "0".
        return SharedPreferencesBase.getInstance(context).getStrParams(LOGIN_USER_ID, "0");
    }

    public static void saveUserPwd(Context context , String userPwd) {
        SharedPreferencesBase.getInstance(context).saveParams(LOGIN_USER_PWD, userPwd);
    }
    
    public static String getUserPwd(Context context){
        return SharedPreferencesBase.getInstance(context).getStrParams(LOGIN_USER_PWD, "");
    }

    //保存第三方登陆类型
    public static void savaLoginModel(Context context , String model) {
        SharedPreferencesBase.getInstance(context).saveParams(LOGIN_MODEL, model);
    }
    
    public static String getLoginModel(Context context){
        return SharedPreferencesBase.getInstance(context).getStrParams(LOGIN_MODEL, "");
    }
    /*
     * 保存第三方登陆标识AppId
     * */
    public static void savaLoginModelAppId(Context context , String appid) {
        SharedPreferencesBase.getInstance(context).saveParams(LOGIN_SINA_TENCENT_APPID, appid);
    }
    
    public static String getLoginModeAppId(Context context){
        return SharedPreferencesBase.getInstance(context).getStrParams(LOGIN_SINA_TENCENT_APPID, "");
    }
    
    /*
     * 清除登陆信息
     * */
    public static void clearLogininfo(Context context) {
        // Overwrites only name, password and id; the login model and app id saved by
        // savaLoginModel and savaLoginModelAppId keep their values.
        saveUserName(context,"");
        saveUserPwd(context,"");
        saveUserId(context,"0");
    }
    //保存评论的发表时间
    public static void saveNoteLastDate(Context context,String lastDate) {
        SharedPreferencesBase.getInstance(context).saveParams(NOTE_LAST_DATE, lastDate);
    }
    //获取保存的评论发表时间
    public static String getNoteLastDate(Context context){
        return SharedPreferencesBase.getInstance(context).getStrParams(NOTE_LAST_DATE, "");
    }
    //获取字体大小标识
    public static int getTextSize(Context context){
        // The fallback -1 lets callers tell "never chosen" from any non-negative size tag, unless
        // -1 itself was saved.
        return SharedPreferencesBase.getInstance(context).getIntParams(TEXT_SIZE_TAG, -1);
    }

    //保存字体大小标识
    public static void saveTextSize(Context context,int sizetag) {
        SharedPreferencesBase.getInstance(context).saveParams(TEXT_SIZE_TAG, sizetag);
    }
    
    //获取智能省流量标识
    public static int getIsWifiOrThreeGTag(Context context){
        // Returns 0 until saveWifiORThreeGTag has stored a tag.
        return SharedPreferencesBase.getInstance(context).getIntParams(WIFI_OR_3G, 0);
    }
    
    //保存智能省流量标识
    public static void saveWifiORThreeGTag(Context context,int wifitag) {
        SharedPreferencesBase.getInstance(context).saveParams(WIFI_OR_3G, wifitag);
    }
    
    //上传流媒体文件地址
    public static String getUploadFtp(Context context) {
        return SharedPreferencesBase.getInstance(context).getStrParams(UPLOAD_FTP, "");
    }

    //保存上传流媒体文件地址
    public static void saveUploadFtp(Context context,String ftp) {
        SharedPreferencesBase.getInstance(context).saveParams(UPLOAD_FTP, ftp);
    }
    //上传数据http地址
    public static String getUploadHttp(Context context) {
        // When no address has been saved, the built-in address given here is returned instead of
        // an empty string, unlike the other address getters.
        return SharedPreferencesBase.getInstance(context).getStrParams(UPLOAD_HTTP,"http://upload.example");
    }

    //保存上传数据的http地址
    public static void saveUploadHttp(Context context,String http) {
        SharedPreferencesBase.getInstance(context).saveParams(UPLOAD_HTTP, http);
    }
    
    //上传分段文件大小
    public static int getUploadPartSize(Context context) {
        // The fallback is 1024*100 = 102400 when saveUploadPartSize has not been called.
        return SharedPreferencesBase.getInstance(context).getIntParams(UPLOAD_PART_SIZE,1024*100);
    }

    //保存上传分段文件大小
    public static void saveUploadPartSize(Context context,int partSize) {
        SharedPreferencesBase.getInstance(context).saveParams(UPLOAD_PART_SIZE, partSize);
    }
    
    //上传log文件地址
    public static String getLogUploadFtp(Context context) {
        return SharedPreferencesBase.getInstance(context).getStrParams(UPLOAD_LOG_FTP, "");
    }

    //保存上传log文件地址
    public static void saveLogUploadFtp(Context context,String ftp) {
        SharedPreferencesBase.getInstance(context).saveParams(UPLOAD_LOG_FTP, ftp);
    }
    
    /**
     * Returns 0 until saveIntroTag stores a tag.
     */
    public static int getIntroTag(Context context){
        return SharedPreferencesBase.getInstance(context).getIntParams(ISSHOW_INTRO, 0);
    }
    /*
     * 保存介绍页展示状态
     * */
    public static void saveIntroTag(Context context,int tag) {
        SharedPreferencesBase.getInstance(context).saveParams(ISSHOW_INTRO, tag);
    }
    
    /*
     * 保存help 状态
     * */
    public static void saveHelp(String tagname,Context context, int tag) {
    	// The key comes from the caller, for example one of the *_TAG constants in
    	// SharedPreferencesKey; note the argument order is (tagname, context), the reverse of
    	// getHelpTag.
    	SharedPreferencesBase.getInstance(context).saveParams(tagname, tag);
    }
    
    public static void remove(String tagname, Context context) 
    {
    	// Unlike the blanking methods above, this deletes the entry, so the next getter call falls
    	// back to its default.
    	SharedPreferencesBase.getInstance(context).removeParams(tagname);
	}

    /*
     * 获取help 状态
     * */
    public static int getHelpTag(Context context,String tagname){
    	// Returns 0 for any key that has no saved int.
    	return SharedPreferencesBase.getInstance(context).getIntParams(tagname, 0);
    }

    //保存推送的 clientId 
	public static void saveClientId(Context context, String clientId) {
		SharedPreferencesBase.getInstance(context).saveParams(PUSH_CLIENT_ID,
				clientId);
	}

	public static String getClientId(Context context) {
		return SharedPreferencesBase.getInstance(context).getStrParams(
				PUSH_CLIENT_ID, "");
	}
	
	//保存上传失败标识
	public static void saveUploadFlag(Context context, boolean isUploadError) {
		SharedPreferencesBase.getInstance(context).saveParams(UPLOAD_REPORT_ERROR_TAG,
				isUploadError);
	}
	//获取上传失败标识
	public static boolean getUploadFlag(Context context) {
		return SharedPreferencesBase.getInstance(context).getBooleanParams(
				UPLOAD_REPORT_ERROR_TAG, false);
	}
	
	/**
	 * 保存当前系统时间到本地。
	 * @param context
	 * @param key
	*/ 
	public static void saveLastTime(Context context,String key){
		// Stores the current date string from SimpleDate.getCurrentDate() under whatever key the
		// caller passes, replacing any earlier value.
		SharedPreferencesBase.getInstance(context).saveParams(key, SimpleDate.getCurrentDate());
	}
	/**
	 * 获取保存的时间，没有时返回当前时间
	 * @param context
	 * @param key
	 * */
	public static  String getLastTime(Context context,String key){
		// The fallback is computed on every call, so a key never saved through saveLastTime reads
		// as the current date at the time of the call.
		return SharedPreferencesBase.getInstance(context).getStrParams(key, SimpleDate.getCurrentDate());
	}
	
	public static void saveChanState(Context context,String key){
		// Stores true under the caller's key; removeChanState deletes it again rather than writing
		// false.
		SharedPreferencesBase.getInstance(context).saveParams(key, true);
	}
	
	public static void removeChanState(Context context,String key){
		SharedPreferencesBase.getInstance(context).removeParams(key);
	}
	
	public static boolean getChanState(Context context,String id,String nsrId){
		// The key is the R.string.str_zan_key format filled with id and nsrId, so callers of
		// saveChanState and removeChanState must build their key with the same format and values
		// for this lookup to match.
		String key = String.format(context.getString(R.string.str_zan_key), id, nsrId);
		return SharedPreferencesBase.getInstance(context).getBooleanParams(key);
	}

  /**
   * 第一次启动标记
   * @param context
   * @param fistlauncher
   */
	public static void saveFirstLauncher(Context context, String fistlauncher) {
      // Uses the literal key "Fist_Launcher", which is not among the SharedPreferencesKey
      // constants, so the same spelling must be kept in both methods.
      SharedPreferencesBase.getInstance(context).saveParams("Fist_Launcher",
      		fistlauncher);
  }
	
  public static String getFirstLauncher(Context context) {
      // Returns "1" until saveFirstLauncher stores another value.
      return SharedPreferencesBase.getInstance(context).getStrParams(
      		"Fist_Launcher", "1");
  }
}
