/*
 * Exposes native actions to React Native JavaScript under one module name: toasts, loading,
 * dialogs, image preview and picking, scanning, location, login, sharing, browser, HTTP requests
 * and uploads. Each method reads its arguments from the ReadableMap, turns away bad input
 * (silently or through the callback), then queues the work with MiniThreadUtil.post onto a shared
 * MiniBridge. Payment, address, plain request, customer-service and event-report calls are instead
 * forwarded to a MiniAbsBBridgeModule found in the same context. When that module isn't
 * registered, those calls do nothing. Lifecycle calls are passed on to the bridge after the base
 * class handles them.
 */
package com.torveria.duapp.modules.rn.modules.bridge

import app.mini.bridge.MiniBridge
import mini.sdk.app.modules.rn.bridge.core.MiniAction
import app.mini.bridge.MiniOpenOptions
import app.rn.types.FileUtils
import app.rn.types.LogUtils
import mini.sdk.app.modules.rn.utils.invokeError
import mini.sdk.app.modules.rn.utils.invokeFailure
import mini.sdk.app.modules.rn.utils.toStringMap
import app.rn.types.optBoolean
import app.rn.types.optInt
import app.rn.types.optMap
import app.rn.types.optString
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.module.annotations.ReactModule
import com.torveria.duapp.modules.rn.MiniApi
import com.torveria.duapp.modules.rn.modules.MiniBaseModule
import com.torveria.duapp.modules.rn.modules.bridge.du.MiniAbsBBridgeModule
import com.torveria.duapp.modules.rn.utils.MiniThreadUtil

/**
 * NAME is both the annotation name and what getName returns, so JavaScript reaches this module by
 * that string.
 */
