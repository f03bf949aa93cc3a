/*
 * Turns a subclass's parameters, URL and response class into a Volley request and relays its
 * outcome to a ResponseListener. createRequest chooses GsonRequest's POST form, with createParams
 * as the JSON body, or its GET form. The two listener fields map Volley's callbacks onto onSuccess
 * and onError.
 */
package net.dravator.xwxc.activity.webservice.base;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.Serializable;

import net.dravator.xwxc.activity.util.LogUtil;

import org.json.JSONObject;

public abstract class BaseReq<T> implements Serializable, ApiRequest {

    /**
     * Only POST and GET build a request; any other value makes createRequest return null with no
     * callback.
     */
    private int mehtod = com.android.volley.Request.Method.POST;

    private ResponseListener responseListener;

    public BaseReq(ResponseListener listener) {
        this.responseListener = listener;
    }

    public int getMehtod() {
        return mehtod;
    }

    public void setMehtod(int mehtod) {
        this.mehtod = mehtod;
    }

    /**
     * Returns null if createParams throws, after sending the parameter-error message to the
     * listener, so callers must check for null before queueing.
     */
    @SuppressWarnings("unchecked")
    public com.android.volley.Request createRequest() {
        Request request = null;
        try {
            if (mehtod == com.android.volley.Request.Method.POST) {
                // POST请求，请求参数封装成JSON字符串的形式传给后台
                JSONObject params = createParams();
                if (LogUtil.enabled) {
                    LogUtil.logDebug(params.toString());
                }
                request = new GsonRequest<T>(getUrl(), getResponseType(), params, successListener, errorListener);
            } else if (mehtod == com.android.volley.Request.Method.GET) {
                // GET请求
                request = new GsonRequest<T>(getUrl(), getResponseType(), successListener, errorListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (responseListener != null) {
                responseListener.onError("参数出错啦!");
            }
        }

        // Volley 超时与重试策略
        if (request != null) {
            // 10-second timeout, zero retries and a backoff multiplier of 1, so a slow or failed
            // call is reported once and not repeated.
            request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, 1f));
        }

        return request;
    }

    public Response.Listener successListener = new Response.Listener<T>() {

        @Override
        public void onResponse(T response) {
            if (responseListener != null) {
                responseListener.onSuccess(response);
            }
        }
    };

    /**
     * Every Volley failure ends up here, including a reply GsonRequest could not parse, and each
     * gets the same network-check message; the error's details are dropped.
     */
    public Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            if (responseListener != null) {
                LogUtil.logDebug("请检查网络是否连接上～!");
                responseListener.onError("请检查网络是否连接上～!");
            }
        }
    };

}
