/*
 * React Native module that exposes device services to JavaScript: reading and writing the
 * clipboard, opening the dialer, saving pictures, setting the status bar style and vibrating.
 * Results go back through an error-first callback, invoked as (null, value) on success.
 * savePictureToAlbum hands its options straight to savePicture. savePicture maps local paths that
 * start with "/" into the cache directory, checks them with isInsideDir, and then passes the copy
 * to the mini bridge's copyFile.
 */
package com.torveria.duapp.modules.rn.modules.system

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Vibrator
import android.text.TextUtils
import app.rn.types.LogUtils
import app.mini.rn.core.common.types.getCacheDirPath
import app.mini.rn.core.common.types.getMiniBridge
import app.mini.rn.core.common.types.getOptionString
import app.mini.rn.core.common.types.isRemotePath
import app.mini.rn.core.common.types.rejectWithError
import app.mini.rn.core.common.types.rejectWithMessage
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.torveria.duapp.modules.rn.modules.MiniBaseModule
import java.io.File

class MiniSystemServiceModule(reactContext: ReactApplicationContext) : MiniBaseModule(reactContext) {

    /**
     * 获取剪切板中的内容
     */
    @ReactMethod
    fun getClipboardData(callback: Callback) {
        // Stays null when there is no clipboard service or no primary clip, so the callback then
        // gets (null, null) rather than an error.
        var data: String? = null
        val cm =
            reactApplicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = cm?.primaryClip
        if (clip != null) {
            // Only the first clip item is read, and its text is null for items that carry no text.
            val item = clip.getItemAt(0)
            data = item.text?.toString()
        }
        callback.invoke(null, data)
    }


    /**
     * 打电话
     */
    @ReactMethod
    fun makePhoneCall(phoneNumber:String,callback: Callback){
        if (TextUtils.isEmpty(phoneNumber)){
            rejectWithMessage(callback, "phoneNumber is empty")
            return
        }
        val intent = Intent()
        intent.action = Intent.ACTION_DIAL
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call
        // itself.
        intent.data = Uri.parse("tel:$phoneNumber")
        try{
            val activity: Activity? = currentActivity
            // Without a current activity the intent is started from the application context, and
            // Android requires FLAG_ACTIVITY_NEW_TASK for that.
            activity?.startActivity(intent) ?: let {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                reactApplicationContext.startActivity(intent)
            }
            // Success is reported as soon as the intent starts; a failure such as having no dialer
            // app lands in the catch block.
            callback.invoke(null,null)
        }catch (e: Exception){
            rejectWithError(callback, e.message)
        }
    }


    /**
     * 保存图片文件
     */
    @ReactMethod
    fun savePicture(options: ReadableMap,callback: Callback){
        var path: String = getOptionString(options, "path") ?: return
        val savePath= getOptionString(options, "savePath")
        LogUtils.info(TAG,"savePicture path:$path, savePath:$savePath")
        // A local path starting with "/" is read as relative to the cache directory, e.g.
        // "/img/a.png" becomes <cache>/img/a.png, while remote paths pass through unchanged.
        if (!isRemotePath(path) && path.startsWith("/")) {
            //相对路径
            val baseDir = File(getCacheDirPath(reactApplicationContext), "")
            val file = File(getCacheDirPath(reactApplicationContext), path)
            // Canonical paths resolve "..", so a path such as "/../x" that leaves the cache
            // directory is rejected.
            if (!isInsideDir(baseDir, file)) {
                rejectWithMessage(callback, "invalid path")
                return
            }
            path = file.absolutePath
        }
        // The bridge does the copy and answers the callback itself.
        getMiniBridge(reactApplicationContext).copyFile(path, savePath, callback)
    }
    /**
     * 保存图片文件到相册
     */
    @ReactMethod
    fun savePictureToAlbum(options: ReadableMap,callback: Callback){
        // The path is read here only for logging; the same options, including savePath, go through
        // savePicture.
        val path: String = getOptionString(options, "path") ?: return
        LogUtils.info(TAG,"savePictureToAlbum path:$path")
        savePicture(options,callback)
    }

    /**
     * 复制到剪切板
     */
    @ReactMethod
    fun setClipboardData(data: String,callback: Callback){
        if (TextUtils.isEmpty(data)){
            rejectWithMessage(callback, "data is empty")
            return
        }
        val cm =reactApplicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        if (cm != null) {
            // The text is set as a plain-text clip with a null label, and the callback echoes the
            // copied text back.
            cm.setPrimaryClip(ClipData.newPlainText(null, data))
            callback.invoke(null,data)
        }
    }

    @ReactMethod
    fun setStatusBarStyle(style: String) {
        // Any value other than exactly "dark" selects the light style.
        val darkMode = TextUtils.equals("dark", style)
        val activity = currentActivity ?: return
        // The style change is posted to the activity's UI thread, and it is skipped when no
        // activity is attached.
        activity.runOnUiThread(StatusBarStyleRunnable(activity, darkMode))
    }

    /**
     * 振动
     */
    @ReactMethod
    @SuppressLint("MissingPermission")
    fun vibrate(type: String) {
        // Unknown types, including an empty string, fall back to 150 ms.
        val milliseconds = when (type) {
            "heavy" -> 300
            "medium" -> 100
            "light" -> 50
            else -> 150
        }
        val vib = reactApplicationContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        if (vib != null) {
            try {
                // An exception is only logged, because this method has no callback to report it.
                vib.vibrate(milliseconds.toLong())
            } catch (e: Exception) {
                LogUtils.error(TAG, "vibrate", e)
            }
        }
    }

    /**
     * A separator is appended before the prefix check so that sibling folders don't match: with
     * base /data/cache, the target /data/cache2/a fails the check against "/data/cache/".
     */
    private fun isInsideDir(baseDir: File, file: File): Boolean {
        val basePath = baseDir.canonicalPath
        val targetPath = file.canonicalPath
        return targetPath == basePath ||
                targetPath.startsWith(basePath.trimEnd(File.separatorChar) + File.separator)
    }

    /**
     * The name JavaScript uses to look up this module.
     */
    override fun getName(): String {
        return NAME
    }

    companion object {
        private const val NAME = "DUMiniSystemService"
        const val TAG = "MiniSystemServiceModule"
    }
}
