/*
 * Builds the request for one page of a scene's viewing and chat data. sceneId and pageNum become
 * JSON fields beside a fixed action code, version, nonce and MD5 sign, and WatchAndChatRes is the
 * reply type. Unlike the other three requests here, it adds no session.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.WatchAndChatRes;

import org.json.JSONObject;

//活动现场查看和聊天室
public class WatchAndChatReq extends BaseReq {

    private String sceneId;
    /**
     * pageNum stays a string and is sent as given; no paging arithmetic happens here.
     */
    private String pageNum;

    public WatchAndChatReq(ResponseListener listener, String sceneId, String pageNum) {
        super(listener);
        this.sceneId = sceneId;
        this.pageNum = pageNum;
    }

    @Override
    public String getUrl() {
        return "https://api.scene-news.example/app/scene";
    }

    @Override
    public JSONObject createParams() throws Exception {
        String version = AppInfo.getInstance().getVersionCode();
        String nonce = TimestampProvider.getInstance().getTimestamp();
        String appkey = "APP_KEY_PLACEHOLDER";
        // Same digest as the other requests: only nonce, version and app key are hashed, never
        // sceneId or pageNum.
        String sign = Md5Utils.md5("nonce=" + nonce + "&version=" + version + "&appkey=" + appkey);
        JSONObject params = new JSONObject();
        params.put("action", "210011");
        params.put("sceneId", sceneId);
        params.put("pageNum", pageNum);
        params.put("version", version);
        params.put("nonce", nonce);
        params.put("sign", sign);
        return params;

    }

    @Override
    public Class getResponseType() {
        return WatchAndChatRes.class;
    }
}
