package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.webservice.base.BaseRes;

//修改个人头像
public class AvatarRes extends BaseRes {
}
