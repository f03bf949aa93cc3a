package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.webservice.base.BaseRes;

//注册账号
public class RegisterRes extends BaseRes {
}
