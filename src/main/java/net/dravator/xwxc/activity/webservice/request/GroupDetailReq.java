/*
 * Builds the user-endpoint request with action 101635 for one group's details together with one
 * user id. The constructor keeps the group id and user id. createParams adds the app version, a
 * timestamp nonce, their MD5 sign with the app key and the current session, then returns the
 * JSONObject; getResponseType pairs it with GroupDetailRes.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.SessionManager;
import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.GroupDetailRes;

import org.json.JSONObject;

public class GroupDetailReq extends BaseReq {

	private String groupId;// 群ID

	private String userId;// 用户ID

	public GroupDetailReq(ResponseListener listener, String groupId, String userId) {
		super(listener);
		this.groupId = groupId;
		this.userId = userId;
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
		// Unlike the member-list request, this one carries the session, read from SessionManager
		// each time createParams runs.
		String session = SessionManager.getInstance().getSession();
		JSONObject jsonObjectValue = new JSONObject();
		jsonObjectValue.put("action", "101635");
		jsonObjectValue.put("groupId", groupId);
		jsonObjectValue.put("userId", userId);
		jsonObjectValue.put("version", versinCode);
		jsonObjectValue.put("nonce", nonce);
		jsonObjectValue.put("sign", sign);
		jsonObjectValue.put("session", session);

		return jsonObjectValue;
	}

	@Override
	public Class getResponseType() {
		return GroupDetailRes.class;
	}

}
