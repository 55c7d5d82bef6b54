// Stand-in for android-startup (com.rousetime.android_startup), which no registry serves: a startup task.
package com.rousetime.android_startup

import android.content.Context

abstract class AndroidStartup<T> {
    abstract fun create(context: Context): T?

    /** Whether [create] runs on the calling (main) thread; otherwise on a worker thread. */
    open fun callCreateOnMainThread(): Boolean = true

    /** Whether [StartupManager.await] waits for this task when it runs off the main thread. */
    open fun waitOnMainThread(): Boolean = false
}
