package mini.sdk.app.modules.rn.utils

import app.rn.types.PickerEventEmitter
import com.facebook.react.bridge.Callback

/** A call JS made wrongly (bad or missing arguments). */
fun Callback.invokeError(message: String) = PickerEventEmitter.sendError(this, message, -1)

/** A call that was right but could not be done. */
fun Callback.invokeFailure(message: String) = PickerEventEmitter.sendError(this, message, -2)

/** A JS object of plain values as strings (request parameters, headers, form fields); empty for null. */
fun com.facebook.react.bridge.ReadableMap?.toStringMap(): Map<String, String> =
    this?.toHashMap()?.filterValues { it != null }?.mapValues { (_, v) ->
        if (v is Double && v == Math.floor(v) && !v.isInfinite()) v.toLong().toString() else v.toString()
    } ?: emptyMap()
