/*
 * Helpers the mini program host uses to read the arguments JS sends, answer JS through callbacks
 * and events, and open mini programs. The readers return null or a default instead of throwing
 * when a key is missing or holds another type. Errors go back through PickerEventEmitter with code
 * -1. MiniDataManager wraps a ReactContext to fetch the user and to parse and open mini links.
 */
package mini.rn.host.core.lib.utils

import android.net.Uri
import android.os.Bundle
import app.mini.rn.core.common.types.getMiniBridge
import app.rn.types.PickerEventEmitter
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.facebook.react.bridge.WritableMap
import com.torveria.duapp.modules.rn.MiniApi
import com.torveria.duapp.modules.rn.models.MiniOption
import org.json.JSONObject

/**
 * Only an actual string counts: a number stored under the key gives null, not its text.
 */
fun getString(map: ReadableMap, key: String): String? =
    if (map.hasKey(key) && map.getType(key) == ReadableType.String) map.getString(key) else null

fun getMap(map: ReadableMap, key: String): ReadableMap? =
    if (map.hasKey(key) && map.getType(key) == ReadableType.Map) map.getMap(key) else null

/**
 * A string such as "true" is not a Boolean, so it yields the default.
 */
fun getBooleanOr(map: ReadableMap, key: String, default: Boolean): Boolean =
    if (map.hasKey(key) && map.getType(key) == ReadableType.Boolean) map.getBoolean(key) else default

/**
 * Falls back to an empty Bundle when the conversion returns null.
 */
fun toBundle(map: ReadableMap): Bundle = Arguments.toBundle(map) ?: Bundle()

/**
 * Error code -1 is the same one invokeError uses for calls made wrongly.
 */
fun Callback.reject(message: String?) = PickerEventEmitter.sendError(this, message, -1)

fun reportError(callback: Callback, message: String) = callback.reject(message)

/** A global event to the JS of [context]. */
fun sendEvent(context: ReactContext, eventName: String, params: WritableMap) = PickerEventEmitter.emit(context, eventName, params)

/** A Bundle handed to JS as a map. */
fun miniData(bundle: Bundle): WritableMap = Arguments.fromBundle(bundle)

/** Page parameters given as JSON, handed to JS as a map. */
fun paramsData(json: String): WritableMap {
    // Malformed JSON becomes an empty object, so JS gets an empty map instead of an error.
    val obj = try { JSONObject(json) } catch (e: Exception) { JSONObject() }
    val map = HashMap<String, Any?>()
    // A JSON null becomes a null entry, and nested objects or arrays become their JSON text. For
    // {"a":1,"b":[2]}, JS receives a = 1 and b = "[2]".
    for (key in obj.keys()) map[key] = obj.opt(key)?.takeIf { it != JSONObject.NULL }?.let { if (it is JSONObject || it is org.json.JSONArray) it.toString() else it }
    return Arguments.makeNativeMap(map)
}

/**
 * An empty id is reported as null, so callers need only one check.
 */
fun getCurrentMiniId(context: ReactContext): String? = PickerEventEmitter.getMiniId(context).ifEmpty { null }

/**
 * Builds a new manager on every call; the manager holds nothing but the context.
 */
fun getMiniDataManager(context: ReactContext): MiniDataManager = MiniDataManager(context)

/** The app's data a mini program may ask for, and the mini links it may open. */
class MiniDataManager(private val context: ReactContext) {
    /** The signed-in user, through the app's bridge (which signs in first when nobody is). */
    fun fetchUserInfo(callback: Callback) = getMiniBridge(context).login(callback)

    /** Opens a mini link: `scheme://<miniId>/<page>?...` or any link with `miniId` (and `page`) parameters. */
    fun openMiniUrl(url: String, result: (Boolean, String?) -> Unit) {
        val uri = Uri.parse(url)
        val miniId = uri.getQueryParameter("miniId") ?: uri.host.takeIf { uri.scheme == "mini" }
        if (miniId.isNullOrEmpty()) {
            result(false, "not a mini program url: $url")
            return
        }
        val page = uri.getQueryParameter("page") ?: uri.path?.takeIf { uri.scheme == "mini" }?.trim('/')?.ifEmpty { null }
        try {
            // With no current activity, the ReactContext itself is passed on. Any exception is
            // reported through result instead of escaping.
            MiniApi.openMini(context.currentActivity ?: context, MiniOption(miniId, page = page))
            result(true, null)
        } catch (e: Exception) {
            result(false, e.message)
        }
    }
}
