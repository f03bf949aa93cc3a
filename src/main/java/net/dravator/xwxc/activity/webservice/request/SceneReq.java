/*
 * Builds the scene-list call with action 210001 for a user, a page number and a province, and
 * sends it to the scene endpoint. createParams collects the version, a timestamp nonce and the
 * current session from singletons each time it runs. The session and nonce therefore reflect when
 * the body is built, not when the object was constructed. The reply is typed as SceneRes.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.SessionManager;
import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.SceneRes;

import org.json.JSONObject;

/**
 * 获取集合列表
 */
public class SceneReq extends BaseReq {

	private String userId;
	private String pageNum;
	private String province;

	public SceneReq(ResponseListener listener, String userId, String pageNum,
			String province) {
		super(listener);
		this.userId = userId;
		this.pageNum = pageNum;
		this.province = province;
	}

	@Override
	public String getUrl() {
		return "https://app.newsapp.example/app/scene";
	}

	@Override
	public JSONObject createParams() throws Exception {
		String version = AppInfo.getInstance().getVersionCode();
		String nonce = TimestampProvider.getInstance().getTimestamp();
		// Version and nonce are held in locals so that the sent fields match exactly what was
		// hashed here.
		String sign = Md5Utils.md5("nonce=" + nonce
				+ "&version=" + version + "&appkey=YOUR_APP_KEY");
		// The session is not part of the hashed string; it travels only as its own "session"
		// field.
		String session = SessionManager.getInstance().getSession();
		JSONObject requestParam = new JSONObject();
		requestParam.put("action", "210001");
		requestParam.put("userId", userId);
		requestParam.put("pageNum", pageNum);
		requestParam.put("province", province);
		requestParam.put("version", version);
		requestParam.put("nonce", nonce);
		requestParam.put("sign", sign);
		requestParam.put("session", session);
		return requestParam;
	}

	@Override
	public Class getResponseType() {
		// This return value is the only difference from SceneReq2, which sends an identical body.
		return SceneRes.class;
	}

}
