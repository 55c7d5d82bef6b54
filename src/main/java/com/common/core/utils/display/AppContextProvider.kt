package com.common.core.utils.display

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import com.common.base.util.ScreenSize

/** The application context, the screen's size and dp conversions, for code that holds no context. */
object AppContextProvider {
    private var app: Application? = null

    /** The running application, as the platform's ActivityThread knows it. */
    @JvmStatic
    fun getAppContext(): Context = app ?: (Class.forName("android.app.ActivityThread")
        .getMethod("currentApplication").invoke(null) as Application).also { app = it }

    @JvmStatic
    fun getScreenSize(): ScreenSize = getAppContext().resources.displayMetrics.let { ScreenSize(it.widthPixels, it.heightPixels) }

    @JvmStatic
    fun getStatusBarHeight(): Int {
        val res = getAppContext().resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    /** dp to whole pixels, rounded. */
    @JvmStatic
    fun dp2px(dp: Number): Int = (dp.toFloat() * getAppContext().resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dpToPx(dp: Number): Int = dp2px(dp)

    /** The store channel the app was built for: the manifest's meta-data "channel" ("" without one). */
    @JvmStatic
    fun getChannel(): String = getAppContext().let {
        it.packageManager.getApplicationInfo(it.packageName, PackageManager.GET_META_DATA).metaData?.get("channel")?.toString() ?: ""
    }

    @JvmStatic
    fun getPlatform(): String = "android"

    /** The app's version name. */
    @JvmStatic
    fun getVersion(): String = getAppContext().let { it.packageManager.getPackageInfo(it.packageName, 0).versionName ?: "" }
}
