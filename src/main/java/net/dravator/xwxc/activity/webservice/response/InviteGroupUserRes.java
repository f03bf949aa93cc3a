package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.webservice.base.BaseRes;

//邀请新用户加入群
public class InviteGroupUserRes extends BaseRes {

}
