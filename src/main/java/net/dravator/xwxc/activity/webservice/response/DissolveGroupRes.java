package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.webservice.base.BaseRes;

//解散群
public class DissolveGroupRes extends BaseRes {
}
