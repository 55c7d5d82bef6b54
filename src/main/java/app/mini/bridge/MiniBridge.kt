/*
 * Declares the native operations that the bridge side can invoke: toasts and loading indicators,
 * photo and media picking, image and file handling, network requests and uploads, sharing,
 * permissions, login, location, and opening URIs, browsers or other mini apps. Asynchronous
 * results come back through a React Native Callback, except for requestPermission and openUri,
 * which take Kotlin lambdas instead. The constants, miniId and the info maps are read
 * synchronously.
 */
package app.mini.bridge

import android.net.Uri
import com.facebook.react.bridge.Callback
import com.torveria.duapp.modules.rn.modules.bridge.MiniOpenResult
import com.torveria.duapp.modules.rn.modules.media.MiniMediaType
import com.torveria.duapp.modules.rn.modules.media.MiniSourceType

/**
 * 为bridge提供的api
 */
interface MiniBridge {
    fun showToast(show: Boolean, msg: String?)
    fun initialize()
    fun pickPhoto(supportAlbum: Boolean, callback: Callback)
    fun getSystemInfo(callback: Callback)
    /**
     * This is nullable, unlike getExtraInfo and getExportedConstants, whose non-null return types
     * guarantee a map.
     */
    val constants: Map<String, Any>?
    fun getExtraInfo(): Map<String, Any>
    /**
     * The lambda receives a Boolean outcome plus an optional message, not a bridge Callback.
     */
    fun requestPermission(url: String, callback: (result: Boolean, message: String?) -> Unit)
    fun previewImages(imageUrls: Array<String>, index: Int)
    fun setCache(url: String, cache: Boolean)
    fun request(
        method: String,
        url: String,
        params: Map<String, String>,
        headers: Map<String, String>,
        callback: Callback
    )

    fun getUniqueId(): String
    val miniId: String
    fun clearCache(callback: Callback)
    fun saveImage(callback: Callback)
    /**
     * The result is delivered as a typed MiniOpenResult rather than through a bridge Callback.
     */
    fun openUri(uri: Uri, callback: (MiniOpenResult) -> Unit)
    fun openMiniApp(options: MiniOpenOptions, callback: Callback)
    fun copyFile(
        sourcePath: String,
        targetPath: String?,
        callback: Callback
    )

    fun onCatalystInstanceDestroy()
    fun uploadFile(
        url: String,
        filePath: String,
        name: String,
        formData: Map<String, String>,
        header: Map<String, String>,
        callback: Callback
    )

    /**
     * Only media, shareType and callback are non-null, so implementations have to cope with any
     * mix of the other share fields being absent.
     */
    fun share(
        media: String,
        shareType: String,
        title: String?,
        text: String?,
        targetUrl: String?,
        miniName: String?,
        miniPath: String?,
        miniType: String?,
        minTransaction: String?,
        filePath: String?,
        callback: Callback
    )

    fun log(message: String)
    fun compressImage(
        path: String,
        quality: Int,
        callback: Callback
    )

    fun chooseImage(imageMax: Int, showCamera: Boolean, optionVideo: Boolean, callback: Callback)
    /**
     * The media and source kinds are passed as typed values, while chooseImage expresses its
     * choices as Boolean flags.
     */
    fun chooseMedia(count: Int, mediaType: MiniMediaType, sourceType: MiniSourceType, callback: Callback)

    fun getExportedConstants(): Map<String, Any>

    fun showLoading(show: Boolean, msg: String?)

    fun login(callback: Callback)

    fun getLocation(callback: Callback)

    fun showBrowser(url: String, cache: Boolean)
}
