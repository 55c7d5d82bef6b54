/*
 * Implements the shared MiniBridge behaviour on top of a ReactApplicationContext, which every
 * method reads to get the mini id, package manager, temp directory or current activity. URI
 * opening runs synchronously and reports through a Kotlin lambda. Image compression runs on
 * MiniThreadUtil, while request and upload are enqueued on NetHelper.service. These three answer
 * the JS Callback as (error, result). chooseMedia only converts its enum arguments into flags for
 * chooseImage.
 */
package com.torveria.duapp.modules.rn.modules.bridge

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.BitmapFactory
import android.net.Uri
import app.mini.bridge.MiniBridge
import app.rn.types.FileUtils
import app.rn.types.LogUtils
import app.rn.types.PickerEventEmitter
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.torveria.duapp.modules.rn.MiniApi
import com.torveria.duapp.modules.rn.modules.media.MiniMediaType
import com.torveria.duapp.modules.rn.modules.media.MiniSourceType
import com.torveria.duapp.modules.rn.net.NetHelper
import com.torveria.duapp.modules.rn.utils.MiniFileUtils
import com.torveria.duapp.modules.rn.utils.MiniThreadUtil
import com.torveria.duapp.modules.rn.utils.NetPureCallback
import java.io.File
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response

abstract class BaseMiniBridge(mReactContext: ReactApplicationContext) : MiniBridge {

    companion object {
        private const val TAG = "BaseMiniBridge"
    }

    /**
     * Mutable, and every member reads it at call time, so reassigning it redirects all later calls
     * to the new context.
     */
    var mReactContext: ReactApplicationContext = mReactContext

    override fun getExportedConstants(): Map<String, Any> = emptyMap()

    override fun initialize() {}

    override fun onCatalystInstanceDestroy() {}

    /**
     * Recomputed from the context on each access rather than cached.
     */
    override val miniId: String
        get() = PickerEventEmitter.getMiniId(mReactContext)

    /**
     * uri打开
     */
    override fun openUri(uri: Uri, callback: (MiniOpenResult) -> Unit) {
        val actualIntent = Intent(Intent.ACTION_VIEW, uri)
        // An empty or null resolution list means no app can handle the URI, so UnInstall is
        // reported without attempting a launch.
        val activities: List<ResolveInfo>? = mReactContext.packageManager.queryIntentActivities(actualIntent, 0)
        LogUtils.info(TAG, "launchAppByURL uri:Uri, activities:$activities")
        val result = if (activities.isNullOrEmpty()) {
            MiniOpenResult.UnInstall
        } else try {
            // NEW_TASK is required because the launch goes through the application context, not an
            // Activity.
            actualIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mReactContext.startActivity(actualIntent)
            MiniOpenResult.Success
        } catch (e: Exception) {
            LogUtils.error(TAG, "launchAppByURL uri:$uri", e)
            MiniOpenResult.OpenFail
        }
        callback(result)
    }

    override val constants: Map<String, Any>?
        get() = null

    /**
     * compress image
     */
    override fun compressImage(path: String, quality: Int, callback: Callback) {
        // The callback is invoked from the worker thread, not the caller's thread.
        MiniThreadUtil.execute {
            val bitmap = BitmapFactory.decodeFile(path)
            // decodeFile yields null for a missing or undecodable file, which is reported as
            // "error file".
            if (bitmap == null) {
                callback.invoke("error file", null)
                return@execute
            }
            // Dimensions are taken from the decoded bitmap before saving.
            val originWidth = bitmap.width
            val originHeight = bitmap.height
            val dir: String = MiniFileUtils.getTempDir(PickerEventEmitter.getMiniId(mReactContext))
            // The name is the current millisecond timestamp plus ".jpg", so it is unique only per
            // millisecond.
            val filename = System.currentTimeMillis().toString() + ".jpg"
            val compressedPath: String = FileUtils.saveBitmap(
                bitmap,
                dir,
                filename,
                quality = quality
            ) ?: run {
                callback.invoke("error compressImage", null)
                return@execute
            }
            val params: WritableMap = Arguments.createMap()
            params.putString("url", "temp://" + PickerEventEmitter.getMiniId(mReactContext) + "/" + filename)
            params.putInt("width", originWidth)
            params.putInt("height", originHeight)
            // Converting to Int truncates sizes beyond Int.MAX_VALUE.
            params.putInt("fileSize", FileUtils.getFileSize(compressedPath).toInt())
            callback.invoke(null, params)
        }
    }

