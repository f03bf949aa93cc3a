/*
 * Builds the parameters for changing a user's avatar and background image. They are posted as JSON
 * to the user endpoint with version, nonce, sign and the stored session, and the reply is parsed
 * into AvatarRes. The avatar and backImage values are sent exactly as given.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.SessionManager;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.AvatarRes;

import org.json.JSONObject;

/**
 * 修改用户头像
 */
public class AvatarReq extends BaseReq {
    private String userId;
    private String avatar;
    private String backImage;

    public AvatarReq(ResponseListener listener, String userId, String avatar, String backImage) {
        super(listener);
        this.userId = userId;
        this.avatar = avatar;
        this.backImage = backImage;
    }

    @Override
    public String getUrl() {
        return "https://service.example/app/user";
    }

    @Override
    public JSONObject createParams() throws Exception {
        String version = AppInfo.getInstance().getVersionCode();
        // Version and nonce are each read once and reused, so the signed values match the ones
        // sent in the body.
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

        // MD5 of the string built above. It covers only nonce, version and app key, not userId or
        // the image values.
        String sign = Md5Utils.md5(md5Sb.toString());

        String session = SessionManager.getInstance().getSession();

        JSONObject object = new JSONObject();
        // Separates this call from other actions sent to the same user URL.
        object.put("action", "101615");
        object.put("userId", userId);
        object.put("avatar", avatar);
        object.put("backImage", backImage);
        object.put("version", version);
        object.put("nonce", nonce);
        object.put("sign", sign);
        object.put("session", session);
        return object;
    }

    @Override
    public Class getResponseType() {
        return AvatarRes.class;
    }
}
