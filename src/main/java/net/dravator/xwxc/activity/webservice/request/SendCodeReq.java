/*
 * Requests a verification code for a phone number through action 310001 on the system endpoint.
 * The JSON body holds phone and type next to the version, a timestamp nonce and a sign; no session
 * is sent. Of the two constructors, only the three-argument one fills the fields.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.SendCodeRes;

import org.json.JSONObject;

/**
 * 发送验证码http请求
 */
public class SendCodeReq extends BaseReq {
	
	private String phone;
	private String type;
	
	/**
	 * With this constructor phone and type stay null; org.json's put removes a key when given
	 * null, so the body then lacks both keys.
	 */
	public SendCodeReq(ResponseListener listener) {
		super(listener);
	}
	
	/**
	 * 
	 * @param phone 电话
	 * @param type 短信的种类
	 */
	public SendCodeReq(ResponseListener listener, String phone, String type) {
		super(listener);
		this.phone = phone;
		this.type = type;
	}


	@Override
	public String getUrl() {
		return "https://app.newsapp.example/app/system";
	}

	@Override
	public JSONObject createParams() throws Exception {
		String version = AppInfo.getInstance().getVersionCode();
		String nonce = TimestampProvider.getInstance().getTimestamp();
		// The nonce from TimestampProvider is hashed with the version and the fixed app key, in
		// that order.
		String sign = Md5Utils.md5("nonce=" + nonce
				+ "&version=" + version + "&appkey=YOUR_APP_KEY");
		JSONObject requestParam = new JSONObject();
		requestParam.put("action", "310001");
		requestParam.put("phone", phone);
		requestParam.put("type", type);
		requestParam.put("version", version);
		requestParam.put("nonce", nonce);
		requestParam.put("sign", sign);
		return requestParam;
	}

	@Override
	public Class getResponseType() {
		return SendCodeRes.class;
	}

}
