/*
 * Callback that is handed an empty SwipeMenu to fill; it returns nothing.
 */
package net.dravator.xwxc.activity.swipemenu;

/**
 * 为每一行创建侧滑菜单：往传入的SwipeMenu里添加菜单项。
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
