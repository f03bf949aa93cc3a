/*
 * Sends the app's HTTP requests and attaches client identity, user and location fields to them.
 * requestWeb adds shared and per-call form fields to the caller's list, redirects the url through
 * rewrite, and posts it with doPost. addParams instead appends the fields to a url as a query
 * string. Both read device, user and location values from UIApplication. getContent reads a url's
 * body as text over a plain connection.
 */
package net.dravator.xwxc.web;

import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.commen.PackageInfoManager;
import net.dravator.xwxc.commen.PhoneIMEI;
import net.dravator.xwxc.file.SharedPreferencesDao;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpRequestHelper {

	private static HttpRequestHelper httpRequestHelper  = new HttpRequestHelper();
	public static HttpRequestHelper getInstance(){
		return httpRequestHelper;
	}
	
	
	
	/** 系统属性 xwxc.service：设置后，服务主机上的地址（接口和网页）都指向它，路径和参数不变 */
	public static String rewrite(String url) {
		// The property is read on every call, so a value set later applies to the next request;
		// when it is unset, or the url is null, the url comes back unchanged.
		String base = System.getProperty("xwxc.service");
		if (base == null || url == null) {
			return url;
		}
		// Hosts are tried in order and the first prefix match wins; a url on any other host is
		// returned as is.
		for (String host : new String[] {"http://api.newsapp.example/", "http://api.news.example/",
				"http://api.newsportal.example/", "http://www.app-portal.example/"}) {
			if (url.startsWith(host)) {
				// host.length() - 1 keeps the host's trailing slash as the start of the path, so
				// base B and a url of a listed host plus "a.ashx" give "B/a.ashx"; a base ending
				// in "/" would therefore give a double slash.
				return base + url.substring(host.length() - 1);
			}
		}
		return url;
	}

	public String requestWeb(String url,ArrayList<BasicNameValuePair> paValuePairs){
		url = rewrite(url);
		// The caller's list is changed in place: the shared WebRequestParams.params entries and
		// eight per-call pairs are appended before posting.
		paValuePairs.addAll(WebRequestParams.params);
		paValuePairs.add(new BasicNameValuePair(WebParams.clientToken,SharedPreferencesDao.getClientId(UIApplication.application)));
		paValuePairs.add(new BasicNameValuePair(WebParams.userId,UIApplication.getInstance().getUserId_2()));
		paValuePairs.add(new BasicNameValuePair(WebParams.clientNet,UIApplication.application.getNetWorkTypeCode()+""));
		paValuePairs.add(new BasicNameValuePair(WebParams.clientLatitude,UIApplication.application.getLat()+""));
		paValuePairs.add(new BasicNameValuePair(WebParams.clientLongitude,UIApplication.application.getLon()+""));
		paValuePairs.add(new BasicNameValuePair(WebParams.clientAddress,UIApplication.application.getAddress()));
		paValuePairs.add(new BasicNameValuePair(WebParams.clientDate,UIApplication.application.getTimeStamp()));
		paValuePairs.add(new BasicNameValuePair(WebParams.firstLauncher,UIApplication.application.getFirstLauncher()));
		// content is null when the post fails or the status is not 200.
		String content = doPost(url, paValuePairs);
		// removeAll drops every pair equal by name and value to a shared one, so the shared
		// entries leave the caller's list while the eight per-call pairs stay in it.
		paValuePairs.removeAll(WebRequestParams.params);
		return content;
	}
	
	/**
	 * 在原uri基础之上增加参数
	 * 
	 * @param url
	 * @return
	 */
	public String addParams(String url) {
		StringBuilder sb = new StringBuilder(String.valueOf(url));
		// A "?" is appended unconditionally, so the url passed in must not already carry a query
		// string; a null url becomes the text "null".
		sb.append("?").append(WebParams.clientType).append("=").append(WebParams.clientType_val);
		// Values that come from the device, user or location go through encode, while fixed
		// constants and numbers are appended raw.
		sb.append("&").append(WebParams.clientId).append("=").append(encode(PhoneIMEI.getPhoneIMEI(UIApplication.getInstance())));
		sb.append("&").append(WebParams.clientApp).append("=").append(WebParams.clientApp_val);
		sb.append("&").append(WebParams.clientVer).append("=").append(encode(PackageInfoManager.getPackageInfo().versionName));
		sb.append("&").append(WebParams.clientOs).append("=").append(encode(Build.VERSION.RELEASE));
		// Spaces are stripped from the model name before encoding, so none of them turn into "+".
		sb.append("&").append(WebParams.clientModel).append("=").append(encode(Build.MODEL.replace(" ", "")));
		sb.append("&").append(WebParams.clientMarket).append("=").append(WebParams.clentMarket_val);
		sb.append("&").append(WebParams.clientLable).append("=").append(UIApplication.application.getPackageName());
		sb.append("&").append(WebParams.clientDev).append("=").append(WebParams.clientDev_val);
		sb.append("&").append(WebParams.clientLanguage).append("=").append(WebParams.clientLanguage_val);
		sb.append("&").append(WebParams.clientToken).append("=").append(encode(SharedPreferencesDao.getClientId(UIApplication.application)));
		sb.append("&").append(WebParams.userId).append("=").append(encode(UIApplication.getInstance().getUserId_2()));
		sb.append("&").append(WebParams.clientNet).append("=").append(UIApplication.application.getNetWorkTypeCode());
		sb.append("&").append(WebParams.clientLatitude).append("=").append(UIApplication.application.getLat());
		sb.append("&").append(WebParams.clientLongitude).append("=").append(UIApplication.application.getLon());
		sb.append("&").append(WebParams.clientAddress).append("=").append(encode(UIApplication.application.getAddress()));
		url = sb.toString();
		System.out.println("-------------------------------url------------------------------" + url);
		return url;
	}

	private static String encode(Object value) {
		try {
			// String.valueOf turns null into the text "null"; URLEncoder writes a space as "+" and
			// other reserved characters as %XX bytes of their UTF-8 form.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this raw fallback is not expected to run.
			return String.valueOf(value);
		}
	}

	public String getContent(String strFilePath) {
		String content = "";
		InputStream instream = null;
		try {
			URL url = new URL(strFilePath);
			HttpURLConnection urlConn = (HttpURLConnection) url
					.openConnection();
			// The request is a POST with no body, so any parameters must already be in
			// strFilePath.
			urlConn.setRequestMethod("POST");

			instream = urlConn.getInputStream();
			if (instream != null) {
				InputStreamReader inputreader = new InputStreamReader(
						instream, "UTF-8");
				BufferedReader buffreader = new BufferedReader(inputreader);
				String line = "";
				while ((line = buffreader.readLine()) != null) {

					// readLine strips line ends, so "\n" is added back after each line, the last
					// one included.
					content += line + "\n";

				}
			}
		} catch (Exception e) {
			// Any failure is printed, and the text read so far is returned, possibly "".
			e.printStackTrace();
		} finally {
			if (null != instream) {
				try {
					instream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return content;
	}
	
	private String doPost(String url, ArrayList<BasicNameValuePair> paValuePairs) {
		String result = null;
		try {
			HttpPost httpPost = new HttpPost(url);

			// The pairs are form-encoded in UTF-8 into the request body.
			HttpEntity entity = new UrlEncodedFormEntity(paValuePairs, HTTP.UTF_8);
			httpPost.setEntity(entity);

			// A new client is made for each call, and the finally below shuts down its connection
			// manager, so no connection outlives the request.
			HttpClient httpClient = new DefaultHttpClient();
			// 设置连接超时和读取超时时间
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 30000);
			HttpResponse httpResp;
			try {
				httpResp = httpClient.execute(httpPost);
				// Only status 200 yields a body; any other status leaves result null.
				if (httpResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					result = EntityUtils.toString(httpResp.getEntity(),
							HTTP.UTF_8);
				}
			} catch (ConnectTimeoutException e) {
				// A connect timeout is caught here and other failures by the outer catch; in every
				// case result stays null.
				e.printStackTrace();
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
}
