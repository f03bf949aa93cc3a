/*
 * Holds one app-wide Volley request queue whose HTTP stack passes every outgoing URL through
 * ServiceConfig.rewriteUrl, and offers static helpers to enqueue requests, optionally tagged, and
 * to cancel them by tag or all at once. The queue is built when the class is first loaded, so
 * WZXCApplication.instance must already be set by then.
 */
package net.dravator.xwxc.activity.webservice.api;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.webservice.config.ServiceConfig;

/**
 * 持有volley请求队列的对象
 */
public class RequestManager {
	public static RequestQueue requestQueue = Volley.newRequestQueue(WZXCApplication.instance.getApplicationContext(),
			new HurlStack(new HurlStack.UrlRewriter() {
				@Override
				public String rewriteUrl(String originalUrl) {
					// Every request URL is rewritten here just before the connection is opened.
					return ServiceConfig.rewriteUrl(originalUrl);
				}
			}));
	
	public static <T> Request<T> addRequest(Request<T> request){
		return addRequestWithTag(request, null);
	}
	
	/**
	 * 向请求队列添加一个请求
	 * 
	 * @param request
	 *            请求对象
	 * @param tag
	 *            请求对象标签
	 * @return 返回请求对象本身
	 */
	public static <T> Request<T> addRequestWithTag(Request<T> request,Object tag){
		if(request == null){
			return null;
		}
		// A null tag leaves any tag the request already carries unchanged.
		if(tag != null){
			request.setTag(tag);
		}
		return requestQueue.add(request);
	}
	
	/**
	 * 取消指定标签的请求对象
	 * @param tag 请求对象标签
	 */
	public static void cancelByTag(Object tag){
		requestQueue.cancelAll(tag);
	}
	
	/**
	 * 取消所有请求
	 */
	public static void cancelAllRequests(){
		// A filter that accepts every request cancels all of them, tagged or not.
		requestQueue.cancelAll(new RequestQueue.RequestFilter(){
			@Override
			public boolean apply(Request<?> r) {
				return true;
			}
		});
		// Stopping and then starting again gives the queue new dispatcher threads, so it stays
		// usable for later requests.
		requestQueue.stop();
		requestQueue.start();
	}
}
