/*
 * Describes a user sign-in to a scene. The constructor stores eight caller strings. getUrl gives
 * the endpoint, and getResponseType names UserSignRes as the reply class. createParams turns the
 * fields into a JSON body with a fixed action code, the app version, a nonce, an MD5 sign and the
 * current session. Nothing here sends the request; this BaseReq subclass only supplies these three
 * pieces.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.util.SessionManager;
import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.UserSignRes;

import org.json.JSONObject;

//用户签到
public class UserSignReq extends BaseReq {

    /**
     * Each field holds the caller's string unchecked. signLat and signLng are strings too, so no
     * number formatting happens here.
     */
    private String userId;
    private String sceneId;
    private String userName;
    private String userAvatar;
    private String userType;
    private String userStatus;
    private String signLat;
    private String signLng;

    public UserSignReq(ResponseListener listener, String userId, String sceneId, String userName, String userAvatar, String userType, String userStatus, String signLat, String signLng) {
        super(listener);
        this.userId = userId;
        this.sceneId = sceneId;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.userType = userType;
        this.userStatus = userStatus;
        this.signLat = signLat;
        this.signLng = signLng;
    }

    @Override
    public String getUrl() {
        return "https://api.scene-news.example/app/user";
    }

    @Override
    public JSONObject createParams() throws Exception {
        String version = AppInfo.getInstance().getVersionCode();
        // The nonce is read again on every createParams call, so building the params twice yields
        // a new nonce and a new sign.
        String nonce = TimestampProvider.getInstance().getTimestamp();
        String appkey = "APP_KEY_PLACEHOLDER";
        // The digest input holds only nonce, version and app key, in that order, so request fields
        // don't affect the sign. For example, nonce "1500" and version "12" hash
        // "nonce=1500&version=12&appkey=" followed by the key.
        String sign = Md5Utils.md5("nonce=" + nonce + "&version=" + version + "&appkey=" + appkey);
        String session = SessionManager.getInstance().getSession();
        JSONObject params = new JSONObject();
        params.put("action", "101618");
        // org.json drops a key whose value is null, so a null field or a null session is left out
        // of the body rather than sent as null.
        params.put("userId", userId);
        params.put("sceneId", sceneId);
        params.put("userName", userName);
        params.put("userAvatar", userAvatar);
        params.put("userType", userType);
        params.put("userStatus", userStatus);
        params.put("signLat", signLat);
        params.put("signLng", signLng);
        params.put("version", version);
        params.put("nonce", nonce);
        params.put("sign", sign);
        params.put("session", session);
        return params;

    }

    @Override
    public Class getResponseType() {
        return UserSignRes.class;
    }
}
