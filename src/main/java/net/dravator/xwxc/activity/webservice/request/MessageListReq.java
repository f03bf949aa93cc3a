/*
 * Builds the signed JSON request that lists a user's messages of a given type, and picks the
 * response class from that same type. The constructor stores userId and messageType. createParams
 * adds both to the action, version, nonce, MD5 sign and session. getResponseType reads messageType
 * again, so one field shapes both the body and the class used for the reply.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.SessionManager;
import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.MessageList3Res;
import net.dravator.xwxc.activity.webservice.response.MessageList4Res;
import net.dravator.xwxc.activity.webservice.response.MessageListRes;

import org.json.JSONObject;

public class MessageListReq extends BaseReq {
    private String userId;
    private String messageType;

    public MessageListReq(ResponseListener responseListener, String userId, String messageType) {
        super(responseListener);
        this.userId = userId;
        this.messageType = messageType;
    }

    /**
     * 接口的URL
     */
    @Override
    public String getUrl() {
        return "https://api.service.example/app/user";
    }

    /**
     * 构造参数
     */
    @Override
    public JSONObject createParams() throws Exception {
        final String appVersion = AppInfo.getInstance().getVersionCode();
        final String nonce = TimestampProvider.getInstance().getTimestamp();
        // The sign is the MD5 of "nonce=<nonce>&version=<version>&appkey=" plus the fixed key, so
        // it varies with the nonce and version only, never with userId or messageType.
        String md5 = Md5Utils.md5("nonce=" + nonce + "&version=" + appVersion + "&appkey=YOUR_APP_KEY");
        String session = SessionManager.getInstance().getSession();
        JSONObject params = new JSONObject();
        params.put("action", "101608");
        params.put("userId", userId);
        params.put("messageType", messageType);
        params.put("version", appVersion);
        params.put("nonce", nonce);
        params.put("sign", md5);
        params.put("session", session);
        return params;

    }

    /**
     * 返回的类
     */
    @Override
    public Class getResponseType() {
        // Only the exact strings "3" and "4" get their own classes; "1", " 3" or any other value
        // falls through to MessageListRes.
        if (messageType.equals("3")) {
            return MessageList3Res.class;
        } else if (messageType.equals("4")) {
            return MessageList4Res.class;
        } else {
            return MessageListRes.class;
        }
    }
}
