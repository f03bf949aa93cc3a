/*
 * Sends a request to add one user to a scene group. The group and user details go as a JSON body
 * to the user endpoint, together with version, nonce and sign fields. BaseReq calls createParams
 * and getResponseType when it builds the Volley request, and the reply is parsed into
 * AddGroupMemberRes. Unlike several other requests, no session field is sent.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.AddGroupMemberRes;

import org.json.JSONObject;

/**
 * 添加场景组成员
 */
public class AddGroupMemberReq extends BaseReq {

    private String sceneId;
    private String groupId;
    private String groupName;
    private String userId;
    private String userName;
    private String userAvatar;
    private String userStatus;

    public AddGroupMemberReq(ResponseListener listener, String sceneId, String groupId, String groupName,
            String userId, String userName, String userAvatar, String userStatus) {
        super(listener);
        this.sceneId = sceneId;
        this.groupId = groupId;
        this.groupName = groupName;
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
        String version = AppInfo.getInstance().getVersionCode();
        String nonce = TimestampProvider.getInstance().getTimestamp();
        // The sign is the MD5 of nonce, version and app key joined as name=value pairs with &. For
        // example, nonce 123 and version 5 give "nonce=123&version=5&appkey=" followed by the key;
        // no other field enters the sign.
        StringBuilder md5Sb = new StringBuilder();
        md5Sb.append("nonce=");
        md5Sb.append(nonce);
        md5Sb.append("&");
        md5Sb.append("version=");
        md5Sb.append(version);
        md5Sb.append("&");
        md5Sb.append("appkey=");
        md5Sb.append("YOUR_APP_KEY");

        String sign = Md5Utils.md5(md5Sb.toString());

        JSONObject object = new JSONObject();
        // Action code that separates this operation from others posted to the same URL.
        object.put("action", "101621");
        object.put("sceneId", sceneId);
        object.put("groupId", groupId);
        object.put("groupName", groupName);
        // The single userId is sent under the key userIds.
        object.put("userIds", userId);
        object.put("userName", userName);
        object.put("userAvatar", userAvatar);
        object.put("userStatus", userStatus);
        object.put("version", version);
        object.put("nonce", nonce);
        object.put("sign", sign);
        return object;
    }

    @Override
    public Class getResponseType() {
        return AddGroupMemberRes.class;
    }
}
