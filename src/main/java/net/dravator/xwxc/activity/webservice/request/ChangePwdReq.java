/*
 * Builds the parameters for setting a new password, identified by phone, user and verification
 * code, with an operationType passed through from the caller. The JSON body goes to the user
 * endpoint with version, nonce, MD5 sign and the stored session. The reply is parsed into
 * ChangePwdRes.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.SessionManager;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.ChangePwdRes;

import org.json.JSONObject;

/**
 * 修改密码
 */
public class ChangePwdReq extends BaseReq {
    private String phone;
    private String newPassword;
    private String userId;
    private String code;
    private String operationType;

    public ChangePwdReq(ResponseListener listener, String phone, String newPassword, String userId, String code,
            String operationType) {
        super(listener);
        this.phone = phone;
        this.newPassword = newPassword;
        this.userId = userId;
        this.code = code;
        this.operationType = operationType;
    }

    @Override
    public String getUrl() {
        return "https://service.example/app/user";
    }

    @Override
    public JSONObject createParams() throws Exception {

        String version = AppInfo.getInstance().getVersionCode();
        String nonce = TimestampProvider.getInstance().getTimestamp();
        // The sign string has the form nonce=N&version=V&appkey=K; with nonce 123 and version 5 it
        // begins "nonce=123&version=5&appkey=".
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
        object.put("action", "101612");
        object.put("phone", phone);
        // Lowercased and then MD5-hashed, like the password in BindPhoneReq. A null newPassword
        // throws a NullPointerException, which BaseReq.createRequest catches and turns into a
        // parameter-error callback.
        object.put("newPassword", Md5Utils.md5(newPassword.toLowerCase()));
        object.put("userId", userId);
        object.put("code", code);
        // Passed through unchanged; this class gives it no meaning.
        object.put("operationType", operationType);
        object.put("version", version);
        object.put("nonce", nonce);
        object.put("sign", sign);
        object.put("session", session);
        return object;
    }

    @Override
    public Class getResponseType() {
        return ChangePwdRes.class;
    }
}
