/*
 * Carries a comment or a reply to one. Ten caller strings, including location and address, are
 * copied into a JSON body with a fixed action code, version, nonce, MD5 sign and the current
 * session. The reply is read as WriteOrReplyComentRes. Three requests here share this URL and
 * differ in their action value.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.util.SessionManager;
import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.WriteOrReplyComentRes;

import org.json.JSONObject;

//写评论及回复
public class WriteOrReplyCommentReq extends BaseReq {
    /**
     * Which of commentType, commentId, commentSecId and toUserId a reply needs is not checked
     * here. Every value goes out as given, and nulls drop out of the JSON.
     */
    private String commentType;
    private String commentId;
    private String commentContent;
    private String userId;
    private String userNickName;
    private String commentSecId;
    private String toUserId;
    private String userLat;
    private String userLng;
    private String address;

    public WriteOrReplyCommentReq(ResponseListener listener, String commentType, String commentId, String commentContent, String userId, String userNickName, String commentSecId, String toUserId, String userLat, String userLng, String address) {
        super(listener);
        this.commentType = commentType;
        this.commentId = commentId;
        this.commentContent = commentContent;
        this.userId = userId;
        this.userNickName = userNickName;
        this.commentSecId = commentSecId;
        this.toUserId = toUserId;
        this.userLat = userLat;
        this.userLng = userLng;
        this.address = address;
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
        // Only nonce, version and app key are hashed. With nonce "1500" and version "12", the text
        // is "nonce=1500&version=12&appkey=" plus the key.
        String sign = Md5Utils.md5("nonce=" + nonce + "&version=" + version + "&appkey=" + appkey);
        // The session is read at build time, not at construction, so a login that happens between
        // the two is picked up.
        String session = SessionManager.getInstance().getSession();
        JSONObject params = new JSONObject();
        params.put("action", "210005");
        params.put("commentType", commentType);
        params.put("commentId", commentId);
        params.put("commentContent", commentContent);
        params.put("userId", userId);
        params.put("userNickName", userNickName);
        params.put("commentSecId", commentSecId);
        params.put("toUserId", toUserId);
        params.put("userLat", userLat);
        params.put("userLng", userLng);
        params.put("address", address);
        params.put("version", version);
        params.put("nonce", nonce);
        params.put("sign", sign);
        params.put("session", session);
        return params;

    }

    @Override
    public Class getResponseType() {
        return WriteOrReplyComentRes.class;
    }
}
