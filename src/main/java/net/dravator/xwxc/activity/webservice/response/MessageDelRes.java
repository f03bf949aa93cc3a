package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.webservice.base.BaseRes;

//删除消息
public class MessageDelRes extends BaseRes {
}
