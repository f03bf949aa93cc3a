// Stand-in for the old Umeng social SDK 4.x (not served by any registry): the share entity passed to share listeners.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
