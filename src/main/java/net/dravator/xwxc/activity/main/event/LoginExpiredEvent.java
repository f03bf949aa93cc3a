package net.dravator.xwxc.activity.main.event;

/** 重新登录事件
 */

public class LoginExpiredEvent {
}
