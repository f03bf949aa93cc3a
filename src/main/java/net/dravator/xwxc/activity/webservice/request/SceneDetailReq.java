/*
 * Builds the signed, session-bearing JSON request for one scene's SceneDetailRes data, sent to the
 * scene URL with the sceneId and the requesting userId. The constructor stores the two ids.
 * createParams adds them after the action and before the shared version, nonce, sign and session.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.SessionManager;
import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.SceneDetailRes;

import org.json.JSONObject;

public class SceneDetailReq extends BaseReq {
    private String sceneId;
    private String userId;

    /**
     * The argument order is sceneId then userId, matching SceneGroupListReq; both are Strings, so
     * swapping them compiles without complaint.
     */
    public SceneDetailReq(ResponseListener responseListener, String sceneId, String userId) {
        super(responseListener);
        this.sceneId = sceneId;
        this.userId = userId;


    }

    /**
     * 接口的URL
     */
    @Override
    public String getUrl() {
        return "https://api.service.example/app/scene";
    }

    /**
     * 构造参数
     */
    @Override
    public JSONObject createParams() throws Exception {
        final String appVersion = AppInfo.getInstance().getVersionCode();
        final String nonce = TimestampProvider.getInstance().getTimestamp();
        String md5 = Md5Utils.md5("nonce=" + nonce + "&version=" + appVersion
                + "&appkey=YOUR_APP_KEY");
        // Like PublishReportRequest, this scene-URL request carries a session;
        // ReportDetailCommentReq on the same URL does not.
        String session = SessionManager.getInstance().getSession();
        JSONObject params = new JSONObject();
        params.put("action", "210013");
        params.put("sceneId", sceneId);
        params.put("userId", userId);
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
        return SceneDetailRes.class;
    }
}
