/*
 * Emits a named event with an optional payload and reply callback.
 */
package app.rn.events

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Dynamic

interface EventSender {
    fun emit(eventName: String, body: Dynamic?, callback: Callback?)
}
