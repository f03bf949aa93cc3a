// Stand-in for the RongCloud push SDK (not served by any registry): a push notification (the app reads nothing from it).
package io.rong.push.notification;

public class PushNotificationMessage {
}
