/*
 * Reply carrying search hot words as a HotKeyword list. getData hands back the stored list itself,
 * not a copy.
 */
package net.dravator.xwxc.activity.webservice.response;

import java.util.List;

import net.dravator.xwxc.activity.main.search.HotKeyword;
import net.dravator.xwxc.activity.webservice.base.BaseRes;

//搜索热词
public class HotkeyRes extends BaseRes {

    private List<HotKeyword> data;

    public List<HotKeyword> getData() {
        return data;
    }

    public void setData(List<HotKeyword> data) {
        this.data = data;
    }
}
