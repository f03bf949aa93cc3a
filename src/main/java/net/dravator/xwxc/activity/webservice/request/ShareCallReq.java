/*
 * Records a share of the report whose id it holds, using action 210016 on the scene endpoint. The
 * body is reportId plus the version, a timestamp nonce and an MD5 sign; no session is attached.
 * The reply is typed as ShareCallRes.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.ShareCallRes;

import org.json.JSONObject;

/**
 * 集合、现场直播分享统计
 */
public class ShareCallReq extends BaseReq {

	private String reportId;

	public ShareCallReq(ResponseListener listener, String reportId ) {
		super(listener);
		this.reportId = reportId;
	}

	@Override
	public String getUrl() {
		return "https://app.newsapp.example/app/scene";
	}

	@Override
	public JSONObject createParams() throws Exception {
		String version = AppInfo.getInstance().getVersionCode();
		String nonce = TimestampProvider.getInstance().getTimestamp();
		// With nonce "1700" and version "12" the hashed text is "nonce=1700&version=12&appkey="
		// plus the fixed key.
		String sign = Md5Utils.md5("nonce=" + nonce
				+ "&version=" + version + "&appkey=YOUR_APP_KEY");
		JSONObject requestParam = new JSONObject();
		requestParam.put("action", "210016");
		requestParam.put("reportId", reportId);
		requestParam.put("version", version);
		requestParam.put("nonce", nonce);
		requestParam.put("sign", sign);
		return requestParam;
	}

	@Override
	public Class getResponseType() {
		return ShareCallRes.class;
	}

}
