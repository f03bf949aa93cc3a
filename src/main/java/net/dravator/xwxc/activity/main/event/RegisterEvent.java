/*
 * Data-less event type; receivers can tell it apart only by its class.
 */
package net.dravator.xwxc.activity.main.event;

public class RegisterEvent {

}
