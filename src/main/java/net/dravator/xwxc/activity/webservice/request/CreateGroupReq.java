/*
 * Assembles the create-group call for the user endpoint. The constructor captures the owner id,
 * group name, intro, scene id and one member's id, name, avatar and status, and createParams turns
 * them into a signed JSONObject with action 101620. The signature is the MD5 of nonce, version and
 * the app key only, so the group fields can change without touching the signing. No session value
 * is sent, and getResponseType pairs the call with CreateGroupRes.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.CreateGroupRes;

import org.json.JSONObject;

/**
 * 
 * 创建群组信息请求
 *
 */
public class CreateGroupReq extends BaseReq {

	private String createUserId;// 群主id

	private String groupName;// 群名称

	private String groupInstro;// 群介绍

	private String sceneId;// 场景id

	private String userId;// 群成员id

	private String userName;// 用户名

	private String userAvatar;// 用户图像

	private String userStatus;// 用户状态

	public CreateGroupReq(ResponseListener listener, String createUserId,
			String groupName, String groupInstro, String sceneId,
			String userId, String userName, String userAvatar, String userStatus) {
		super(listener);
		this.createUserId = createUserId;
		this.groupName = groupName;
		this.groupInstro = groupInstro;
		this.sceneId = sceneId;
		this.userId = userId;
		this.userName = userName;
		this.userAvatar = userAvatar;
		this.userStatus = userStatus;
	}

	@Override
	public String getUrl() {
		return "https://service.example/app/user";
	}

	@Override
	public JSONObject createParams() throws Exception {
		String versinCode = AppInfo.getInstance().getVersionCode();
		String nonce = TimestampProvider.getInstance().getTimestamp();
		// For nonce 123456 and version 12 the hashed text is nonce=123456&version=12&appkey=
		// followed by the key. The same nonce and version variables then go into the JSON, so the
		// sent values match the signed ones.
		String signStr = "nonce=" + nonce + "&version=" + versinCode
				+ "&appkey=YOUR_APP_KEY";
		String sign = Md5Utils.md5(signStr);
		JSONObject jsonObjectValue = new JSONObject();
		jsonObjectValue.put("action", "101620");
		jsonObjectValue.put("createUserId", createUserId);
		jsonObjectValue.put("groupName", groupName);
		jsonObjectValue.put("groupInstro", groupInstro);
		jsonObjectValue.put("sceneId", sceneId);
		// The single userId string is sent under the plural key userIds, exactly as the caller
		// passed it.
		jsonObjectValue.put("userIds", userId);
		jsonObjectValue.put("userName", userName);
		jsonObjectValue.put("userAvatar", userAvatar);
		jsonObjectValue.put("userStatus", userStatus);
		jsonObjectValue.put("version", versinCode);
		jsonObjectValue.put("nonce", nonce);
		jsonObjectValue.put("sign", sign);

		return jsonObjectValue;
	}

	@Override
	public Class getResponseType() {
		return CreateGroupRes.class;
	}

}
