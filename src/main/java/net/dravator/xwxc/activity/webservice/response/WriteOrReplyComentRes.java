package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.webservice.base.BaseRes;

//发表或回复评论
public class WriteOrReplyComentRes extends BaseRes {
}
