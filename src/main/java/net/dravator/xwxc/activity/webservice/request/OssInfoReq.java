/*
 * Builds the signed JSON request for OssInfoRes data about one bucketType. It goes to the system
 * URL rather than the user URL that most requests here use. No session is attached; the body is
 * the action, bucketType and the shared version, nonce and sign.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.OssInfoRes;

import org.json.JSONObject;

public class OssInfoReq extends BaseReq {
	private String bucketType;

	public OssInfoReq(final ResponseListener responseListener, String bucketType) {
		super(responseListener);
		this.bucketType = bucketType;
	}

	/**
	 * 接口的URL
	 */
	@Override
	public String getUrl() {

		return "https://api.service.example/app/system";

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

		JSONObject params = new JSONObject();
		params.put("action", "310006");
		// bucketType is passed through unchanged; if it is null, org.json's put removes the key,
		// so the body goes out without bucketType.
		params.put("bucketType", bucketType);
		params.put("version", appVersion);
		params.put("nonce", nonce);
		params.put("sign", md5);
		return params;

	}

	/**
	 * 返回的类
	 */
	@Override
	public Class getResponseType() {
		return OssInfoRes.class;
	}
}
