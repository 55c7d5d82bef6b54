/*
 * Gives JS fixed facts about the device and app as constants of DUMiniDeviceInfo.
 */
package com.torveria.duapp.modules.rn.modules.info

import android.os.Build
import com.facebook.react.bridge.ReactApplicationContext
import com.torveria.duapp.modules.rn.modules.MiniBaseModule

/** The device and app, as constants of the JS module DUMiniDeviceInfo. */
class MiniDeviceInfoModule(reactContext: ReactApplicationContext) : MiniBaseModule(reactContext) {
    override fun getName(): String = "DUMiniDeviceInfo"

    override fun getConstants(): MutableMap<String, Any> {
        val ctx = reactApplicationContext
        val metrics = ctx.resources.displayMetrics
        // Screen sizes are in dp, pixels divided by density, e.g. 1080 px at density 3.0 gives
        // 360; appVersion is empty when the package has no version name.
        return mutableMapOf(
            "brand" to Build.BRAND, "model" to Build.MODEL, "systemName" to "Android",
            "systemVersion" to Build.VERSION.RELEASE, "apiLevel" to Build.VERSION.SDK_INT,
            "appVersion" to (ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName ?: ""),
            "bundleId" to ctx.packageName, "screenWidth" to metrics.widthPixels / metrics.density,
            "screenHeight" to metrics.heightPixels / metrics.density, "pixelRatio" to metrics.density
        )
    }
}
