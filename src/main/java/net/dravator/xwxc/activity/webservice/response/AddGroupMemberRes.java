package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.webservice.base.BaseRes;

//邀请添加到现有群
public class AddGroupMemberRes extends BaseRes {
}