    /**
     * chooseImage
     */
    override fun chooseMedia(count: Int, mediaType: MiniMediaType, sourceType: MiniSourceType, callback: Callback) {
        // For example, ALBUM_CAMERA with IMAGE_VIDEO gives useCamera=true and chooseVideo=true,
        // while ALBUM with IMAGE gives both false.
        val useCamera = sourceType == MiniSourceType.CAMERA || sourceType == MiniSourceType.ALBUM_CAMERA
        val chooseVideo = mediaType == MiniMediaType.VIDEO || mediaType == MiniMediaType.IMAGE_VIDEO
        chooseImage(count, useCamera, chooseVideo, callback)
    }

    @SuppressLint("CheckResult")
    override fun request(
        method: String,
        url: String,
        params: Map<String, String>,
        headers: Map<String, String>,
        callback: Callback
    ) {
        // Uses the first header whose key matches content-type in any case. With no such header
        // the flag is false and a POST is sent as JSON.
        val isFormBody = headers.entries.firstOrNull { it.key.equals("content-type", ignoreCase = true) }
            ?.value?.contains("application/x-www-form-urlencoded") ?: false
        NetHelper.service.run {
            // The comparison is case-sensitive, so "post" or any other method goes to get.
            if ("POST" == method) {
                if (isFormBody) postForm(url, params, headers) else postJson(url, params, headers)
            } else {
                get(url, params, headers)
            }
        }.enqueue(NetPureCallback<String?>({ response: Response<String?> ->
            val result = Arguments.createMap()
            // A null body is stored as null under "data".
            result.putString("data", response.body())
            result.putInt("statusCode", response.code())
            val responseHeaders: Headers? = response.headers()
            if (responseHeaders != null) {
                result.putMap("header", PickerEventEmitter.headersToMap(responseHeaders))
            }
            // The result map is logged only in debug configuration.
            if (MiniApi.config().isDebug) {
                LogUtils.info(TAG, "pureRequest " + result.toHashMap())
            }
            callback.invoke(null, result)
        }, {
            LogUtils.error(TAG, "request url:$url", it)
            // Every failure is reported with code 400, whatever its cause.
            PickerEventEmitter.sendError(callback, it.message, 400)
        }))

    }

    @SuppressLint("CheckResult")
    override fun uploadFile(
        url: String,
        filePath: String,
        name: String,
        formData: Map<String, String>,
        header: Map<String, String>,
        callback: Callback
    ) {
        // A missing file fails early with -1, distinct from the -2 used for network failures.
        if (!FileUtils.isExistingFile(filePath)) {
            PickerEventEmitter.sendError(callback, "file is not exists", -1)
            return
        }
        val file = File(filePath)
        // The whole file becomes the part body. name is the form field name and file.name the
        // uploaded filename.
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val body = MultipartBody.Part.createFormData(name, file.name, requestFile)
        // Copies formData into a fresh mutable map before passing it to upload.
        val mFormData = mutableMapOf<String, String>()
        for (entry in formData) {
            mFormData[entry.key] = entry.value
        }
        NetHelper.service.upload(url, body, mFormData, header).enqueue(NetPureCallback<String?>({
            response: Response<String?> ->
                val result = Arguments.createMap()
                result.putString("data", response.body())
                result.putInt("statusCode", response.code())
                val responseHeaders: Headers? = response.headers()
                if (responseHeaders != null) {
                    result.putMap("header", PickerEventEmitter.headersToMap(responseHeaders))
                }
                if (MiniApi.config().isDebug) {
                    LogUtils.info(TAG, "uploadFile " + result.toHashMap())
                }
                callback.invoke(null, result)
        }, {
            LogUtils.error(TAG, "uploadFile url=$url, filePath=$filePath", it)
            PickerEventEmitter.sendError(callback, "uploadFile error, ${it.message}", -2)
        }))
    }

    override fun pickPhoto(supportAlbum: Boolean, callback: Callback) {
        // Always fails with -1; no picker is opened.
        PickerEventEmitter.sendError(callback, "not implement method scanCode", -1)
    }

    /**
     * Null when no activity is in the foreground.
     */
    val currentActivity: Activity?
        get() = mReactContext.currentActivity
}
