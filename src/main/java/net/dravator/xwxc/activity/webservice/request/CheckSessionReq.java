/*
 * Builds the parameters for validating a given session for a user. The JSON body goes to the user
 * endpoint, and the reply is parsed into CheckSessionRes. The session here is the constructor
 * argument, not the one stored in SessionManager, so a caller can check any session value.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.CheckSessionRes;

import org.json.JSONObject;

/**
 * 验证会话
 */
public class CheckSessionReq extends BaseReq {
    private String userId;
    private String session;

    public CheckSessionReq(ResponseListener listener, String userId, String session) {
        super(listener);
        this.userId = userId;
        this.session = session;
    }

    @Override
    public String getUrl() {
        return "https://service.example/app/user";
    }

    @Override
    public JSONObject createParams() throws Exception {
        String version = AppInfo.getInstance().getVersionCode();
        String nonce = TimestampProvider.getInstance().getTimestamp();
        StringBuilder md5Sb = new StringBuilder();
        md5Sb.append("nonce=");
        md5Sb.append(nonce);
        md5Sb.append("&");
        md5Sb.append("version=");
        md5Sb.append(version);
        md5Sb.append("&");
        md5Sb.append("appkey=");
        md5Sb.append("YOUR_APP_KEY");

        // Signs only nonce, version and app key, so neither the checked session nor userId is part
        // of the sign.
        String sign = Md5Utils.md5(md5Sb.toString());

        JSONObject object = new JSONObject();
        object.put("action", "101642");
        object.put("userId", userId);
        // Sent under the same session key that other requests fill from SessionManager.
        object.put("session", session);
        object.put("version", version);
        object.put("nonce", nonce);
        object.put("sign", sign);
        return object;
    }

    @Override
    public Class getResponseType() {
        return CheckSessionRes.class;
    }
}
