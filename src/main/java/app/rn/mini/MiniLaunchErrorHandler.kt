/*
 * Receives mini-app launch failures and reports them to Bugly as caught exceptions; the activity
 * and launch options are not used.
 */
package app.rn.mini

import android.app.Activity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.torveria.duapp.modules.rn.models.MiniLaunchOptions
import com.tencent.bugly.crashreport.CrashReport
import rn.mini.host.callback.LaunchErrorListener

class MiniLaunchErrorHandler : LaunchErrorListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun onLaunchError(
        activity: Activity?,
        miniLaunchOptions: MiniLaunchOptions,
        e: Exception
    ) {
        // A supported Robust redirect takes over the call and no report is posted.
        val patch = PatchProxy.proxy(arrayOf(activity, miniLaunchOptions, e), this, changeQuickRedirect, false, 1599, arrayOf(Activity::class.java, MiniLaunchOptions::class.java, Exception::class.java), Void.TYPE)
        if (patch.isSupported) {
            return
        } else {
            // Posts the exception's cause, not the exception handed to this callback.
            CrashReport.postCatchedException(e.cause)
        }
    }
}
