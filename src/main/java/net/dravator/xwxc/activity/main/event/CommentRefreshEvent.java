/*
 * Empty event type; CommentActivity subscribes to it with a handler that does nothing.
 */
package net.dravator.xwxc.activity.main.event;

public class CommentRefreshEvent {
}
