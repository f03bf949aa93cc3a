/*
 * Requests group information for one group id from the user endpoint with action 101638.
 * createParams takes the version and a fresh nonce and hashes nonce, version and app key with MD5
 * for the sign. It returns those three with the action and group id, with no session included, and
 * getResponseType pairs the call with GroupChatGroupInfoRes.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.GroupChatGroupInfoRes;

import org.json.JSONObject;

public class GroupChatGroupInfoReq extends BaseReq {

    private String groupId;

    public GroupChatGroupInfoReq(ResponseListener listener, String groupId) {
        super(listener);
        this.groupId = groupId;
    }

    @Override
    public String getUrl() {
        return "https://service.example/app/user";
    }

    @Override
    public JSONObject createParams() throws Exception {
        String version = AppInfo.getInstance().getVersionCode();
        String nonce = TimestampProvider.getInstance().getTimestamp();
        String signStr = "nonce=" + nonce + "&version=" + version + "&appkey=YOUR_APP_KEY";
        String sign = Md5Utils.md5(signStr);

        JSONObject jsonObjectValue = new JSONObject();
        jsonObjectValue.put("action", "101638");
        // groupId is the only business field, and it is sent exactly as passed to the constructor.
        jsonObjectValue.put("groupId", groupId);
        jsonObjectValue.put("version", version);
        jsonObjectValue.put("nonce", nonce);
        jsonObjectValue.put("sign", sign);

        return jsonObjectValue;
    }

    @Override
    public Class getResponseType() {
        return GroupChatGroupInfoRes.class;
    }
}
