/*
 * Opens a mini page requested from JavaScript and, for a redirect transition, closes the activity
 * that sent the request.
 */
package app.rn.mini.handlers

import android.app.Activity
import app.rn.events.EventHandler
import app.rn.types.LogUtils
import app.rn.types.PickerEventEmitter
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Dynamic
import com.facebook.react.bridge.ReadableType
import com.torveria.duapp.modules.rn.MiniApi
import com.torveria.duapp.modules.rn.models.MiniOption

class NavigateToHandler : EventHandler {
	override fun handle(activity: Activity?, data: Dynamic?, callback: Callback?) {
		// Does nothing unless data is a map and an activity is present. The callback is never
		// invoked.
		if (data != null && data.type == ReadableType.Map && activity != null) {
			val map = data.asMap()
			// Opens nothing when pageId comes back null. transType and params are optional.
			PickerEventEmitter.optString(map, "pageId")?.let { pageId ->
				val transType = PickerEventEmitter.optString(map, "transType")
				val params = PickerEventEmitter.optMap(map, "params")

				// Params are converted with toMap only when present, and isFromMini is set to
				// true.
				MiniApi.openPage(activity, MiniOption(pageId, params = params?.let { PickerEventEmitter.toMap(it) }, isFromMini = true))
				// Checked after openPage, so "redirect" finishes the current activity once the new
				// page has been requested. Any other value leaves it open.
				if (transType == "redirect") {
					activity.finish()
				}
				LogUtils.log("NavigationToHandler", "handleEvent pageId:$pageId, transType:$transType, params:$params")
			}
		}
	}
}
