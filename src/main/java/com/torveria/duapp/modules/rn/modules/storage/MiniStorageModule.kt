/*
 * Exposes key-value persistence to JavaScript as DUMiniStorage. Each getter answers through the
 * callback with null first and the value second, and falls back to a fixed default for absent
 * keys. The backing IMiniStorage is built once, on first use. It comes from MiniApi's file
 * resolver when one exists and yields a storage for the file name, and is otherwise a
 * MiniFileStorage. set dispatches on the Dynamic's runtime type, so a JavaScript null deletes the
 * key.
 */
package com.torveria.duapp.modules.rn.modules.storage

import android.content.Context
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Dynamic
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableType
import com.torveria.duapp.modules.rn.MiniApi
import com.torveria.duapp.modules.rn.modules.MiniBaseModule
import com.torveria.duapp.modules.rn.utils.getStorageFileName

class MiniStorageModule(reactContext: ReactApplicationContext) :
    MiniBaseModule(reactContext) {
    override fun getName(): String {
        return NAME
    }

    /**
     * Lazy, so the file name lookup and createStorage run only when the first storage call
     * arrives, and only once per module instance.
     */
    private val storage: IMiniStorage by lazy { createStorage(
            reactApplicationContext,
            getStorageFileName(reactApplicationContext)
        ) }

    @ReactMethod
    fun boolValue(key: String, callback: Callback) {
        // An absent key answers false, just as numberValue answers 0.0 and objectValue answers
        // null.
        callback.invoke(null, storage.getBoolean(key, false))
    }

    @ReactMethod
    fun clear(callback: Callback) {
        storage.clear()
        callback.invoke(null, null)
    }

    @ReactMethod
    fun numberValue(key: String, callback: Callback) {
        callback.invoke(null, storage.getDouble(key, 0.0))
    }

    @ReactMethod
    fun objectValue(key: String, callback: Callback) {
        callback.invoke(null, storage.getObject(key, null))
    }

    @ReactMethod
    fun set(key: String, value: Dynamic, callback: Callback) {
        val type = value.type
        // Types without a branch, such as arrays, write nothing, yet the callback below still
        // reports (null, null).
        when (type) {
            ReadableType.Boolean -> storage.putBoolean(key, value.asBoolean())
            ReadableType.Number -> storage.putDouble(key, value.asDouble())
            ReadableType.String -> storage.putString(key, value.asString())
            ReadableType.Map -> storage.putMap(key, value.asMap())
            ReadableType.Null -> storage.remove(key)
            else -> {}
        }
        callback.invoke(null, null)
    }

    @ReactMethod
    fun stringValue(key: String, callback: Callback) {
        // An absent key yields an empty string rather than null.
        callback.invoke(null, storage.getString(key, ""))
    }

    companion object {
        private const val NAME = "DUMiniStorage"

        // A storage supplied by the host app takes precedence over the local one
        fun createStorage(context: Context, fileName: String): IMiniStorage {
            val fileResolver = MiniApi.instance.fileResolver
            if (fileResolver != null) {
                val file = fileResolver.resolveFile(fileName)
                if (file != null) {
                    // The resolver's result is used directly as the IMiniStorage, so the host
                    // decides how values are kept.
                    return file
                }
            }
            // Reached when no resolver is registered or it returns null for this file name.
            return MiniFileStorage(context, fileName)
        }
    }
}
