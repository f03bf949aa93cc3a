/*
 * Builds the user-endpoint request with action 101629 that carries an apply id and a handle type.
 * The constructor stores both, and createParams writes them into the JSONObject. Next to them go
 * the version, a timestamp nonce and the MD5 sign of nonce and version with the app key, with no
 * session field; getResponseType pairs the call with HandApplyRes.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.HandApplyRes;

import org.json.JSONObject;

/**
 * 处理申请请求
 *
 */
public class HandApplyReq extends BaseReq {

	private String applyId;// 申请id

	private String handleType;// 处理类型

	public HandApplyReq(ResponseListener listener, String applyId,
			String handleType) {
		super(listener);
		this.applyId = applyId;
		this.handleType = handleType;
	}

	@Override
	public String getUrl() {
		return "https://service.example/app/user";
	}

	@Override
	public JSONObject createParams() throws Exception {
		String versinCode = AppInfo.getInstance().getVersionCode();
		String nonce = TimestampProvider.getInstance().getTimestamp();
		String signStr = "nonce=" + nonce + "&version=" + versinCode
				+ "&appkey=YOUR_APP_KEY";
		String sign = Md5Utils.md5(signStr);

		JSONObject jsonObjectValue = new JSONObject();
		jsonObjectValue.put("action", "101629");
		jsonObjectValue.put("applyId", applyId);
		// handleType goes out unchanged as the given string, and no value is checked here.
		jsonObjectValue.put("handleType", handleType);
		jsonObjectValue.put("version", versinCode);
		jsonObjectValue.put("nonce", nonce);
		jsonObjectValue.put("sign", sign);

		return jsonObjectValue;
	}

	@Override
	public Class getResponseType() {
		return HandApplyRes.class;
	}

}
