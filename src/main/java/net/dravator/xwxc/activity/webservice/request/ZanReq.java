/*
 * Sends a like. Praise type, content id, user id, user token and praise way go into a JSON body
 * with a fixed action code, version, nonce, MD5 sign and the session from SessionManager. ZanRes
 * is the reply type.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.util.SessionManager;
import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.ZanRes;

import org.json.JSONObject;

//赞
public class ZanReq extends BaseReq {
    private String praiseType;
    private String contentId;
    private String userId;
    /**
     * userToken is sent as its own field beside the session read at build time; the two are not
     * compared or merged here.
     */
    private String userToken;
    private String praiseWay;

    public ZanReq(ResponseListener listener, String praiseType, String contentId, String userId, String userToken, String praiseWay) {
        super(listener);
        this.praiseType = praiseType;
        this.contentId = contentId;
        this.userId = userId;
        this.userToken = userToken;
        this.praiseWay = praiseWay;
    }

    @Override
    public String getUrl() {
        return "https://api.scene-news.example/app/scene";

    }

    @Override
    public JSONObject createParams() throws Exception {
        String version = AppInfo.getInstance().getVersionCode();
        // A new nonce is taken per build, so the sign changes on each createParams call, even for
        // the same like.
        String nonce = TimestampProvider.getInstance().getTimestamp();
        String appkey = "APP_KEY_PLACEHOLDER";
        String sign = Md5Utils.md5("nonce=" + nonce + "&version=" + version + "&appkey=" + appkey);
        String session = SessionManager.getInstance().getSession();
        JSONObject params = new JSONObject();
        params.put("action", "210006");
        params.put("praiseType", praiseType);
        params.put("contentId", contentId);
        params.put("userId", userId);
        params.put("userToken", userToken);
        params.put("praiseWay", praiseWay);
        params.put("version", version);
        params.put("nonce", nonce);
        params.put("sign", sign);
        params.put("session", session);
        return params;

    }

    @Override
    public Class getResponseType() {
        return ZanRes.class;
    }
}
