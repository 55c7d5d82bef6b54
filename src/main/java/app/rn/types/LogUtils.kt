/*
 * Each long name delegates to a short one, so only d, i, w and e call android.util.Log, and debug
 * and log both write at debug level.
 */
package app.rn.types

import android.util.Log

/** The mini host's log: each level under its short and its long name, written to android.util.Log. */
object LogUtils {
    /**
     * Log refuses a null message, so null is written as the text "null".
     */
    fun d(tag: String, msg: String?) { Log.d(tag, msg ?: "null") }
    fun debug(tag: String, msg: String?) = d(tag, msg)
    fun log(tag: String, msg: String?) = d(tag, msg)
    fun i(tag: String, msg: String?) { Log.i(tag, msg ?: "null") }
    fun info(tag: String, msg: String?) = i(tag, msg)
    fun w(tag: String, msg: String?) { Log.w(tag, msg ?: "null") }
    fun warn(tag: String, msg: String?) = w(tag, msg)
    fun e(tag: String, msg: String?, t: Throwable? = null) { Log.e(tag, msg ?: "null", t) }
    fun error(tag: String, msg: String?, t: Throwable? = null) = e(tag, msg, t)
}
