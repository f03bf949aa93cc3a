package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.webservice.base.BaseRes;

//用户签到
public class UserSignRes extends BaseRes {
}