@ReactModule(name = MiniBridgeModule.NAME)
class MiniBridgeModule(val reactContext: ReactApplicationContext) :
    MiniBaseModule(reactContext) {
    companion object {
        const val NAME = "DUMiniBridge"

        private const val TAG = "MiniBridgeModule"
    }

    /**
     * Built once from MiniApi's bridge factory on first access and then shared by every method and
     * lifecycle call.
     */
    val miniBridge: MiniBridge by lazy {
        MiniApi.getBridgeFactory().create(reactContext)
    }

    /**
     * The lookup runs once and its result, including null, is cached, so a module registered after
     * first access is never seen.
     */
    private val miniBBridgeModule: MiniAbsBBridgeModule? by lazy {
        if (reactContext.hasNativeModule(MiniAbsBBridgeModule::class.java)) {
            reactContext.getNativeModule(MiniAbsBBridgeModule::class.java)
        } else {
            null
        }
    }

    override fun initialize() {
        super.initialize()
        miniBridge.initialize()
    }

    override fun onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy()
        miniBridge.onCatalystInstanceDestroy()
    }

    override fun getName(): String {
        return NAME
    }

    /**
     * Returning true lets this module replace an already registered module that has the same name.
     */
    override fun canOverrideExistingModule(): Boolean {
        return true
    }

    /**
     * The bridge's constants are copied into a mutable map; a null from the bridge means no
     * constants are exported.
     */
    override fun getConstants(): MutableMap<String, Any>? {
        return miniBridge.constants?.toMutableMap()
    }

    /**
     * 通用Mini Toast
     */
    @ReactMethod
    fun toast(map: ReadableMap?) {
        // A missing, null or empty message drops the toast with no feedback, since there is no
        // callback.
        if (map == null || !map.hasKey("message")) {
            return
        }
        val msg = map.getString("message")
        if (msg.isNullOrEmpty()) {
            return
        }
        // The toast is shown later through MiniThreadUtil.post, after this method has already
        // returned to JavaScript.
        MiniThreadUtil.post {
            miniBridge.showToast(true, msg)
        }
    }

    /**
     * 图片预览
     */
    @ReactMethod
    fun imagePreview(option: ReadableMap) {
        // Without imageUrls nothing happens; getInt requires index to be present, and null entries
        // are dropped while index is passed on unchanged.
        val imageUrlsArr = option.getArray("imageUrls")
        if (imageUrlsArr != null) {
            val index = option.getInt("index")
            val list = mutableListOf<String>()
            for (i in 0 until imageUrlsArr.size()) {
                imageUrlsArr.getString(i)?.let {
                    list.add(it)
                }
            }
            MiniThreadUtil.post {
                miniBridge.previewImages(list.toTypedArray(), index)
            }
        }
    }

    /**
     * 自定义弹窗
     */
    private fun checkAlertParams(
        map: ReadableMap?,
        callback: Callback,
        tag: String,
    ): MiniOpenOptions? {
        // Every rejection reports through the callback with the caller's tag, so JavaScript can
        // tell alert errors from alertSheet errors.
        if (null == map) {
            callback.invokeError(tag + " illegal params is null")
            return null
        }
        val title = map.optString("title")
        val content = map.optString("content")
        val cancelable = map.optBoolean("cancelable")
        val arrayActions = map.getArray("actions")
        var options: MiniOpenOptions? = null
        // A dialog needs an actions array plus at least a title or a content; otherwise the whole
        // map is echoed in the error.
        if (arrayActions != null && (title != null || content != null)) {
            val actions = mutableListOf<MiniAction>()
            for (i in 0 until arrayActions.size()) {
                val actionMap = arrayActions.getMap(i)
                actionMap?.let {
                    val type =
                        if (actionMap.hasKey("type")) actionMap.getString("type") else null
                    // Entries with a missing or unrecognised type are skipped without error, and
                    // their title is never read.
                    if (MiniAction.isValidType(type)) {
                        val action = MiniAction()
                        action.type = type
                        val actionTitle =
                            if (actionMap.hasKey("title")) actionMap.getString("title") else null
                        action.title = actionTitle
                        actions.add(action)
                    }
                }
            }
            // For example, actions [{type:"x"}] with an unrecognised "x" leaves an empty list, so
            // the call fails here even though the array was not empty.
            if (0 == actions.size) {
                callback.invokeError(tag + " illegal params! actions  $arrayActions")
                return null
            }
            options = MiniOpenOptions(title, content, cancelable, actions)
        } else {
            callback.invokeError(tag + " illegal params! " + map.toHashMap())
        }
        return options
    }

    /**
     * Alert 自定义弹窗
     */
    @ReactMethod
    fun alert(params: ReadableMap, callback: Callback) {
        // alert and alertSheet share this validation and both open through openMiniApp; they
        // differ only in the error tag.
        val options = checkAlertParams(params, callback, "showAlert")
        if (options != null) {
            MiniThreadUtil.post {
                miniBridge.openMiniApp(options, callback)
            }
        }
    }

    /**
     * AlertSheet 自定义弹窗
     */
    @ReactMethod
    fun alertSheet(options: ReadableMap, callback: Callback) {
        val miniOpenOptions = checkAlertParams(options, callback, "alertSheet")
        if (miniOpenOptions != null) {
            MiniThreadUtil.post {
                miniBridge.openMiniApp(miniOpenOptions, callback)
            }
        }
    }

    /**
     * 在线客服
     */

    @ReactMethod
    fun onlineCustomServer(option: ReadableMap) {
        // With no MiniAbsBBridgeModule this call is a no-op.
        miniBBridgeModule?.onlineCustomServer(option)
    }

    @ReactMethod
    fun imageSelect(option: ReadableMap, callback: Callback) {
        // A max of zero or below becomes 1, so max 0 selects one image and max 9 passes 9.
        val max = option.optInt("max")
        val showCamera = option.optBoolean("showCamera")
        val optionVideo = option.optBoolean("optionVideo")
        MiniThreadUtil.post {
            miniBridge.chooseImage(
                if (max > 0) max else 1,
                showCamera,
                optionVideo,
                callback
            )
        }
    }


    /**
     * 分享
     */

    @ReactMethod
    fun share(options: ReadableMap, callback: Callback) {
        val media = options.optString("media")
        val shareType = options.optString("shareType")
        var title = options.optString("title")
        var text = options.optString("text")
        var targetUrl = options.optString("targetUrl")
        var miniName = options.optString("miniName")
        var miniPath = options.optString("miniPath")
        var miniType = options.optString("miniType")
        var minTransaction = options.optString("minTransaction")
        var filePath = options.optString("filePath")
        // media and shareType are required; without either the method returns and the callback is
        // never invoked, while the other fields may be null.
        if (media != null && shareType != null) {
            MiniThreadUtil.post {
                miniBridge.share(
                    media,
                    shareType,
                    title,
                    text,
                    targetUrl,
                    miniName,
                    miniPath,
                    miniType,
                    minTransaction,
                    filePath,
                    callback
                )
            }
        }

    }




    @ReactMethod
    open fun login(callback: Callback) {
        MiniThreadUtil.post {
            miniBridge.login(callback)
        }
    }

    @ReactMethod
    fun loading(map: ReadableMap?) {
        if (map == null) {
            return
        }
        // getBoolean requires "show" to be present, while message is optional.
        val show = map.getBoolean("show")
        val msg = if (map.hasKey("message")) map.getString("message") else null
        MiniThreadUtil.post {
            miniBridge.showLoading(show, msg)
        }
    }

    @ReactMethod

    fun scanCode(option: ReadableMap, callback: Callback) {
        // Album picking defaults to true when the key is absent, and the scan is carried out by
        // the bridge's pickPhoto.
        val isSupportAlbum = if (option.hasKey("isSupportAlbum")) {
            option.getBoolean("isSupportAlbum")
        } else {
            true
        }
        MiniThreadUtil.post {
            miniBridge.pickPhoto(
                isSupportAlbum,
                callback
            )
        }
    }

    @ReactMethod
    fun getLocation(callback: Callback) {
        MiniThreadUtil.post {
            miniBridge.getLocation(callback)
        }
    }

    @ReactMethod
    fun request(params: ReadableMap, callback: Callback) {
        // When the forwarding module is absent, the callback is never invoked.
        miniBBridgeModule?.request(params, callback)
    }

    @ReactMethod
    fun pureRequest(option: ReadableMap, callback: Callback) {
        LogUtils.d(TAG, "pureRequest params = $option")
        val url = option.optString("url")
        val method = option.optString("method")
        // Both url and method are required; params and header may be absent and are converted to
        // string maps only inside the posted block.
        if (url == null || method == null) {
            callback.invokeError("url or method is null!")
            return
        }
        val params = option.optMap("params")
        val header = option.optMap("header")
        MiniThreadUtil.post {
            miniBridge.request(
                method,
                url,
                params.toStringMap(),
                header.toStringMap(),
                callback
            )
        }
    }


    @ReactMethod
    fun pay(option: ReadableMap, callback: Callback) {
        miniBBridgeModule?.pay(option, callback)
    }

    @ReactMethod
    fun upload(option: ReadableMap, callback: Callback) {
        // Unlike the other methods, missing arguments here are reported with invokeFailure instead
        // of invokeError.
        val url = option.getString("url")
        var filePath = option.getString("filePath")
        if (url == null || filePath == null) {
            callback.invokeFailure("url or filePath can not be null")
            return
        }
        // The path is resolved through the file provider, and the original string is kept when it
        // returns null.
        filePath = MiniApi.getFileProvider().getAbsolutePath(filePath) ?: filePath
        // When no name is given, it defaults to the file name taken from the resolved path.
        val name = option.getString("name") ?: FileUtils.getFileName(filePath)
        val header = option.optMap("header")
        val formData = option.optMap("formData")
        MiniThreadUtil.post {
            miniBridge.uploadFile(
                url,
                filePath,
                name,
                formData.toStringMap(),
                header.toStringMap(),
                callback
            )
        }
    }

    @ReactMethod
    fun showBrowser(option: ReadableMap) {
        val url = option.optString("url")
        if (url != null) {
            // Caching stays on unless "cache" is present and set to false.
            val cache = !option.hasKey("cache") || option.getBoolean("cache")
            MiniThreadUtil.post {
                miniBridge.showBrowser(url, cache)
            }
        }
    }

    @ReactMethod
    fun pickAddress(option: ReadableMap, callback: Callback) {
        miniBBridgeModule?.pickAddress(option, callback)
    }


    @ReactMethod
    fun addAddress(option: ReadableMap, callback: Callback) {
        miniBBridgeModule?.addAddress(option, callback)
    }

    /**
     * 埋点上报
     */
    @ReactMethod
    fun eventReport(option: ReadableMap) {
        // Event reports carry no callback, so no result reaches JavaScript whether or not the
        // module is present.
        miniBBridgeModule?.eventReport(option)
    }
}
