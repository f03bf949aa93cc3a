/*
 * Tracks live activities in a static Stack so any screen can finish others or close the whole app.
 * push adds activities, and the finish methods remove them and call Activity.finish.
 * getTopActivity, finishTop, finishActivity and finishAll need push to have run at least once,
 * while findActivity handles a tracker that was never filled. Apart from the clear in finishAll,
 * entries leave only through finish, which skips activities that are already finishing.
 */
package net.dravator.xwxc.activity.util;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 类名称: ActivityStack 堆栈Activity管理器
 *
 */
public class ActivityStack {

    /**
     * Static rather than per instance, so the static findActivity can read it without getInstance.
     */
    private static Stack<Activity> stack;
    private static ActivityStack instance;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void push(Activity activity) {
        if (stack == null) {
            stack = new Stack<>();
        }
        stack.add(activity);
    }

    public Activity getTopActivity() {
        // Returns the most recently pushed activity that has not been removed.
        return stack.lastElement();
    }

    public void finishTop() {
        Activity activity = stack.lastElement();
        finish(activity);
    }

    public void finish(Activity activity) {
        // An activity that is already finishing is neither removed nor finished again, so it stays
        // in the stack until finishAll clears it.
        if (activity != null && !activity.isFinishing()) {
            stack.remove(activity);
            activity.finish();
        }
    }

    public void finishActivity(Class<?> cls) {
        // Matches the exact runtime class only, not subclasses, and finishes just the first match
        // in push order.
        for (Activity activity : stack) {
            if (activity.getClass().equals(cls)) {
                finish(activity);
                // The break is required: finish removes from the stack being iterated, and going
                // on would make the iterator throw ConcurrentModificationException.
                break;
            }
        }
    }

    public void finishAll() {
        int size = stack.size();
        // Walks from the top down by index, so each removal only shifts positions that have
        // already been visited.
        for (int i = size - 1; i >= 0; --i) {
            if (null != stack.get(i)) {
                finish(stack.get(i));
            }
        }
        // Also drops the entries that finish skipped because they were already finishing.
        stack.clear();
    }

    public static Activity findActivity(Class<?> cls) {
        if (stack == null) {
            return null;
        }
        for (Activity activity : stack) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    public void exitApp(Context context) {
        try {
            finishAll();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            LogUtil.logDebug(e.toString());
        }
    }
}
