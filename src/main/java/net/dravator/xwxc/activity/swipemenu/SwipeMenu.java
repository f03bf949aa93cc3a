/*
 * Holds a row's menu items in insertion order; getMenuItems returns the live list, so callers can
 * change it in place.
 */
package net.dravator.xwxc.activity.swipemenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单，按添加顺序从左到右排列菜单项。
 */
public class SwipeMenu {

    private List<SwipeMenuItem> menuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
