/*
 * Declares four callbacks: a confirmation, a selected index, a selected path and an error message.
 */
package net.dravator.xwxc.activity.main.hot.activity;

public interface ActivityCallback {

    void onConfirm();

    void onIndexSelected(int index);

    void onPathSelected(String path);

    void onErrorMessage(String errMsg);
}
