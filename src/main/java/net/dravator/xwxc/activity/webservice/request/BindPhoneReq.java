/*
 * Builds the parameters for binding a new phone number to a user, with a password and a
 * verification code, as a JSON body for the user endpoint. Version, nonce, MD5 sign and the stored
 * session are added the same way as in the other requests. The reply is parsed into BindPhoneRes.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.SessionManager;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.BindPhoneRes;

import org.json.JSONObject;

/**
 * 更换绑定手机
 */
public class BindPhoneReq extends BaseReq {
    private String userId;
    private String phone;
    private String password;
    private String code;

    public BindPhoneReq(ResponseListener listener, String userId, String phone, String password, String code) {
        super(listener);
        this.userId = userId;
        this.phone = phone;
        this.password = password;
        this.code = code;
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

        String sign = Md5Utils.md5(md5Sb.toString());

        String session = SessionManager.getInstance().getSession();

        JSONObject object = new JSONObject();
        object.put("action", "101641");
        object.put("userId", userId);
        object.put("phone", phone);
        // The password is lowercased and then MD5-hashed, so only the hash is sent and letter case
        // does not change it. A null password throws here, and BaseReq reports that as a parameter
        // error.
        object.put("password", Md5Utils.md5(password.toLowerCase()));
        // The verification code is sent as typed, unhashed.
        object.put("code", code);
        object.put("version", version);
        object.put("nonce", nonce);
        object.put("sign", sign);
        object.put("session", session);
        return object;
    }

    @Override
    public Class getResponseType() {
        return BindPhoneRes.class;
    }
}
