package net.dravator.xwxc.activity.webservice.base;

/**
 * 数据-回调接口
 */

public interface ResponseListener<T> {
    /**
     * 请求成功
     * 
     * @param response
     */
    public void onSuccess(T response);

    /**
     * 请求出错
     * 
     * @param errorMessage
     */
    public void onError(String errorMessage);

}
