/*
 * Handles an event payload with an optional activity, replying through the optional callback.
 */
package app.rn.events

import android.app.Activity
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Dynamic

interface EventHandler {
    fun handle(activity: Activity?, body: Dynamic?, callback: Callback?)
}
