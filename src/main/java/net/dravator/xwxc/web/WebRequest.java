/*
 * Sends a request to the server with a DES-encrypted client key added, and retries when the server
 * says that key is illegal. webRequest picks the target address: for most actions it uses a
 * server-supplied address kept in SharedPreferencesDao, looked up through WebResponse when none is
 * stored. The HTTP call goes through HttpRequestHelper. illegalFilter reads the JSON status and
 * stores the replacement key, so the next recursive webRequest call sends it. The count field is
 * shared by all calls on one instance and limits how many nested attempts run before "" is
 * returned.
 */
package net.dravator.xwxc.web;

import android.text.TextUtils;

import com.dravator.des.DESUtils;

import java.util.ArrayList;

import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.commen.PackageInfoManager;
import net.dravator.xwxc.file.SharedPreferencesDao;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class WebRequest {
	/**
	 * Retry budget. Each webRequest entry takes one from it. Starting at 10, ten entries leave 0
	 * and the eleventh drops it to -1, which resets it to 10 and returns "". A response that is
	 * not illegal also resets it to 10.
	 */
	int count = 10;

	/**
	 * 对外部界面开放的网络访问方法，主要关注参数和action值的动作
	 * */
	public String webRequest(ArrayList<BasicNameValuePair> params,
			String action) {
		String requestUrl = "http://api.newsapp.example/MainInterface.ashx";
		String result = "";
		// With no network the call returns "" before the retry budget is touched.
		if (!UIApplication.getInstance().isHasNetWork()) {
			return result;
		}

		// Every recursive retry below passes through here, so this check bounds how deep the
		// retries go.
		count--;
		if (count < 0) {
			count = 10;
			return result;
		}

		try {
			// 在请求前获取已保存的秘钥，没有则使用默认秘钥
			String origStr = SharedPreferencesDao
					.getRequestKey(UIApplication.application);
			if (TextUtils.isEmpty(origStr)) {
				origStr = "DEFAULT_REQUEST_KEY";
				SharedPreferencesDao.saveRequestKey(UIApplication.application,
						origStr);
			}

			if (TextUtils.isEmpty(origStr)) {
				webRequest(params, action);
			}
			BasicNameValuePair reqKey = new BasicNameValuePair("clientKeys",
					DESUtils.encryptDES(origStr, "DES_KEY_"));
			// The key is added to the caller's own list, so each retry path removes it first;
			// otherwise the list would hold one clientKeys entry per attempt.
			params.add(reqKey);

			// 对于特殊的请求方法单独处理，不需要拼接前缀ip
			if (!TextUtils.isEmpty(action) && !"10002".equals(action)
					&& !"10003".equals(action) && !"10004".equals(action)) {
				// Only non-empty actions other than 10002, 10003 and 10004 reach this branch;
				// those three keep the fixed request URL.
				int verCode = PackageInfoManager.getPackageInfo().versionCode;
				int savedVer = SharedPreferencesDao.getAppUrlVer(UIApplication.application);
				// 版本更新后清除已保存的前缀ip
				if (savedVer != verCode) {
					// Runs when the stored version differs from the installed versionCode, so the
					// address check below is tied to the current build.
					SharedPreferencesDao.remoteAppUrl(UIApplication.application);
				}

				// 获取网络访问的地址
				String appUrl = SharedPreferencesDao
						.getAppUrl(UIApplication.application);
				if (TextUtils.isEmpty(appUrl)) {
					// The encrypted key is sent to the fixed URL to look up an address. The
					// address is then saved together with the current versionCode, which the next
					// call compares against.
					appUrl = WebResponse.getAppUrl(DESUtils.encryptDES(origStr,
							"DES_KEY_"), requestUrl);
					SharedPreferencesDao.saveAppUrl(UIApplication.application,
							appUrl);
					SharedPreferencesDao.saveAppUrlVer(
							UIApplication.application, verCode);
				}

				// When no address can be found, the key is removed and the whole request is
				// retried, which uses up one unit of count.
				if (TextUtils.isEmpty(appUrl)) {
					params.remove(reqKey);
					return webRequest(params, action);
				} else {
					// requestUrl always holds the fixed URL here, so the replace turns it into
					// appUrl itself.
					if (requestUrl
							.contains("http://api.newsapp.example/MainInterface.ashx")) {
						requestUrl = requestUrl.replace(
								"http://api.newsapp.example/MainInterface.ashx", appUrl);
					}
				}
			}
			// 执行正常的网络访问返回处理
			result = requestData(params, requestUrl);

			// 判断当前密钥是否合法，不合法就重新获取
			if (illegalFilter(result)) {
				// illegalFilter has already saved the server's new key, so the retry reads it from
				// preferences and encrypts it again.
				params.remove(reqKey);
				result = webRequest(params, action);
			} else {
				count = 10;
			}

		} catch (Exception e) {
		}

		// Any exception is swallowed, so the caller gets whatever result held at that point, which
		// is often "".
		return result;
	}

	/**
	 * Returns the raw response with no illegal-key check and no retry.
	 */
	public String requestData(ArrayList<BasicNameValuePair> params,
			String requestUrl) {
		String response = HttpRequestHelper.getInstance().requestWeb(
				requestUrl, params);
		return response;
	}

	/***
	 * 请求秘钥keys的请求方法
	 * */
	public String requestKey(ArrayList<BasicNameValuePair> params,
			String requestUrl) {
		String response = HttpRequestHelper.getInstance().requestWeb(
				requestUrl, params);
		// illegalFilter also saves the new key as a side effect, even though the response is
		// blanked here.
		if (illegalFilter(response)) {
			response = "";
		}
		return response;
	}

	/***
	 * 用来判断网络返回的密钥是否合法，如果不合法，将保存返回的新密钥
	 * */
	public static boolean illegalFilter(String strArray) {
		// Returns true only when the JSON "status", trimmed, equals "illegal" ignoring case.
		// Non-JSON input or a missing status gives false. If "keys" is missing, get throws after
		// the flag is already set, so the result is true with no key saved.
		boolean iskeyChange = false;
		if (!TextUtils.isEmpty(strArray)) {
			try {
				JSONObject jsonObject = new JSONObject(strArray);
				String state = jsonObject.get("status").toString();
				if (!TextUtils.isEmpty(state)
						&& "illegal".equalsIgnoreCase(state.trim())) {
					iskeyChange = true;
					String str = "" + jsonObject.get("keys");

					SharedPreferencesDao.saveRequestKey(
							UIApplication.application, str);
				}
			} catch (JSONException e) {
			}
		}
		return iskeyChange;
	}
}
