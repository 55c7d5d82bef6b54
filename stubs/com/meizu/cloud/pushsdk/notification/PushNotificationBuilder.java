// Stand-in for Meizu push (not served by any registry): the builder of the notification a push shows.
package com.meizu.cloud.pushsdk.notification;

/**
 * Sets nothing here, unlike Meizu's builder.
 */
public class PushNotificationBuilder {
}
