/*
 * Builds the scene sign-in call, action 101630, which goes to the user endpoint rather than the
 * scene endpoint. The body pairs a user id and a scene id with the version, a timestamp nonce, an
 * MD5 sign and the current session. Everything except the two ids is read inside createParams at
 * call time. The reply type is SceneSignRes.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.SessionManager;
import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.SceneSignRes;

import org.json.JSONObject;

/**
 * 集合签到http请求
 */
public class SceneSignReq extends BaseReq {

	/**
	 * Both ids are forwarded unchanged; neither is checked against the session.
	 */
	private String userId;
	private String sceneId;

	/**
	 * 
	 * @param sceneId
	 *            场景ID
	 */
	public SceneSignReq(ResponseListener listener, String userId,
			String sceneId) {
		super(listener);
		this.userId = userId;
		this.sceneId = sceneId;
	}

	@Override
	public String getUrl() {
		return "https://app.newsapp.example/app/user";
	}

	@Override
	public JSONObject createParams() throws Exception {
		String version = AppInfo.getInstance().getVersionCode();
		String nonce = TimestampProvider.getInstance().getTimestamp();
		// The sign depends only on nonce and version, so the two ids do not affect its value.
		String sign = Md5Utils.md5("nonce=" + nonce
				+ "&version=" + version + "&appkey=YOUR_APP_KEY");
		 // The session comes from SessionManager when the body is built, so a session set after
		 // construction is still picked up.
		 String session = SessionManager.getInstance().getSession();
		JSONObject requestParam = new JSONObject();
		requestParam.put("action", "101630");
		requestParam.put("userId", userId);
		requestParam.put("sceneId", sceneId);
		requestParam.put("version", version);
		requestParam.put("nonce", nonce);
		requestParam.put("sign", sign);
		requestParam.put("session", session);
		return requestParam;
	}

	@Override
	public Class getResponseType() {
		return SceneSignRes.class;
	}

}
