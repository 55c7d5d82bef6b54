/*
 * Forwards each Meizu push callback it overrides to a JPush PluginMeizuPlatformsReceiver, so JPush
 * handles the Meizu pushes. Each override passes its arguments unchanged to the method of the same
 * name on the single delegate, and none does work before or after that call. The delegate lives in
 * a final field created with the receiver, so all callbacks on one instance reach the same object.
 */
package com.common.yao.push;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.service.PluginMeizuPlatformsReceiver;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class MZPushReceiver extends MzPushMessageReceiver {

    /**
     * It is created at construction and never replaced, since the field is final. Because it is
     * public, other code can reach the same delegate.
     */
    public final PluginMeizuPlatformsReceiver meizuPluginReceiver = new PluginMeizuPlatformsReceiver();

    @Override
    public void onReceive(Context context, Intent intent) {
        // This override forwards only, without calling super, so the Meizu base class's own
        // onReceive does not run here; the delegate gets the raw intent instead.
        meizuPluginReceiver.onReceive(context, intent);
    }

    @Override
    public void onRegister(Context context, String pushId) {
        meizuPluginReceiver.onRegister(context, pushId);
    }

    @Override
    public void onMessage(Context context, String message) {
        meizuPluginReceiver.onMessage(context, message);
    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage message) {
        meizuPluginReceiver.onNotificationArrived(context, message);
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage message) {
        meizuPluginReceiver.onNotificationClicked(context, message);
    }

    @Override
    public void onUnRegister(Context context, boolean success) {
        meizuPluginReceiver.onUnRegister(context, success);
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus status) {
        meizuPluginReceiver.onPushStatus(context, status);
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus status) {
        meizuPluginReceiver.onRegisterStatus(context, status);
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus status) {
        meizuPluginReceiver.onUnRegisterStatus(context, status);
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus status) {
        meizuPluginReceiver.onSubTagsStatus(context, status);
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus status) {
        meizuPluginReceiver.onSubAliasStatus(context, status);
    }

    /**
     * Unlike the other callbacks, this one takes no Context and forwards only the builder.
     */
    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder builder) {
        meizuPluginReceiver.onUpdateNotificationBuilder(builder);

    }
}
