/*
 * Receives a success flag and raw result from the async tasks.
 */
package net.dravator.xwxc.asynctask;

public interface OnCallbackResultListener {
    void onPostResult(boolean success, Object result);
}
