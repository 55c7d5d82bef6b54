// Stand-in for JPush's Xiaomi plugin (not served by any registry): it would hand Xiaomi push events to JPush; the JPush
// stand-in keeps no push service, so the events end here.
package cn.jpush.android.service;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class PluginXiaomiPlatformsReceiver extends PushMessageReceiver {
}
