/*
 * Each reader checks hasKey and getType first, since the bridge's typed getters throw on a missing
 * key or a wrong type; the builders go the other way, from Kotlin values to JS.
 */
package app.rn.types

import android.graphics.Color
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.RCTEventEmitter

/** Readers of a JS object that answer null (or 0 / false) where the key is missing, null or of another type. */
fun ReadableMap.optString(key: String): String? =
    if (hasKey(key) && getType(key) == ReadableType.String) getString(key) else null

/**
 * JS numbers arrive as doubles, and toInt truncates, so 2.9 gives 2 and -2.9 gives -2;
 * out-of-range values clamp.
 */
fun ReadableMap.optInt(key: String): Int =
    if (hasKey(key) && getType(key) == ReadableType.Number) getDouble(key).toInt() else 0

fun ReadableMap.optBoolean(key: String): Boolean =
    hasKey(key) && getType(key) == ReadableType.Boolean && getBoolean(key)

fun ReadableMap.optMap(key: String): ReadableMap? =
    if (hasKey(key) && getType(key) == ReadableType.Map) getMap(key) else null

fun ReadableMap.optArray(key: String): ReadableArray? =
    if (hasKey(key) && getType(key) == ReadableType.Array) getArray(key) else null

/** A colour given as a number (processed colour) or as a "#RRGGBB" string; [default] otherwise. */
fun ReadableMap.optColor(key: String, default: Int): Int {
    if (!hasKey(key)) return default
    return when (getType(key)) {
        // Going through Long keeps ARGB values above Int.MAX_VALUE: 4294901760 (0xFFFF0000)
        // becomes -65536, the Int that Color uses for opaque red, where a direct toInt would
        // clamp.
        ReadableType.Number -> getDouble(key).toLong().toInt()
        // parseColor also takes #AARRGGBB and some colour names; any text it cannot parse falls
        // back to default.
        ReadableType.String -> try { Color.parseColor(getString(key)) } catch (e: IllegalArgumentException) { default }
        else -> default
    }
}

/** A JS object from key/value pairs (strings, numbers, booleans, maps, arrays, null). */
fun writableMapOf(vararg pairs: Pair<String, Any?>): WritableMap = Arguments.makeNativeMap(mapOf(*pairs))

/** Sends [eventName] with [params] to the JS side as an event of the view [viewId]. */
fun emitEvent(context: ReactContext, viewId: Int, eventName: String, params: WritableMap?) {
    // The event goes to the JS component whose native tag is viewId.
    context.getJSModule(RCTEventEmitter::class.java).receiveEvent(viewId, eventName, params)
}
