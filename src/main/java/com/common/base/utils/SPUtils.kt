/*
 * Reads and writes the app's settings in one private SharedPreferences file through static
 * companion calls; put picks the typed setter from the value's runtime type, and get picks the
 * typed getter from the type of its default.
 */
package com.common.base.utils

import android.app.ActivityThread
import android.content.Context
import android.content.SharedPreferences

/**
 * The app's key/value settings, kept in SharedPreferences. The type of a read follows its default.
 */
class SPUtils private constructor() {

    companion object {
        private const val FILE_NAME = "yao_sp"

        /**
         * Returns the companion itself, so SPUtils.instance.put(k, v) and SPUtils.put(k, v) are
         * the same call.
         */
        val instance: Companion
            get() = this

        /**
         * Looked up again from the current application on each access.
         */
        private val sp: SharedPreferences
            get() = ActivityThread.currentApplication().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

        /** Stores [value] under [key] by its type; null removes the key. */
        fun put(key: String, value: Any?) {
            val editor = sp.edit()
            // Types other than those listed are stored as their toString, so a Double 1.5 is saved
            // as the String "1.5" and must be read back with a String default.
            when (value) {
                null -> editor.remove(key)
                is String -> editor.putString(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                else -> editor.putString(key, value.toString())
            }
            // apply makes the change visible to reads at once and writes the file in the
            // background.
            editor.apply()
        }

        @Suppress("UNCHECKED_CAST")
        fun <T> get(key: String, default: T): T {
            val sp = sp
            // A missing key returns the default as given, so get("yuid", "") yields "" before any
            // id is stored.
            if (!sp.contains(key)) return default
            // Reading a key stored as another type than the default's makes SharedPreferences
            // throw ClassCastException; a null or other default returns the raw stored value, cast
            // unchecked.
            return when (default) {
                is String -> sp.getString(key, default)
                is Boolean -> sp.getBoolean(key, default)
                is Int -> sp.getInt(key, default)
                is Long -> sp.getLong(key, default)
                is Float -> sp.getFloat(key, default)
                else -> sp.all[key]
            } as T
        }

        fun <T> getValue(key: String, default: T): T = get(key, default)

        fun getBoolean(key: String, default: Boolean): Boolean = get(key, default)

        fun getString(key: String, default: String): String = get(key, default)

        fun putBoolean(key: String, value: Boolean) = put(key, value)

        fun putString(key: String, value: String?) = put(key, value)
    }
}
