// Stand-in for Xiaomi MiPush (not served by any registry): the result of a push command such as registering.
package com.xiaomi.mipush.sdk;

/**
 * Carries no command, result code or arguments, unlike MiPush's.
 */
public class MiPushCommandMessage implements java.io.Serializable {
}
