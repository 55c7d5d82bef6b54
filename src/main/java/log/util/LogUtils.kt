/*
 * Sends debug-priority lines to Logcat under one fixed tag.
 */
package log.util

import android.util.Log

/** The app's debug log. */
object LogUtils {
    fun log(msg: String) {
        Log.d("yao", msg)
    }
}
