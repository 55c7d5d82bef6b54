/*
 * Small helpers for the mini modules: logging, per-mini folders and file names, and reading JS
 * arguments.
 */
package com.torveria.duapp.modules.rn.utils

import android.content.Context
import app.rn.types.LogUtils
import app.rn.types.PickerEventEmitter
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import java.io.File

object Logger {
    fun log(tag: String, msg: String) = LogUtils.log(tag, msg)
}

/** The mini program's own documents folder. */
fun getDocumentDir(context: ReactContext): String =
    File(File(context.filesDir, "mini_documents"), PickerEventEmitter.getMiniId(context)).apply { mkdirs() }.absolutePath

/** The strings of the array [key]; null when there is none. */
fun ReadableMap.getStringList(key: String): List<String>? {
    if (!hasKey(key) || getType(key) != ReadableType.Array) return null
    val array = getArray(key) ?: return null
    // Entries that are not strings are dropped, not turned into nulls: ["a", 1, "b"] gives [a, b].
    return (0 until array.size()).mapNotNull { if (array.getType(it) == ReadableType.String) array.getString(it) else null }
}

fun isAbsolutePath(path: String): Boolean = path.startsWith("/") || path.startsWith("file://")

/** Each mini program keeps its storage in its own file. */
fun getStorageFileName(context: Context): String =
    "mini_storage_" + ((context as? ReactContext)?.let { PickerEventEmitter.getMiniId(it) } ?: "")
