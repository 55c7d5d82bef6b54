// Stand-in for Meizu push (not served by any registry): a pushed notification; no push service delivers one here.
package com.meizu.cloud.pushsdk.handler;

/**
 * Carries no content here, unlike Meizu's message.
 */
public class MzPushMessage {
}
