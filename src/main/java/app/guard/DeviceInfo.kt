/*
 * Builds device identifiers and a descriptive system string. getDeviceId keeps a random hashed ID
 * in preferences, and getAndroidId reads the platform ID only once the privacy flag is cleared.
 * getSystemInfo joins build fields with the suffix from buildUserAgent.
 */
package app.guard

import android.provider.Settings
import android.text.TextUtils
import app.core.AppUtils
import com.common.base.utils.SPUtils
import java.util.UUID
import timber.log.Timber

object DeviceInfo {
fun getAndroidId(): String {
    var androidId = ""
    // The flag defaults to true when unset, so the ID stays empty until the flag is stored as
    // false.
    if (!SPUtils.getBoolean("FIRST_OPEN_APP_PRIVACY", true)) {
        androidId = Settings.System.getString(AppUtils.getAppContext().contentResolver, Settings.Secure.ANDROID_ID)
    }
    return androidId
}

fun getDeviceId(): String {
    val deviceIdKey = "device_id"
    val sPUtils = SPUtils
    var uuid = sPUtils.getString(deviceIdKey, "")
    // Only the first call generates the ID: a random UUID hashed to 32 hex characters, which is
    // reused until preferences are cleared.
    if (TextUtils.isEmpty(uuid)) {
        uuid = UUID.randomUUID().toString()
        uuid = Md5Util.md5(uuid)
        sPUtils.putString(deviceIdKey, uuid)
    }
    Timber.tag("TAG").d("uuid = $uuid")
    return uuid
}

private fun buildUserAgent(): String {
    return "network/${AppUtils.getNetworkType()} " +
            "yao/${AppUtils.getAppVersion()} " +
            "sc(${getAndroidId()},${AppUtils.getScreenInfo()}) " +
            "vf_dv_id[${getAndroidId()}]"
}

fun getSystemInfo(): String {
    return "Android " +
            android.os.Build.VERSION.RELEASE +
            " " + android.os.Build.BRAND +
            " CPU_ABI " + android.os.Build.CPU_ABI +
            " CPU_ABI2 " + android.os.Build.CPU_ABI2 +
            " HARDWARE " + android.os.Build.HARDWARE +
            " MODEL " + android.os.Build.MODEL +
            " " + buildUserAgent()
}
}
