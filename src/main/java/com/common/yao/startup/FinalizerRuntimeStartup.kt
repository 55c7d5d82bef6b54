/*
 * Stops the finalizer watchdog by reflection during startup, off the main thread.
 */
package com.common.yao.startup

import android.content.Context
import com.rousetime.android_startup.AndroidStartup
import timber.log.Timber

/**
 * Stops the runtime's finalizer watchdog, which kills the app with a TimeoutException when a
 * finalize() runs long. Runtimes without it are left as they are.
 */
class FinalizerRuntimeStartup : AndroidStartup<Any>() {
    override fun callCreateOnMainThread() = false

    override fun create(context: Context): Any? {
        try {
            val watchdog = Class.forName("java.lang.Daemons\$FinalizerWatchdogDaemon")
            val instance = watchdog.getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null)
            // stop is declared on the watchdog's superclass, so it is looked up there. A missing
            // class, field or method lands in the catch and is only logged.
            watchdog.superclass.getDeclaredMethod("stop").apply { isAccessible = true }.invoke(instance)
        } catch (e: Throwable) {
            Timber.w(e)
        }
        return null
    }
}
