/*
 * Approves every launch by calling the result callback with true at once, ignoring the activity
 * and id.
 */
package rn.mini.host

import android.app.Activity
import rn.mini.host.callback.LaunchChecker

class DefaultLaunchChecker: LaunchChecker {
    override fun check(
        activity: Activity?,
        miniId: String,
        result: (Boolean) -> Unit
    ) {
        result(true)
    }
}
