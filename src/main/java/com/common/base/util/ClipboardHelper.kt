/*
 * Gives code without a context static access to app-wide helpers. Most members forward to the
 * context provider or AppUtils under several alias names. The sp conversions, the version lookup
 * and the install check compute their results from the app context's resources and package
 * manager.
 */
package com.common.base.util

import android.content.Context
import android.content.pm.PackageManager
import app.common.util.copyToClipboard
import app.core.AppUtils
import com.common.core.utils.display.AppContextProvider as Provider

/** The app's context, screen size, dp/sp conversions and the clipboard, for code that holds no context. */
class ClipboardHelper {
    companion object {
        /** The same helpers, under the names callers reach them by. */
        @JvmField val AppContextProvider = Provider
        /**
         * All four aliases return the companion itself, so each reaches the same members.
         */
        @JvmStatic val appEnvironment get() = this
        @JvmStatic val environment get() = this
        @JvmStatic val provider get() = this
        @JvmStatic val instance get() = this

        @JvmStatic fun getAppContext(): Context = Provider.getAppContext()
        @JvmStatic fun getScreenSize(): ScreenSize = Provider.getScreenSize()
        @JvmStatic fun screenSize(): ScreenSize = Provider.getScreenSize()
        @JvmStatic fun dimensions(): ScreenSize = Provider.getScreenSize()
        @JvmStatic fun getStatusBarHeight(): Int = Provider.getStatusBarHeight()
        @JvmStatic fun statusBarHeight(): Int = Provider.getStatusBarHeight()
        @JvmStatic fun dp(dp: Number): Int = Provider.dp2px(dp)
        @JvmStatic fun dp2px(dp: Number): Int = Provider.dp2px(dp)
        @JvmStatic fun dpToPx(dp: Number): Int = Provider.dp2px(dp)
        /**
         * These are member extensions of the companion, usable only inside this class or with the
         * companion as an implicit receiver.
         */
        val Int.px: Int get() = Provider.dp2px(this)
        val Float.px: Int get() = Provider.dp2px(this)

        /**
         * Adding 0.5 and then truncating rounds positive values to the nearest pixel. For example,
         * 14sp at scaledDensity 2.75 gives 38.5 + 0.5 = 39.0, so 39. pxToSp below does not round,
         * so a round trip can drift.
         */
        @JvmStatic fun spToPx(sp: Number): Int =
            (sp.toFloat() * getAppContext().resources.displayMetrics.scaledDensity + 0.5f).toInt()
        @JvmStatic fun pxToSp(px: Number): Float = px.toFloat() / getAppContext().resources.displayMetrics.scaledDensity

        /** Copies the text to the clipboard, with a toast when [display]. */
        @JvmStatic @JvmOverloads fun copy(text: String?, display: Boolean = true) = (text ?: "").copyToClipboard(display)
        /**
         * Same as copy, where a null text becomes an empty string before copying.
         */
        @JvmStatic @JvmOverloads fun copyToClipboard(text: String?, display: Boolean = true) = copy(text, display)

        /** The platform, the app version and the network type, as the web pages ask for them. */
        @JvmStatic fun platform(): String = Provider.getPlatform()
        @JvmStatic fun appVersion(): String = AppUtils.getAppVersion()
        @JvmStatic fun networkType(): String = AppUtils.getNetworkType()

        @JvmStatic fun getVersionName(): String {
            val ctx = getAppContext()
            // A null versionName comes back as an empty string.
            return ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName ?: ""
        }

        /**
         * getPackageInfo throws NameNotFoundException for any package it cannot see, whether
         * absent or hidden by the platform's package visibility rules; either way this returns
         * false.
         */
        @JvmStatic fun isAppInstalled(packageName: String): Boolean = try {
            getAppContext().packageManager.getPackageInfo(packageName, 0) != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
