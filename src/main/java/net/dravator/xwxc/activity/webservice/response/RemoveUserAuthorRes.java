/*
 * Reply type with no fields beyond those inherited from BaseRes.
 */
package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.webservice.base.BaseRes;

public class RemoveUserAuthorRes extends BaseRes {
}
