/*
 * Implements IMiniStorage on one private SharedPreferences file per given name; every write uses
 * apply, so it reaches disk in the background.
 */
package com.torveria.duapp.modules.rn.modules.storage

import android.content.Context
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.google.gson.Gson

/** A mini program's storage: one private preferences file; objects are kept as JSON. */
class MiniFileStorage(context: Context, fileName: String) : IMiniStorage {
    private val prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
    private val gson = Gson()

    override fun getBoolean(key: String, default: Boolean) = prefs.getBoolean(key, default)
    /**
     * Preferences have no double type, so the raw bits go in a long; contains is checked first
     * because the long fallback would read as 0.0 rather than default.
     */
    override fun getDouble(key: String, default: Double) =
        if (prefs.contains(key)) java.lang.Double.longBitsToDouble(prefs.getLong(key, 0)) else default
    override fun getString(key: String, default: String) = prefs.getString(key, default) ?: default
    override fun getObject(key: String, default: Any?): Any? {
        // Objects live under the key prefixed with object:, apart from plain values; Gson reads
        // JSON numbers in an untyped map as Double.
        val json = prefs.getString(OBJECT + key, null) ?: return default
        @Suppress("UNCHECKED_CAST")
        return Arguments.makeNativeMap(gson.fromJson(json, Map::class.java) as Map<String, Any?>)
    }
    override fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    override fun putDouble(key: String, value: Double) =
        prefs.edit().putLong(key, java.lang.Double.doubleToRawLongBits(value)).apply()
    override fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()
    override fun putMap(key: String, value: ReadableMap) =
        prefs.edit().putString(OBJECT + key, gson.toJson(value.toHashMap())).apply()
    /**
     * Removes both the plain entry and the object entry of key.
     */
    override fun remove(key: String) = prefs.edit().remove(key).remove(OBJECT + key).apply()
    override fun clear() = prefs.edit().clear().apply()

    private companion object { const val OBJECT = "object:" }
}
