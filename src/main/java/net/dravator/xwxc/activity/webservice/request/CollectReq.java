/*
 * Builds the parameters for adding a scene to a user's collection or removing it, posted as JSON
 * to the scene endpoint. The reply is parsed into CollectRes. The type argument is passed through
 * unchanged, and this class does not itself decide between collecting and cancelling.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.SessionManager;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.CollectRes;

import org.json.JSONObject;

/**
 * 收藏、取消收藏
 */
public class CollectReq extends BaseReq {

    private String userId;
    private String sceneId;
    private String type;

    public CollectReq(ResponseListener listener, String userId, String sceneId, String type) {
        super(listener);
        this.userId = userId;
        this.sceneId = sceneId;
        this.type = type;
    }

    @Override
    public String getUrl() {
        return "https://service.example/app/scene";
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

        String sign = Md5Utils.md5(md5Sb.toString());

        // Read from SessionManager when the parameters are built, so a request that is already
        // built does not see a session changed later.
        String session = SessionManager.getInstance().getSession();

        JSONObject object = new JSONObject();
        // Fixed action code. Between calls, only userId, sceneId, type and the per-call version,
        // nonce, sign and session change.
        object.put("action", "210010");
        object.put("userId", userId);
        object.put("sceneId", sceneId);
        object.put("type", type);
        object.put("version", version);
        object.put("nonce", nonce);
        object.put("sign", sign);
        object.put("session", session);
        return object;
    }

    @Override
    public Class getResponseType() {
        return CollectRes.class;
    }
}
