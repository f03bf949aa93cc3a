/*
 * Sends multipart POST uploads and one file download on background threads with Apache HttpClient,
 * and posts each result to a ResponseListener on the main looper. Each upload builds a sign as the
 * MD5 of the nonce, version and appkey text, sends a fixed action code to a fixed endpoint with
 * version, nonce, sign and session fields, and maps HTTP 200 plus the JSON "code" to onSuccess or
 * onError. Each call creates its own client and shuts it down in finally, so calls share no
 * connection state.
 */
package net.dravator.xwxc.activity.webservice.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

import net.dravator.xwxc.activity.main.my.model.AppStoragePaths;
import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.LogUtil;
import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.SessionManager;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class WebRequests {
	/**
	 * 发布报道场景
	 * @param publishType 发布类型
	 * @param sceneId 场景ID，仅当publishType=2时上传
	 * @param userId 用户ID
	 * @param title 场景标题
	 * @param intro 场景简介
	 * @param latitude 坐标纬度
	 * @param longitude 坐标经度
	 * @param address 地址
	 * @param fileType 类型（1：最多三张图片，2：一个视频）
	 * @param image1 图片1路径
	 * @param image2 图片2路径
	 * @param image3 图片3路径
	 * @param video 视频路径
	 * @param videoImg 视频图片路径
	 * @param listener 接口回调，成功时返回code，失败时返回错误信息
	 */
	public static void publishScene(final String publishType,final String sceneId,final String userId,
			final String title,final String intro,final String latitude,final String longitude,
			final String address,final String fileType,final String image1,final String image2,
			final String image3,final String video,final String videoImg,final ResponseListener listener){
		// Android does not allow network calls on the main thread, so the whole request runs on a
		// new thread.
		new Thread(){

			@Override
			public void run() {
				super.run();
				String url = "https://app.example/app/scene";
				String version = AppInfo.getInstance().getVersionCode();
				// The nonce is the provider's timestamp, sent both in the form and inside the
				// signed text.
				String nonce = TimestampProvider.getInstance().getTimestamp();
				String appkey = "appkey=YOUR_APP_KEY";
				// For nonce 123 and version 5 the hashed text is nonce=123&version=5& followed by
				// the appkey constant; the form fields themselves are not part of the sign.
				String md5Str = "nonce=" + nonce + "&version=" + version + "&" + appkey;
				String sign = Md5Utils.md5(md5Str);
				String session = SessionManager.getInstance().getSession();
				// The handler is bound to the main looper, so every listener call below runs on
				// the UI thread.
				final Handler handler = new Handler(Looper.getMainLooper());
				HttpClient client = new DefaultHttpClient();
				try {
					// 15 * 1000 gives 15000 ms, used here for connecting and on the next line for
					// waiting on socket reads.
					client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15 * 1000);
					client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 15 * 1000);
					HttpPost httppost = new HttpPost(url);
					// A null boundary lets the library create one; UTF-8 is the charset for the
					// multipart headers.
					MultipartEntity multipart = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,null, Charset.forName("UTF-8"));
					multipart.addPart("action", new StringBody("210004"));
					// publishType and fileType are compared with equals, so a null value throws
					// inside the try and ends in the generic error callback.
					multipart.addPart("publishType", new StringBody(publishType));
					//sceneId只在publishType为2时上传
					if (publishType.equals("2")) {
						multipart.addPart("sceneId", new StringBody(sceneId));
					}
					multipart.addPart("userId", new StringBody(userId));
					// Free-text fields such as title, intro and address get an explicit UTF-8
					// charset; the short code-like fields use StringBody's default.
					multipart.addPart("title", new StringBody(title, Charset.forName("UTF-8")));
					multipart.addPart("instro", new StringBody(intro, Charset.forName("UTF-8")));
					multipart.addPart("latitude", new StringBody(latitude));
					multipart.addPart("longitude", new StringBody(longitude));
					multipart.addPart("address", new StringBody(address ,Charset.forName("UTF-8")));
					multipart.addPart("fileType", new StringBody(fileType));
					//图片
					if (fileType.equals("1")) {
						// Empty image paths are skipped, so any subset of the three images can be
						// sent, including none.
						if (!TextUtils.isEmpty(image1)) {
							File file = new File(image1);
							FileBody fileBody = new FileBody(file);
						    multipart.addPart(new FormBodyPart("image1", fileBody));
						}
						if (!TextUtils.isEmpty(image2)) {
							File file = new File(image2);
							FileBody fileBody = new FileBody(file);
						    multipart.addPart(new FormBodyPart("image2", fileBody));
						}
						if (!TextUtils.isEmpty(image3)) {
							File file = new File(image3);
							FileBody fileBody = new FileBody(file);
						    multipart.addPart(new FormBodyPart("image3", fileBody));
						}
					}
					//视频
					else if(fileType.equals("2")){
						// The video branch always adds both files; a path that cannot be read
						// fails during execute and lands in the catch block.
						File file = new File(video);
						FileBody fileBody = new FileBody(file);
					    multipart.addPart(new FormBodyPart("video", fileBody));
					    File file2 = new File(videoImg);
						FileBody fileBody2 = new FileBody(file2);
					    multipart.addPart(new FormBodyPart("videoImg", fileBody2));
					}
					// These four fields follow the files in every upload method; sign covers only
					// nonce, version and appkey.
					multipart.addPart("version", new StringBody(version));
					multipart.addPart("nonce", new StringBody(nonce));
					multipart.addPart("sign", new StringBody(sign));
					multipart.addPart("session", new StringBody(session));
					httppost.setEntity(multipart);
					HttpResponse response = client.execute(httppost);
					// Only status 200 has its body parsed; any other status reports the fixed
					// network-error text.
					if (response.getStatusLine().getStatusCode() == 200) {
						String resultStr = EntityUtils.toString(response.getEntity(),"utf_8");
						JSONObject json = new JSONObject(resultStr);
						// optString returns an empty string for a missing key, so a body without
						// "code" goes to onError, possibly with an empty message.
						final String code = json.optString("code");
						final String message = json.optString("message");
						//判断当前code是否为1
						if (code.equals("1")) {
							handler.post(new Runnable() {
								
								@Override
								public void run() {
									listener.onSuccess(code);
								}
							});
						} else {
							handler.post(new Runnable() {
								
								@Override
								public void run() {
									listener.onError(message);
								}
							});
						}
					}
					else {
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								listener.onError("网络错误");
							}
						});
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							listener.onError("发送报道错误，请重试");
						}
					});
				} finally {
					// Shutting down in finally releases the connection whether the post succeeded,
					// failed or threw.
					client.getConnectionManager().shutdown();
				}
				
				
			}
			
			
		}.start();

	}
	
	/**
	 * Uploads a new avatar and/or background image for userId with action 101615; either path may
	 * be empty and is then left out, so a call with both empty sends only the text fields.
	 */
	public static void updateUserImages(final String userId,final String avatar,final String backImage,
			final ResponseListener listener){
		new Thread(){

			@Override
			public void run() {
				super.run();
				String url = "https://app.example/app/user";
				String version = AppInfo.getInstance().getVersionCode();
				String nonce = TimestampProvider.getInstance().getTimestamp();
				String appkey = "appkey=YOUR_APP_KEY";
				String md5Str = "nonce=" + nonce + "&version=" + version + "&" + appkey;
				String sign = Md5Utils.md5(md5Str);
				String session = SessionManager.getInstance().getSession();
				final Handler handler = new Handler(Looper.getMainLooper());
				HttpClient client = new DefaultHttpClient();
				try {
					client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15 * 1000);
					client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 15 * 1000);
					HttpPost httppost = new HttpPost(url);
					MultipartEntity multipart = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,null, Charset.forName("UTF-8"));
					multipart.addPart("action", new StringBody("101615"));
					multipart.addPart("userId", new StringBody(userId));
					//头像
					if (!TextUtils.isEmpty(avatar)) {
						File file = new File(avatar);
						FileBody fileBody = new FileBody(file);
					    multipart.addPart(new FormBodyPart("avatar", fileBody));
					}
					//背景图
					if(!TextUtils.isEmpty(backImage)){
						File file = new File(backImage);
						FileBody fileBody = new FileBody(file);
					    multipart.addPart(new FormBodyPart("backImage", fileBody));
					}
					multipart.addPart("version", new StringBody(version));
					multipart.addPart("nonce", new StringBody(nonce));
					multipart.addPart("sign", new StringBody(sign));
					multipart.addPart("session", new StringBody(session));
					httppost.setEntity(multipart);
					HttpResponse response = client.execute(httppost);
					if (response.getStatusLine().getStatusCode() == 200) {
						String resultStr = EntityUtils.toString(response.getEntity(),"utf_8");
						JSONObject json = new JSONObject(resultStr);
						final String code = json.optString("code");
						final String message = json.optString("message");
						//判断当前code是否为1
						if (code.equals("1")) {
							handler.post(new Runnable() {
								
								@Override
								public void run() {
									listener.onSuccess(code);
								}
							});
						} else {
							handler.post(new Runnable() {
								
								@Override
								public void run() {
									listener.onError(message);
								}
							});
						}
					}
					else {
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								listener.onError("网络错误");
							}
						});
					}
					
				} catch (Exception e) {
					// Unlike the other methods, the failure is written through LogUtil instead of
					// a printed stack trace.
					LogUtil.logDebug(e.toString());
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							listener.onError("更改头像错误，请重试");
						}
					});
				} finally {
					client.getConnectionManager().shutdown();
				}
	
			}
		}.start();
	}
	
	/**
	 * Posts account-binding fields with action 101639 and an optional avatar file; here session is
	 * added before the avatar, and nickname is the only field with an explicit UTF-8 charset.
	 */
	public static void bindAccount(final String authorType,final String openid,final String wayType,
			final String nickname,final String avatar,final String gender,final String userId,
			final String userCid,final ResponseListener listener){
		new Thread(){

			@Override
			public void run() {
				super.run();
				String url = "https://app.example/app/user";
				String version = AppInfo.getInstance().getVersionCode();
				String nonce = TimestampProvider.getInstance().getTimestamp();
				String appkey = "appkey=YOUR_APP_KEY";
				String md5Str = "nonce=" + nonce + "&version=" + version + "&" + appkey;
				String sign = Md5Utils.md5(md5Str);
				String session = SessionManager.getInstance().getSession();
				final Handler handler = new Handler(Looper.getMainLooper());
				HttpClient client = new DefaultHttpClient();
				try {
					client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15 * 1000);
					client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 15 * 1000);
					HttpPost httppost = new HttpPost(url);
					MultipartEntity multipart = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE,null, Charset.forName("UTF-8"));
					multipart.addPart("action", new StringBody("101639"));
					multipart.addPart("authorType", new StringBody(authorType));
					multipart.addPart("openid", new StringBody(openid));
					multipart.addPart("wayType", new StringBody(wayType));
					multipart.addPart("nickname", new StringBody(nickname, Charset.forName("UTF-8")));
					multipart.addPart("gender", new StringBody(gender));
					multipart.addPart("userId", new StringBody(userId));
					multipart.addPart("userCid", new StringBody(userCid));
					multipart.addPart("session", new StringBody(session));
					//头像
					if (!TextUtils.isEmpty(avatar)) {
						File file = new File(avatar);
						FileBody fileBody = new FileBody(file);
					    multipart.addPart(new FormBodyPart("avatar", fileBody));
					}
					multipart.addPart("version", new StringBody(version));
					multipart.addPart("nonce", new StringBody(nonce));
					multipart.addPart("sign", new StringBody(sign));
					httppost.setEntity(multipart);
					HttpResponse response = client.execute(httppost);
					if (response.getStatusLine().getStatusCode() == 200) {
						// Kept final because the code "1" branch hands the whole response text to
						// the listener.
						final String resultStr = EntityUtils.toString(response.getEntity(),"utf_8");
						JSONObject json = new JSONObject(resultStr);
						String code = json.optString("code");
						//判断当前code是否为1
						if (code.equals("1")) {
							handler.post(new Runnable() {
								
								@Override
								public void run() {
									listener.onSuccess(resultStr);
								}
							});
						}
						else if (code.equals("2")) {
							handler.post(new Runnable() {
								
								@Override
								public void run() {
									listener.onSuccess("2");
								}
							});
						}
						else if (code.equals("3")) {
							handler.post(new Runnable() {
								
								@Override
								public void run() {
									listener.onSuccess("3");
								}
							});
						}
						else {
							handler.post(new Runnable() {
								
								@Override
								public void run() {
									listener.onSuccess("4");
								}
							});
						}
					}
					else {
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								listener.onError("网络错误");
							}
						});
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							// The failure text depends on authorType 1, 2 or 3; for any other
							// value the posted runnable calls no listener method.
							if (authorType.equals("1")) {
								listener.onError("授权失败，请重试");
							}
							else if (authorType.equals("2")) {
								listener.onError("绑定失败，请重试");
							}
							else if (authorType.equals("3")) {
								listener.onError("更改绑定失败，请重试");
							}
						}
					});
				} finally {
					client.getConnectionManager().shutdown();
				}
	
			}
		}.start();
	}
	
	/**
	 * Downloads the file at url with a GET and saves it as authIcon.jpg in the image folder,
	 * replacing any earlier copy, then reports "1" through onSuccess or "0" through onError.
	 */
	public static void downloadAuthIcon(final String url,final ResponseListener listener){
		new Thread(){

			@Override
			public void run() {
				final Handler handler = new Handler(Looper.getMainLooper());
				HttpClient client = new DefaultHttpClient();
				try {
					HttpGet getRequest = new HttpGet(url);
					client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15 * 1000);
					client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 15 * 1000);
					HttpResponse response = client.execute(getRequest);
					if (response.getStatusLine().getStatusCode() == 200) {
						InputStream is = response.getEntity().getContent();
						// The file name is appended straight onto imageDir, so that path must end
						// with a separator.
						String fileDir = AppStoragePaths.imageDir;
						File folder = new File(fileDir);
						// mkdirs also creates any missing parent folders; its result is not
						// checked, so a failure shows up when the output stream is opened.
						if (!folder.exists()) {
							folder.mkdirs();
						}
						File outFile = new File(fileDir + "authIcon.jpg");
						FileOutputStream out = new FileOutputStream(outFile);
						// Both streams are closed even when reading or writing fails; the
						// exception then reaches the outer catch and reports "0".
						try {
							int len = -1;
							byte[] buf = new byte[1024];
							// Copies in 1024-byte chunks until read returns -1 at the end of the
							// body.
							while ((len = is.read(buf))!= -1) {
								out.write(buf, 0, len);
							}
						} finally {
							out.close();
							is.close();
						}
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								listener.onSuccess("1");
							}
						});
					}
					else {
						// Any status other than 200 reports "0" and writes no file.
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								listener.onError("0");
							}
						});
					}
					
				} catch (Exception e) {
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							listener.onError("0");
						}
					});
				} finally {
					client.getConnectionManager().shutdown();
				}
			}
			
			
		}.start();
	}
}
