/*
 * Shows toasts with the application context from any thread: every public entry picks a short or
 * long duration and goes through one private show, which drops empty text and runs the toast on
 * the main thread.
 */
package com.common.base.util

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import com.common.core.utils.display.AppContextProvider

/** Shows a toast from any thread; empty messages show nothing. */
object ToastUtils {
    /**
     * Carries toast work from background threads to the main looper.
     */
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun show(msg: CharSequence?) = show(msg, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showToast(msg: CharSequence?) = show(msg, Toast.LENGTH_SHORT)

    @JvmStatic
    fun toast(msg: CharSequence?) = show(msg, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showLongToast(msg: CharSequence?) = show(msg, Toast.LENGTH_LONG)

    private fun show(msg: CharSequence?, duration: Int) {
        // TextUtils.isEmpty is true for both null and "", so neither shows a toast.
        if (TextUtils.isEmpty(msg)) return
        val r = Runnable { Toast.makeText(AppContextProvider.getAppContext(), msg, duration).show() }
        // On the main thread the toast shows at once; from any other thread it is posted and shows
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) r.run() else main.post(r)
    }

    /** The same toasts, under the name some callers reach them by. */
    object ToastHelper {
        @JvmStatic fun show(msg: CharSequence?) = ToastUtils.show(msg)
        @JvmStatic fun showToast(msg: CharSequence?) = ToastUtils.show(msg)
    }
}
