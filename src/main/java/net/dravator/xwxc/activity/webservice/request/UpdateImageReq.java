/*
 * Updates a user's avatar and background image through action 101615 on the user endpoint. Both
 * images travel as strings in the JSON body next to the user id, the version, a timestamp nonce, a
 * sign and the session. The code only passes strings and does not handle image data itself. The
 * reply is typed as UpdateImageRes.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.SessionManager;
import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.UpdateImageRes;

import org.json.JSONObject;

/**
 * 修改个人页面背景、头像
 */
public class UpdateImageReq extends BaseReq {

	private String userId;
	/**
	 * Avatar and backImage are both written on every call; with org.json's put, a null one is left
	 * out of the body rather than sent empty.
	 */
	private String avatar;
	private String backImage;

	/**
	 * 
	 * @param avatar
	 *            头像
	 * @param backImage
	 *            背景
	 */
	public UpdateImageReq(ResponseListener listener, String userId,
			String avatar, String backImage) {
		super(listener);
		this.userId = userId;
		this.avatar = avatar;
		this.backImage = backImage;
	}

	@Override
	public String getUrl() {
		return "https://app.newsapp.example/app/user";
	}

	@Override
	public JSONObject createParams() throws Exception {
		String version = AppInfo.getInstance().getVersionCode();
		String nonce = TimestampProvider.getInstance().getTimestamp();
		// With nonce "1700" and version "12" the hashed text is "nonce=1700&version=12&appkey="
		// plus the fixed key.
		String sign = Md5Utils.md5("nonce=" + nonce
				+ "&version=" + version + "&appkey=YOUR_APP_KEY");
		 // The session is fetched when the body is built and is not part of the sign.
		 String session = SessionManager.getInstance().getSession();
		JSONObject requestParam = new JSONObject();
		requestParam.put("action", "101615");
		requestParam.put("userId", userId);
		requestParam.put("avatar", avatar);
		requestParam.put("backImage", backImage);
		requestParam.put("version", version);
		requestParam.put("nonce", nonce);
		requestParam.put("sign", sign);
		requestParam.put("session", session);
		return requestParam;
	}

	@Override
	public Class getResponseType() {
		return UpdateImageRes.class;
	}

}
