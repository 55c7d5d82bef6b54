/*
 * Shared helpers for the mini program's React Native modules: locating the bridge, reading JS
 * options, checking for remote paths, answering callbacks with errors and styling the status bar.
 */
package app.mini.rn.core.common.types

import android.app.Activity
import android.os.Build
import android.view.View
import app.mini.bridge.MiniBridge
import app.rn.types.PickerEventEmitter
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.torveria.duapp.modules.rn.MiniApi
import com.torveria.duapp.modules.rn.modules.bridge.MiniBridgeModule
import com.torveria.duapp.modules.rn.utils.MiniFileUtils

/**
 * Receives each value through onNext, a failure through onError and the end through onComplete.
 */
interface Emitter<T> {
    fun onNext(value: T)
    fun onError(error: Throwable)
    fun onComplete()
}

object StatusBarHelper {
    /** Dark status bar text and icons on a light bar, or light ones on a dark bar. */
    fun setDarkStyle(activity: Activity, dark: Boolean) {
        // Light status bar icons exist from API 23; on earlier versions the bar is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val decor = activity.window.decorView
        val flags = decor.systemUiVisibility
        // Only the light-status-bar bit changes. For example, flags 0x100 with dark true become
        // 0x2100, and dark false clears the 0x2000 bit again.
        decor.systemUiVisibility =
            if (dark) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}

/** The mini program's temporary files (where compressed images and other results go). */
fun getCacheDirPath(context: ReactContext): String = MiniFileUtils.getTempDir(PickerEventEmitter.getMiniId(context))

/** The bridge of the DUMiniBridge module of [context]; a new one from the app's factory when that module is not there. */
fun getMiniBridge(context: ReactContext): MiniBridge {
    if (context.hasNativeModule(MiniBridgeModule::class.java)) {
        // A registered module whose lookup gives null also falls through to the factory.
        context.getNativeModule(MiniBridgeModule::class.java)?.let { return it.miniBridge }
    }
    // A new bridge is made on every call and never cached. The cast throws for any ReactContext
    // that is not a ReactApplicationContext.
    return MiniApi.getBridgeFactory().create(context as ReactApplicationContext)
}

/**
 * Null for an absent key or a non-string value, so {quality: 80} gives null for quality.
 */
fun getOptionString(map: ReadableMap, key: String): String? =
    if (map.hasKey(key) && map.getType(key) == ReadableType.String) map.getString(key) else null

fun isRemotePath(path: String?): Boolean = path != null && (path.startsWith("http://") || path.startsWith("https://"))

/**
 * Differs from rejectWithMessage only in the code it passes, -2 against -1, and in accepting a
 * null message.
 */
fun rejectWithError(callback: Callback, message: String?) = PickerEventEmitter.sendError(callback, message, -2)

fun rejectWithMessage(callback: Callback, message: String) = PickerEventEmitter.sendError(callback, message, -1)
