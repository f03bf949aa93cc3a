/*
 * Builds the signed, session-bearing JSON request that sends userName, userSign, userSex,
 * userEmail and province for one userId, read back as PerfectRes. The constructor only stores the
 * six strings. createParams copies each into a body key of the same name, then appends version,
 * nonce, sign and session, as every session-bearing request here does.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.SessionManager;
import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.PerfectRes;

import org.json.JSONObject;

public class PerfectReq extends BaseReq {
	private String userId;
	private String userName;
	/**
	 * userSign is a user field sent in the body, separate from the request's own "sign" key that
	 * createParams builds from nonce and version.
	 */
	private String userSign;
	private String userSex;
	private String userEmail;
	private String province;


	public PerfectReq(ResponseListener responseListener,String userId,String userName,
					  String userSign,String userSex,String userEmail,String province) {
		super(responseListener);
		this.userId = userId;
		this.userName = userName;
		this.userSign = userSign;
		this.userSex = userSex;
		this.userEmail = userEmail;
		this.province = province;

	}

	/**
	 * 接口的URL
	 */
	@Override
	public String getUrl() {
        return "https://api.service.example/app/user";
    }

	/**
	 * 构造参数
	 */
	@Override
    public JSONObject createParams() throws Exception {
        final String appVersion = AppInfo.getInstance().getVersionCode();
        final String nonce = TimestampProvider.getInstance().getTimestamp();
        String md5 = Md5Utils.md5("nonce=" + nonce + "&version=" + appVersion
                + "&appkey=YOUR_APP_KEY");
        String session = SessionManager.getInstance().getSession();
        JSONObject params = new JSONObject();
        params.put("action", "101617");
        params.put("userId", userId);
        params.put("userName", userName);
        params.put("userSign", userSign);
        params.put("userSex", userSex);
		// Any of these six fields passed as null is dropped from the body, because org.json's put
		// removes a key when given null.
		params.put("userEmail", userEmail);
		params.put("province", province);
        params.put("version", appVersion);
        params.put("nonce", nonce);
        params.put("sign", md5);
        params.put("session", session);
        return params;
    }


	/**
	 * 返回的类
	 */
	@Override
    public Class getResponseType() {
        return PerfectRes.class;
    }
}
