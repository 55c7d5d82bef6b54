/*
 * Checks through the application context whether the app may post notifications, and opens the
 * system page for this app's notification settings, choosing the intent form by API level.
 */
package app.guard

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.common.base.util.ClipboardHelper

fun isNotificationEnabled(): Boolean {
    // On any exception the stack trace is printed and false is returned, so a failure reads as
    // notifications disabled.
    try {
        return NotificationManagerCompat.from(ClipboardHelper.getAppContext())
            .areNotificationsEnabled();
    } catch (e: Exception) {
        e.printStackTrace();
    }
    return false;
}


fun openNotificationSettings(context: Context) : Unit {
    val intent = Intent();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS;
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, ClipboardHelper.getAppContext().packageName);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // On API 21 to 25 the action is given as a literal string, with the package name and uid
        // passed as extras.
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS";
        intent.putExtra("app_package", ClipboardHelper.getAppContext().packageName);
        intent.putExtra("app_uid", ClipboardHelper.getAppContext().applicationInfo.uid);
    }
    // NEW_TASK lets the activity start from a non-Activity context.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    context.startActivity(intent);
}
