/*
 * Exposes media tasks to React Native: each method reads its options from a ReadableMap, converts
 * them into typed arguments and passes the work, with the JavaScript callback, to the bridge
 * returned by getMiniBridge. chooseMedia turns string lists into MiniMediaType and MiniSourceType
 * values, and compressImage runs its path through the path resolver. savePicture keeps relative
 * paths that contain a slash inside the document directory before copying. Missing or unrecognised
 * options end a call early, and the callback is not invoked.
 */
package com.torveria.duapp.modules.rn.modules.media

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.torveria.duapp.modules.rn.MiniApi
import com.torveria.duapp.modules.rn.modules.MiniBaseModule
import com.torveria.duapp.modules.rn.utils.Logger
import com.torveria.duapp.modules.rn.utils.getDocumentDir
import app.mini.rn.core.common.types.getMiniBridge
import com.torveria.duapp.modules.rn.utils.getStringList
import com.torveria.duapp.modules.rn.utils.isAbsolutePath
import app.rn.types.optInt
import app.rn.types.optString
import java.io.File

class MiniMediaToolModule(reactContext: ReactApplicationContext) :
    MiniBaseModule(reactContext) {
    /**
     * JavaScript uses this name as the module key to reach these methods.
     */
    override fun getName(): String {
        return "DUMiniMediaTool"
    }

    @ReactMethod
    fun chooseMedia(options: ReadableMap, callback: Callback) {
        val count = options.optInt("count")
        // If either list is null, the method returns here and the callback is never called.
        val mediaTypes = options.getStringList("mediaType") ?: return
        val sourceTypes = options.getStringList("sourceType") ?: return
        val mediaType: MiniMediaType?
        val sourceType: MiniSourceType?
        if (mediaTypes.contains("image") && mediaTypes.contains("video")) {
            mediaType = MiniMediaType.IMAGE_VIDEO
        } else if (mediaTypes.contains("image")) {
            mediaType = MiniMediaType.IMAGE
        } else if (mediaTypes.contains("video")) {
            mediaType = MiniMediaType.VIDEO
        } else {
            return
        }
        if (sourceTypes.contains("album") && sourceTypes.contains("camera")) {
            sourceType = MiniSourceType.ALBUM_CAMERA
        } else if (sourceTypes.contains("album")) {
            sourceType = MiniSourceType.ALBUM
        } else if (sourceTypes.contains("camera")) {
            sourceType = MiniSourceType.CAMERA
        } else {
            return
        }
        getMiniBridge(reactApplicationContext).chooseMedia(count, mediaType, sourceType, callback)
    }

    @ReactMethod
    fun compressImage(options: ReadableMap, callback: Callback) {
        val path = options.optString("path") ?: return
        val quality = options.optInt("quality")
        Logger.log(TAG, "compressImage path:$path, quality:$quality")
        // If the resolver returns null, the raw path string is passed on unchanged.
        getMiniBridge(reactApplicationContext).compressImage(
            MiniApi.instance.getPathResolver().resolve(path) ?: path,
            quality,
            callback
        )
    }

    @ReactMethod
    fun savePicture(options: ReadableMap, callback: Callback) {
        var path = options.optString("path") ?: return
        val savePath = options.optString("savePath")
        Logger.log(TAG, "savePicture path:$path, savePath:$savePath")
        // Relative paths are resolved against the document directory, and stay inside it
        if (!isAbsolutePath(path) && path.contains("/")) {
            val dir = File(getDocumentDir(reactApplicationContext)).canonicalPath
            path = File(dir, path).canonicalPath
            // Comparing against dir plus a separator rejects paths that escape, such as
            // "a/../../x", and sibling folders such as "docs2" next to "docs". A bare name with no
            // slash skips this check entirely.
            if (!path.startsWith(dir + File.separator)) return
        }
        getMiniBridge(reactApplicationContext).copyFile(path, savePath, callback)
    }

    @ReactMethod
    fun savePictureToAlbum(options: ReadableMap, callback: Callback) {
        val path = options.optString("path") ?: return
        Logger.log(TAG, "savePictureToAlbum path:$path")
        // The path read above is used only for the early return and the log. The same options go
        // to savePicture, which reads path again and copies the file to savePath.
        savePicture(options, callback)
    }

    companion object {
        const val TAG = "MiniMediaToolModule"
    }
}
