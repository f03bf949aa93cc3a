package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.webservice.base.BaseRes;

//退出登录
public class LogoutRes extends BaseRes {
}
