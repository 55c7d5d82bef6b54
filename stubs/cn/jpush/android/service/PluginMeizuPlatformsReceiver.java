// Stand-in for JPush's Meizu plugin (not served by any registry): it would hand Meizu push events to JPush; the JPush
// stand-in keeps no push service, so the events end here.
package cn.jpush.android.service;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;

public class PluginMeizuPlatformsReceiver extends MzPushMessageReceiver {
}
