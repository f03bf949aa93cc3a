package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.webservice.base.BaseRes;

//检验session
public class CheckSessionRes extends BaseRes {
}
