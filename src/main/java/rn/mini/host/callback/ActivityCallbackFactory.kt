/*
 * Builds a lifecycle handler for a given activity, or returns null when there is none.
 */
package rn.mini.host.callback

import android.app.Activity

interface ActivityCallbackFactory {
    fun createLifecycle(activity: Activity): MiniActivityLifecycle?
}
