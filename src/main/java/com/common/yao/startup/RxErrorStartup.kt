/*
 * Installs a single global RxJava error handler at startup.
 */
package com.common.yao.startup

import android.content.Context
import com.rousetime.android_startup.AndroidStartup
import io.reactivex.plugins.RxJavaPlugins
import timber.log.Timber

/**
 * Errors RxJava cannot deliver (a stream already disposed) are logged instead of crashing the app.
 */
class RxErrorStartup : AndroidStartup<Any>() {
    override fun create(context: Context): Any? {
        // The handler is process-wide and replaces any handler set before it. Errors are logged at
        // error level.
        RxJavaPlugins.setErrorHandler { Timber.e(it) }
        return null
    }
}
