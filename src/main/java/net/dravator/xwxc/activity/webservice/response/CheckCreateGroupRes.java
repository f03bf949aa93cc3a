package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.webservice.base.BaseRes;

//创建群
public class CheckCreateGroupRes extends BaseRes {
}
