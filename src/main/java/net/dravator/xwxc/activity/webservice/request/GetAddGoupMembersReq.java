/*
 * Builds the user-endpoint request with action 101619 that carries a scene id and a group id. The
 * constructor stores both ids. createParams signs nonce and version with the app key and returns
 * them with both ids, without any session value; getResponseType pairs the call with
 * GetAddGroupMembersRes.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.GetAddGroupMembersRes;

import org.json.JSONObject;

/**
 * 获取可以加入组的用户请求
 *
 */
public class GetAddGoupMembersReq extends BaseReq {

	private String sceneId;// 场景Id

	private String groupId;// 群组id

	public GetAddGoupMembersReq(ResponseListener listener, String sceneId,
			String groupId) {
		super(listener);
		this.sceneId = sceneId;
		this.groupId = groupId;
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
		jsonObjectValue.put("action", "101619");
		jsonObjectValue.put("sceneId", sceneId);
		// Both ids travel as the strings given, and a null one is dropped from the object by
		// JSONObject.put.
		jsonObjectValue.put("groupId", groupId);
		jsonObjectValue.put("version", versinCode);
		jsonObjectValue.put("nonce", nonce);
		jsonObjectValue.put("sign", sign);

		return jsonObjectValue;
	}

	@Override
	public Class getResponseType() {
		return GetAddGroupMembersRes.class;
	}

}
