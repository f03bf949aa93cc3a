/*
 * Registers or logs in a user through a third-party account with action 101639 on the user
 * endpoint. The constructor stores eight strings describing the external identity and the local
 * user. createParams copies each one into the JSON body under a key equal to its field name. It
 * adds the version, a timestamp nonce, an MD5 sign and the current session. None of the eight
 * values is checked or transformed, none enters the sign, and ThirdAuthRes is the declared reply
 * type.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.SessionManager;
import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.ThirdAuthRes;

import org.json.JSONObject;

/**
 * 第三方注册/登录
 */
public class ThirdAuthReq extends BaseReq {
	
	/**
	 * These eight fields map one to one onto body keys with the same names, so renaming a field
	 * does not change the key, but changing a put's key string does.
	 */
	private String authorType;
	private String openid;
	private String wayType;
	private String nickname; 
	private String avatar; 
	private String gender;
	private String userId;
	private String userCid;

	/**
	 * 
	 * @param authorType 第三方登录类型
	 * @param openid 第三方登录openid
	 * @param nickname 第三方登录获取的昵称
	 * @param avatar 第三方登录获取到的头像
	 * @param gender 用户性别
	 * @param userId 用户id
	 */
	public ThirdAuthReq(ResponseListener listener, String authorType,
			String openid, String wayType, String nickname, String avatar,
			String gender, String userId, String userCid) {
		super(listener);
		this.authorType = authorType;
		this.openid = openid;
		this.wayType = wayType;
		this.nickname = nickname;
		this.avatar = avatar;
		this.gender = gender;
		this.userId = userId;
		this.userCid = userCid;
	}

	@Override
	public String getUrl() {
		return "https://app.newsapp.example/app/user";
	}

	@Override
	public JSONObject createParams() throws Exception {
		String version = AppInfo.getInstance().getVersionCode();
		String nonce = TimestampProvider.getInstance().getTimestamp();
		// The hash covers nonce, version and the fixed app key only; with nonce "1700" and version
		// "12" it is taken over "nonce=1700&version=12&appkey=" plus the key.
		String sign = Md5Utils.md5("nonce=" + nonce
				+ "&version=" + version + "&appkey=YOUR_APP_KEY");
		 // The session is read at build time and sent as a plain field beside the sign.
		 String session = SessionManager.getInstance().getSession();
		JSONObject requestParam = new JSONObject();
		requestParam.put("action", "101639");
		requestParam.put("authorType", authorType);
		requestParam.put("openid", openid);
		requestParam.put("wayType", wayType);
		requestParam.put("nickname", nickname);
		requestParam.put("avatar", avatar);
		requestParam.put("gender", gender);
		// userId and userCid are sent as separate keys; the code does not derive one from the
		// other.
		requestParam.put("userId", userId);
		requestParam.put("userCid", userCid);
		requestParam.put("version", version);
		requestParam.put("nonce", nonce);
		requestParam.put("sign", sign);
		requestParam.put("session", session);
		return requestParam;
	}

	@Override
	public Class getResponseType() {
		return ThirdAuthRes.class;
	}

}
