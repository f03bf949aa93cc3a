/*
 * Posts user feedback to the system endpoint. The constructor keeps the user id, the text, a
 * suggestion type, the scene id, the scene type and an extra type text. createParams writes all
 * six next to the action code 310004 and the version, nonce, sign and session. The sign is the MD5
 * of nonce and version with the app key, so none of the feedback fields are covered by it;
 * getResponseType pairs the call with FeedBackRes.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.SessionManager;
import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.FeedBackRes;

import org.json.JSONObject;

public class FeedBackReq extends BaseReq {

	private String userId;
	private String content;
	private String suggesType;
	private String sceneId;
	private String sceneType;
	private String typeContent;

	public FeedBackReq(ResponseListener listener, String userId,
			String content, String suggesType, String sceneId,
			String sceneType, String typeContent) {
		super(listener);
		this.userId = userId;
		this.content = content;
		this.suggesType = suggesType;
		this.sceneId = sceneId;
		this.sceneType = sceneType;
		this.typeContent = typeContent;
	}

	@Override
	public String getUrl() {
		return "https://service.example/app/system";
	}

	@Override
	public JSONObject createParams() throws Exception {
		String versinCode = AppInfo.getInstance().getVersionCode();
		String nonce = TimestampProvider.getInstance().getTimestamp();
		String signStr = "nonce=" + nonce + "&version=" + versinCode
				+ "&appkey=YOUR_APP_KEY";
		String sign = Md5Utils.md5(signStr);
		// Session is fetched only when the parameters are built, so it reflects the login state at
		// the time createParams runs, not at construction.
		String session = SessionManager.getInstance().getSession();
		JSONObject jsonObjectValue = new JSONObject();
		jsonObjectValue.put("action", "310004");
		jsonObjectValue.put("userId", userId);
		jsonObjectValue.put("content", content);
		jsonObjectValue.put("suggesType", suggesType);
		jsonObjectValue.put("sceneId", sceneId);
		jsonObjectValue.put("sceneType", sceneType);
		jsonObjectValue.put("typeContent", typeContent);
		jsonObjectValue.put("version", versinCode);
		jsonObjectValue.put("nonce", nonce);
		jsonObjectValue.put("sign", sign);
		jsonObjectValue.put("session", session);

		return jsonObjectValue;
	}

	@Override
	public Class getResponseType() {
		return FeedBackRes.class;
	}

}
