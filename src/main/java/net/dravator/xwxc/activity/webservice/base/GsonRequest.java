/*
 * Volley request that sends an optional JSON body and uses Gson to turn the response text into an
 * instance of a given class. The constructors fix the method, headers and listener. Volley then
 * calls getHeaders and getBody when sending, parseNetworkResponse off the main thread, and
 * deliverResponse with the parsed object. A parse failure becomes a ParseError result, which
 * Volley hands to the error listener instead.
 */
package net.dravator.xwxc.activity.webservice.base;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import net.dravator.xwxc.activity.util.LogUtil;

import org.json.JSONObject;

/**
 * 自定义 Request，使用 Gson 解析响应
 */
public class GsonRequest<T> extends Request<T> {

    private Response.Listener<T> listener;

    private Class<T> responseType;

    private JSONObject jsonRequest;

    private Map<String, String> headers;

    /**
     * One Gson per request instance, used only in parseNetworkResponse.
     */
    private Gson gson = new Gson();

    private static final String PROTOCOL_CHARSET = "UTF-8";

    /** Content type for request. */
    private static final String PROTOCOL_CONTENT_TYPE = String.format("application/json;charset=%s", PROTOCOL_CHARSET);

    public GsonRequest(int method, String url, Class<T> responseType, Map<String, String> headers, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.responseType = responseType;
        this.headers = headers;
        this.listener = listener;
    }

    public GsonRequest(int method, String url, Class<T> responseType, JSONObject jsonRequest, Map<String, String> headers, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.responseType = responseType;
        this.headers = headers;
        this.listener = listener;
        this.jsonRequest = jsonRequest;
    }

    /**
     * GET shortcut: no JSON body and no custom headers.
     */
    public GsonRequest(String url, Class<T> responseType, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, responseType, null, listener, errorListener);
    }

    /**
     * POST shortcut: the JSON object becomes the body, and headers stay null so Volley's defaults
     * apply.
     */
    public GsonRequest(String url, Class<T> responseType, JSONObject jsonRequest, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(Method.POST, url, responseType, jsonRequest, null, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null map means no custom headers were given, so the base class's headers are used.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] body = null;
        // Only POST sends the JSON. A POST without a JSON object sends no body, and other methods
        // fall back to Volley's own body.
        if (getMethod() == Method.POST) {

            try {
                if (jsonRequest != null) {
                    body = jsonRequest.toString().getBytes(PROTOCOL_CHARSET);
                }

            } catch (UnsupportedEncodingException uee) {
                // Here the body stays null, so the request goes out without one.
                VolleyLog.d("Unsupported Encoding while trying to get the bytes of %s use %s", jsonRequest.toString(), PROTOCOL_CHARSET);
            }
        } else {
            body = super.getBody();
        }
        return body;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result = null;
        try {
            // Decodes with the charset named in the response headers, or Volley's default when
            // none is given.
            String parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            if (LogUtil.enabled) {
                LogUtil.logDebug(parsed);
            }
            // The decoded text is mapped straight onto responseType; an empty body gives null from
            // Gson and is delivered as a null success. Cache data comes from the same response's
            // headers.
            result = Response.success(gson.fromJson(parsed, responseType), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            LogUtil.logDebug(e.toString());
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            LogUtil.logDebug(e.toString());
            result = Response.error(new ParseError(e));
        } catch (Exception e) {
            LogUtil.logDebug(e.toString());
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    protected void deliverResponse(T response) {
        // listener must be non-null; BaseReq always passes its successListener.
        listener.onResponse(response);
    }
}
