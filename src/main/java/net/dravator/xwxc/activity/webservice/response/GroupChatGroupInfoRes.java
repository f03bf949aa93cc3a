package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.webservice.base.BaseRes;

//群聊的群信息
public class GroupChatGroupInfoRes extends BaseRes {
}
