/*
 * Lists a user's submitted reports, filtered by reportType, with action 101604 on the user
 * endpoint. The body holds the user id under "reportUserId", plus browser, pageNum and reportType,
 * then the version, a timestamp nonce and a sign. No session is sent. UserReportListRes is the
 * reply type.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.UserReportListRes;

import org.json.JSONObject;

/**
 * 根据用户报料稿件状态获取稿件列表
 */
public class UserReportListReq extends BaseReq {

	private String userId;
	/**
	 * browser, pageNum and reportType are forwarded unchanged; nothing here gives them a meaning
	 * or checks their range.
	 */
	private String browser;
	private String pageNum;
	private String reportType;

	/**
	 * 
	 * @param pageNum
	 *            分页数
	 */
	public UserReportListReq(ResponseListener listener, String userId,
			String browser, String pageNum, String reportType) {
		super(listener);
		this.userId = userId;
		this.browser = browser;
		this.pageNum = pageNum;
		this.reportType = reportType;
	}

	@Override
	public String getUrl() {
		return "https://app.newsapp.example/app/user";
	}

	@Override
	public JSONObject createParams() throws Exception {
		String version = AppInfo.getInstance().getVersionCode();
		String nonce = TimestampProvider.getInstance().getTimestamp();
		// With nonce "1700" and version "12" the hashed text is "nonce=1700&version=12&appkey="
		// plus the fixed key; the list filters are not hashed.
		String sign = Md5Utils.md5("nonce=" + nonce
				+ "&version=" + version + "&appkey=YOUR_APP_KEY");
		JSONObject requestParam = new JSONObject();
		requestParam.put("action", "101604");
		// The user id is sent as "reportUserId" rather than "userId", and that key name is what
		// the body depends on.
		requestParam.put("reportUserId", userId);
		requestParam.put("browser", browser);
		requestParam.put("pageNum", pageNum);
		requestParam.put("reportType", reportType);
		requestParam.put("version", version);
		requestParam.put("nonce", nonce);
		requestParam.put("sign", sign);
		return requestParam;
	}

	@Override
	public Class getResponseType() {
		return UserReportListRes.class;
	}

}
