// Stand-in for Xiaomi MiPush (not served by any registry): a pushed message; no push service delivers one here.
package com.xiaomi.mipush.sdk;

/**
 * Carries no content, title or extras, unlike MiPush's.
 */
public class MiPushMessage implements java.io.Serializable {
}
