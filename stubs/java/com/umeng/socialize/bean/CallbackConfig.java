// Stand-in for the old Umeng social SDK 4.x (not served by any registry): the callback type share listeners are registered as.
package com.umeng.socialize.bean;

public class CallbackConfig {

    /** Common type of the listeners registered for share events. */
    public interface ICallbackListener {
    }
}
