package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.webservice.base.BaseRes;

//退出群
public class QuitGroupRes extends BaseRes {
}
