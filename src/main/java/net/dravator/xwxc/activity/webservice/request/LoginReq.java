/*
 * Builds the login request for the user endpoint with action 101602. The constructor stores the
 * phone, password, latitude, longitude, IP and client id. createParams hashes the password, signs
 * nonce and version with the app key, and returns all fields in one JSONObject without a session
 * value. getResponseType pairs the call with LoginRes.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.LoginRes;

import org.json.JSONObject;

public class LoginReq extends BaseReq {

	private String phone;// 手机号码

	private String password;// 密码

	private String userLat;// 纬度

	private String userLng;// 经度

	private String userIp;// 用户ip

	private String userCid;// 用户cid

	public LoginReq(ResponseListener listener, String phone, String password,
			String userLat, String userLng, String userIp, String userCid) {
		super(listener);
		this.phone = phone;
		this.password = password;
		this.userLat = userLat;
		this.userLng = userLng;
		this.userIp = userIp;
		this.userCid = userCid;
	}

	@Override
	public String getUrl() {
		return "https://service.example/app/user";
	}

	@Override
	public JSONObject createParams() throws Exception {
		String versinCode = AppInfo.getInstance().getVersionCode();
		String nonce = TimestampProvider.getInstance().getTimestamp();
		String signStr = "nonce=" + nonce + "&version=" + versinCode
				+ "&appkey=YOUR_APP_KEY";
		String sign = Md5Utils.md5(signStr);
		JSONObject jsonObjectValue = new JSONObject();
		jsonObjectValue.put("action", "101602");
		jsonObjectValue.put("phone", phone);
		// The password is lower-cased and then MD5-hashed, so "Secret" and "secret" produce the
		// same value. A null password throws NullPointerException out of createParams.
		jsonObjectValue.put("password", Md5Utils.md5(password.toLowerCase()));
		// Coordinates, IP and client id go out as the strings given, with no checks.
		jsonObjectValue.put("userLat", userLat);
		jsonObjectValue.put("userLng", userLng);
		jsonObjectValue.put("userIp", userIp);
		jsonObjectValue.put("userCid", userCid);
		jsonObjectValue.put("version", versinCode);
		jsonObjectValue.put("nonce", nonce);
		jsonObjectValue.put("sign", sign);

		return jsonObjectValue;
	}

	@Override
	public Class getResponseType() {
		return LoginRes.class;
	}

}
