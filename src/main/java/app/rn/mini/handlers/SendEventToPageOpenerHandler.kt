/*
 * Handles the sendEventToPageOpener event by checking that the data is a map with an eventName and
 * then reading its params.
 */
package app.rn.mini.handlers

import android.app.Activity
import app.rn.events.EventHandler
import app.rn.types.PickerEventEmitter
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Dynamic
import com.facebook.react.bridge.ReadableType

class SendEventToPageOpenerHandler : EventHandler {
	override fun handle(activity: Activity?, data: Dynamic?, callback: Callback?) {
		// Unlike NavigateToHandler, this needs no activity. Data that is not a map is silently
		// ignored, and the callback is never called.
		if (data != null && data.type == ReadableType.Map) {
			val map = data.asMap()
			PickerEventEmitter.optString(map, "eventName")?.let {
				// params are read but not forwarded anywhere
				val params = PickerEventEmitter.optMap(map, "params")
			}
		}
	}
}
