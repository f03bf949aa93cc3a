package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.webservice.base.BaseRes;

//检验验证码
public class CheckCodeRes extends BaseRes {
}
