/*
 * Lays out mini program files. Each build unpacks to files/mini/<miniId>/<key>, and its
 * index.jsbundle marks it as installed. Temporary files go under cache/mini_temp/<miniId>.
 */
package com.torveria.duapp.modules.rn.utils

import app.rn.types.FileUtils
import com.torveria.duapp.modules.rn.MiniApi
import com.torveria.duapp.modules.rn.models.MiniKey
import java.io.File

/** Where the mini programs' packages and temporary files live. */
object MiniFileUtils {
    const val BUNDLE_NAME = "index.jsbundle"

    private fun root(): File = File(MiniApi.requireContext().filesDir, "mini")

    /** The unpacked package of one build. */
    fun getMiniDir(key: MiniKey): String = File(File(root(), key.miniId), key.key).absolutePath

    fun getBundleFile(key: MiniKey): File = File(getMiniDir(key), BUNDLE_NAME)

    /**
     * A key with an empty version never counts as downloaded, even if its bundle file exists.
     */
    fun isDownloaded(key: MiniKey): Boolean = key.version.isNotEmpty() && getBundleFile(key).isFile

    fun getTempDir(miniId: String): String =
        File(File(MiniApi.requireContext().cacheDir, "mini_temp"), miniId).apply { mkdirs() }.absolutePath

    /** Deletes the builds of [key]'s mini program other than [key]. */
    fun clearCache(key: MiniKey) {
        // listFiles is null when the mini's folder is missing, so nothing is deleted then.
        File(root(), key.miniId).listFiles()?.filter { it.name != key.key }?.forEach { FileUtils.deleteRecursively(it) }
    }
}
