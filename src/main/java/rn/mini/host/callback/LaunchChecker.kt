/*
 * Decides whether a mini with the given id may launch, and reports the answer through a callback
 * so it can arrive later.
 */
package rn.mini.host.callback

import android.app.Activity

interface LaunchChecker {
    fun check(activity: Activity?, miniId: String, result: ((Boolean) -> Unit))
}
