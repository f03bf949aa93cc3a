/*
 * Fetches a user's basic information with action 101614 on the user endpoint and sends no session.
 * The body holds the target user id under "infoUserId" alongside the version, a timestamp nonce
 * and an MD5 sign. The reply is parsed with LoginRes rather than a class of its own.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.LoginRes;

import org.json.JSONObject;

/**
 * 获取用户基本信息
 */
public class UserInfoReq extends BaseReq {
	
	private String userId;

	public UserInfoReq(ResponseListener listener, String userId) {
		super(listener);
		this.userId = userId;
	}

	@Override
	public String getUrl() {
		return "https://app.newsapp.example/app/user";
	}

	@Override
	public JSONObject createParams() throws Exception {
		String version = AppInfo.getInstance().getVersionCode();
		String nonce = TimestampProvider.getInstance().getTimestamp();
		String sign = Md5Utils.md5("nonce=" + nonce
				+ "&version=" + version + "&appkey=YOUR_APP_KEY");
		
		JSONObject requestParam = new JSONObject();
		requestParam.put("action", "101614");
		// The stored userId goes out under the key "infoUserId", not "userId"; changing the key
		// changes what the server receives.
		requestParam.put("infoUserId", userId);
		requestParam.put("version", version);
		requestParam.put("nonce", nonce);
		requestParam.put("sign", sign);
		
		
		return requestParam;
	}

	@Override
	public Class getResponseType() {
		// This request shares LoginRes as its reply type, so a change to LoginRes affects the
		// parsing here as well.
		return LoginRes.class;
	}

}
