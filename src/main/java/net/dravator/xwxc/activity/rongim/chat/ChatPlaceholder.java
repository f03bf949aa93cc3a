/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package net.dravator.xwxc.activity.rongim.chat;

public class ChatPlaceholder {
}
