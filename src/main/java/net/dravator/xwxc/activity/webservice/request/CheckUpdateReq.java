/*
 * Builds the parameters for an update check that also reports device and launch details: user,
 * remote IP, device id, model, OS, screen size, app market and a first-launch flag. The JSON body
 * goes to the system endpoint with version, nonce, MD5 sign and the stored session. The reply is
 * parsed into CheckUpdateRes.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.SessionManager;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.CheckUpdateRes;

import org.json.JSONObject;

/**
 * 检查更新
 */
public class CheckUpdateReq extends BaseReq {

    private String userId;
    private String remoteIp;
    private String deviceId;
    private String deviceModel;
    private String deviceOs;
    private String screenWidth;
    private String screenHeight;
    private String appMarket;
    private String launchFirst;

    /**
     * Every value is a String and is sent as given, screen width and height included, so callers
     * convert numbers before passing them.
     */
    public CheckUpdateReq(ResponseListener listener, String userId, String remoteIp, String deviceId,
            String deviceModel, String deviceOs, String screenWidth, String screenHeight, String appMarket,
            String launchFirst) {
        super(listener);
        this.userId = userId;
        this.remoteIp = remoteIp;
        this.deviceId = deviceId;
        this.deviceModel = deviceModel;
        this.deviceOs = deviceOs;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.appMarket = appMarket;
        this.launchFirst = launchFirst;
    }

    @Override
    public String getUrl() {
        return "https://service.example/app/system";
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

        // The sign covers none of the device fields.
        String sign = Md5Utils.md5(md5Sb.toString());

        String session = SessionManager.getInstance().getSession();

        JSONObject object = new JSONObject();
        object.put("action", "310003");
        // Fixed client type literal, sent on every update check whatever the caller passes.
        object.put("clientType", "1");
        // The app version code appears twice, as versionCode here and as version below. Both come
        // from the single read of AppInfo, so they always match.
        object.put("versionCode", version);
        object.put("userId", userId);
        object.put("remoteIp", remoteIp);
        object.put("deviceId", deviceId);
        object.put("deviceModel", deviceModel);
        object.put("deviceOs", deviceOs);
        object.put("screenWidth", screenWidth);
        object.put("screenHeight", screenHeight);
        object.put("appMarket", appMarket);
        // The field named launchFirst is sent under the key firstLaunch.
        object.put("firstLaunch", launchFirst);
        object.put("version", version);
        object.put("nonce", nonce);
        object.put("sign", sign);
        object.put("session", session);
        return object;
    }

    @Override
    public Class getResponseType() {
        return CheckUpdateRes.class;
    }
}
