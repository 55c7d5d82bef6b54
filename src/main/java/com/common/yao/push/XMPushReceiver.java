/*
 * Passes each Xiaomi MiPush callback it overrides, unchanged, to a JPush
 * PluginXiaomiPlatformsReceiver held in a final field. JPush then processes the Xiaomi messages,
 * notification events, and command and register results.
 */
package com.common.yao.push;

import android.content.Context;

import cn.jpush.android.service.PluginXiaomiPlatformsReceiver;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class XMPushReceiver extends PushMessageReceiver {

    public final PluginXiaomiPlatformsReceiver xiaomiPluginReceiver = new PluginXiaomiPlatformsReceiver();

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        xiaomiPluginReceiver.onReceivePassThroughMessage(context, miPushMessage);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        xiaomiPluginReceiver.onNotificationMessageClicked(context, miPushMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        xiaomiPluginReceiver.onNotificationMessageArrived(context, miPushMessage);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        xiaomiPluginReceiver.onCommandResult(context, miPushCommandMessage);
    }

    /**
     * Register results go to the delegate like the other callbacks, with no local handling of
     * success or failure.
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        xiaomiPluginReceiver.onReceiveRegisterResult(context, miPushCommandMessage);
    }
}
