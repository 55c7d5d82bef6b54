/*
 * Key-value storage behind a mini program's storage calls: typed getters take a default for a
 * missing key, and maps are stored and returned whole.
 */
package com.torveria.duapp.modules.rn.modules.storage

import com.facebook.react.bridge.ReadableMap

interface IMiniStorage {
    fun getBoolean(key: String, default: Boolean): Boolean
    fun getDouble(key: String, default: Double): Double
    fun getString(key: String, default: String): String
    /** The stored object as a JS map; [default] when there is none. */
    fun getObject(key: String, default: Any?): Any?
    fun putBoolean(key: String, value: Boolean)
    fun putDouble(key: String, value: Double)
    fun putString(key: String, value: String)
    fun putMap(key: String, value: ReadableMap)
    fun remove(key: String)
    fun clear()
}
