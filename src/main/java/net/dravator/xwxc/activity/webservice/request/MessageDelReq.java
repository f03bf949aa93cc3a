/*
 * Builds the message-delete request for the user endpoint with action 101631. The constructor
 * stores the user id, the message id and its type. createParams adds the app version, a timestamp
 * nonce, the MD5 sign of nonce and version with the app key, and the current session, then returns
 * the JSONObject. getResponseType pairs the call with MessageDelRes.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.SessionManager;
import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.MessageDelRes;

import org.json.JSONObject;

public class MessageDelReq extends BaseReq {

	private String userId;

	private String messageId;// 消息的id

	private String messageType;// 消息的类型

	public MessageDelReq(ResponseListener listener, String userId,
			String messageId, String messageType) {
		super(listener);
		this.userId = userId;
		this.messageId = messageId;
		this.messageType = messageType;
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
		String session = SessionManager.getInstance().getSession();

		JSONObject jsonObjectValue = new JSONObject();
		// All three ids go out as the caller's strings. Since the sign covers only nonce and
		// version, changing these keys needs no change to the signing.
		jsonObjectValue.put("action", "101631");
		jsonObjectValue.put("userId", userId);
		jsonObjectValue.put("messageId", messageId);
		jsonObjectValue.put("messageType", messageType);
		jsonObjectValue.put("version", versinCode);
		jsonObjectValue.put("nonce", nonce);
		jsonObjectValue.put("sign", sign);
		jsonObjectValue.put("session", session);

		return jsonObjectValue;
	}

	@Override
	public Class getResponseType() {
		return MessageDelRes.class;
	}

}
