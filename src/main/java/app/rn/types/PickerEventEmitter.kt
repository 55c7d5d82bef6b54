/*
 * Helpers through which mini modules and views reach JavaScript: maps are built by writableMapOf,
 * view events go through emitEvent to RCTEventEmitter, and global events go to
 * RCTDeviceEventEmitter. Paired names such as sendError and invokeError make the same call.
 */
package app.rn.types

import android.os.Bundle
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.torveria.duapp.modules.rn.mini.MiniEnvironment
import okhttp3.Headers

/** What the mini modules and views send to JS: callback errors, view events, global events, maps. */
object PickerEventEmitter {
    /** The mini program whose React instance owns [context]; "" when the context belongs to none. */
    fun getMiniId(context: ReactContext): String = MiniEnvironment.miniIdOf(context) ?: ""

    /**
     * Each header name appears once and get returns its last value, so "Set-Cookie: a" then
     * "Set-Cookie: b" leaves {"Set-Cookie": "b"}.
     */
    fun headersToMap(headers: Headers): WritableMap {
        val map = Arguments.createMap()
        for (name in headers.names()) map.putString(name, headers.get(name))
        return map
    }

    /** Reports an error to a JS callback as its first argument `{code, message}`. */
    fun sendError(callback: Callback, message: String?, code: Int) {
        // The callback gets one map argument, so code 404 and "not found" give {code: 404,
        // message: "not found"}; React Native lets a callback run only once.
        callback.invoke(writableMapOf("code" to code, "message" to message))
    }

    fun invokeError(callback: Callback, message: String?, code: Int) = sendError(callback, message, code)

    /**
     * Only surrounding whitespace is ignored: "1.2.0 " matches "1.2.0", but "1.2" and "1.2.0"
     * differ.
     */
    fun isSameVersion(v1: String, v2: String): Boolean = v1.trim() == v2.trim()

    /**
     * The package-qualified name is needed here, because an unqualified call would pick this
     * member and recurse forever.
     */
    fun writableMapOf(vararg pairs: Pair<String, Any?>): WritableMap = app.rn.types.writableMapOf(*pairs)

    /** A global event, received in JS through DeviceEventEmitter. */
    fun emit(context: ReactContext, eventName: String, params: WritableMap?) {
        // Every JS listener subscribed to eventName gets params, whichever view sent it.
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(eventName, params)
    }

    /** An event of the native view [viewId]. */
    fun sendEvent(context: ReactContext, viewId: Int, eventName: String, params: WritableMap?) =
        emitEvent(context, viewId, eventName, params)

    /**
     * Same call as sendEvent; viewId must be the native tag of the target view.
     */
    fun dispatchEvent(context: ReactContext, viewId: Int, eventName: String, params: WritableMap?) =
        emitEvent(context, viewId, eventName, params)

    /** The registration of a bubbling event under its JS prop name. */
    fun bubblingRegistration(jsName: String): Map<String, Any> =
        MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", jsName))

    fun optString(map: ReadableMap, key: String): String? = map.optString(key)

    fun optMap(map: ReadableMap, key: String): ReadableMap? = map.optMap(key)

    /** The JS object as a Bundle (strings, numbers, booleans, nested objects and arrays). */
    fun toMap(map: ReadableMap): Bundle = Arguments.toBundle(map) ?: Bundle()
}

/** The registration of a bubbling event under its JS prop name. */
fun bubblingEventOf(jsName: String): Map<String, Any> = PickerEventEmitter.bubblingRegistration(jsName)
