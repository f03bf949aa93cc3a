/*
 * Builds the logout request for the user endpoint with action 101611 for one user id. createParams
 * reads the version and a timestamp nonce and hashes them with the app key into the sign. It then
 * fetches the current session and returns all of it with the user id in a JSONObject;
 * getResponseType pairs it with LogoutRes.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.SessionManager;
import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.LogoutRes;

import org.json.JSONObject;

/**
 * 登出账号请求
 * 
 */
public class LogoutReq extends BaseReq {
	/**
	 * 用户id
	 */
	private String userId;

	public LogoutReq(ResponseListener listener, String userId) {
		super(listener);
		this.userId = userId;
	}

	@Override
	public String getUrl() {
		return "https://service.example/app/user";
	}

	@Override
	public JSONObject createParams() throws Exception {
		String versionCode = AppInfo.getInstance().getVersionCode();
		String nonce = TimestampProvider.getInstance().getTimestamp();
		String sign = Md5Utils.md5("nonce=" + nonce + "&version=" + versionCode
				+ "&appkey=YOUR_APP_KEY");
		// The session is read when createParams runs. If SessionManager returns null then, the
		// session key is left out, because JSONObject.put removes a null value.
		String session = SessionManager.getInstance().getSession();
		JSONObject jsonObjectValue = new JSONObject();
		jsonObjectValue.put("action", "101611");
		jsonObjectValue.put("userId", userId);
		jsonObjectValue.put("version", versionCode);
		jsonObjectValue.put("nonce", nonce);
		jsonObjectValue.put("sign", sign);
		jsonObjectValue.put("session", session);
		return jsonObjectValue;
	}

	@Override
	public Class getResponseType() {
		return LogoutRes.class;
	}
}
