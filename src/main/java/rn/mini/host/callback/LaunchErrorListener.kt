/*
 * Receives the exception from a failed mini launch, with its launch options and the activity,
 * which may be null.
 */
package rn.mini.host.callback

import android.app.Activity
import com.torveria.duapp.modules.rn.models.MiniLaunchOptions

interface LaunchErrorListener {
    fun onLaunchError(activity: Activity?, miniLaunchOptions: MiniLaunchOptions, e: Exception)
}
