/*
 * Implements the host calls a mini program makes through BaseMiniBridge. They cover toasts and a
 * loading dialog on the current activity, system and app info, a URL rule, the web screen with a
 * cache choice per URL, a device id, button dialogs, file copies, Umeng share and sign-in through
 * IUserService. Image picking, saving an image without a path and location always answer an error.
 * Results go back through the React Native Callback, and errors go through
 * PickerEventEmitter.sendError with a code.
 */
package com.common.yao.react

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.Settings
import app.guard.LinkRouter
import app.mini.bridge.MiniCallResult
import app.mini.bridge.MiniOpenOptions
import app.rn.types.FileUtils
import app.rn.types.LogUtils
import app.rn.types.PickerEventEmitter
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.util.ToastUtils
import com.common.yao.model.YaoShareModel
import com.common.yao.service.IUserService
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.torveria.duapp.modules.rn.modules.bridge.BaseMiniBridge
import com.torveria.duapp.modules.rn.utils.MiniFileUtils
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import mini.sdk.app.modules.rn.bridge.core.MiniAction
import java.io.File
import java.util.UUID

/** The app's side of the mini program bridge: dialogs, toasts, sign-in, share, the web screen, files. */
class YaoMiniBridge(context: ReactApplicationContext) : BaseMiniBridge(context) {
    companion object {
        /**
         * TAG labels this bridge's log lines. PREFS names the private preferences file that keeps
         * the fallback unique id.
         */
        private const val TAG = "YaoMiniBridge"
        private const val PREFS = "yao_mini_bridge"
    }

    /**
     * At most one loading dialog exists at a time, because showLoading always dismisses the old
     * one first.
     */
    private var loading: ProgressDialog? = null
    /**
     * URLs whose web screen must not use the cache. setCache adds a URL when cache is false and
     * removes it when cache is true.
     */
    private val noCacheUrls = mutableSetOf<String>()

    override fun showToast(show: Boolean, msg: String?) {
        // Nothing shows for a null or empty message, even when show is true.
        if (show && !msg.isNullOrEmpty()) ToastUtils.show(msg)
    }

    override fun showLoading(show: Boolean, msg: String?) {
        // Dismissing first means showLoading(false, ...) just hides the dialog, and a second show
        // replaces the first.
        loading?.dismiss()
        loading = null
        // With no current activity no dialog can be attached, so the call ends once the old dialog
        // is gone.
        val activity = currentActivity ?: return
        if (show && !activity.isFinishing) {
            // The dialog is indeterminate and not cancelable, so only another showLoading call
            // removes it.
            loading = ProgressDialog.show(activity, null, msg ?: "", true, false)
        }
    }

    override fun getSystemInfo(callback: Callback) {
        val metrics = mReactContext.resources.displayMetrics
        // Sizes are in pixels. pixelRatio is the display density, e.g. 2.0 on a 320 dpi screen,
        // where one dp is two pixels.
        callback.invoke(null, PickerEventEmitter.writableMapOf(
            "brand" to Build.BRAND, "model" to Build.MODEL, "platform" to "android",
            "system" to Build.VERSION.RELEASE, "screenWidth" to metrics.widthPixels,
            "screenHeight" to metrics.heightPixels, "pixelRatio" to metrics.density.toDouble()
        ))
    }

    override fun getExtraInfo(): Map<String, Any> {
        val ctx = mReactContext
        // versionName may be null; an empty string is sent in that case.
        return mapOf("appVersion" to (ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName ?: ""),
            "packageName" to ctx.packageName)
    }

    /** Web links may be opened; other schemes are not allowed. */
    override fun requestPermission(url: String, callback: (result: Boolean, message: String?) -> Unit) {
        if (url.startsWith("http://") || url.startsWith("https://")) callback(true, null)
        else callback(false, "url not allowed: $url")
    }

    override fun previewImages(imageUrls: Array<String>, index: Int) {
        // Only the image at index opens, through LinkRouter. An index outside the array does
        // nothing.
        imageUrls.getOrNull(index)?.let { LinkRouter.openLink(it) }
    }

    override fun setCache(url: String, cache: Boolean) {
        if (cache) noCacheUrls.remove(url) else noCacheUrls.add(url)
    }

    override fun showBrowser(url: String, cache: Boolean) {
        setCache(url, cache)
        // Because setCache has just run, the cache flag the web screen receives always equals the
        // cache argument.
        ARouter.getInstance().build(LinkRouter.WEB_PATH).withString("url", url)
            .withBoolean("cache", url !in noCacheUrls).navigation()
    }

    override fun getUniqueId(): String {
        // ANDROID_ID comes first. A random UUID is made and stored only when the system gives
        // none, so later calls return the same id.
        Settings.Secure.getString(mReactContext.contentResolver, Settings.Secure.ANDROID_ID)?.let { return it }
        val prefs = mReactContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return prefs.getString("uniqueId", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("uniqueId", it).apply() }
    }

    /** Deletes the mini program's temporary files. */
    override fun clearCache(callback: Callback) {
        // The temp folder belongs to one mini program and is found by miniId. The callback always
        // answers with no error and no value.
        FileUtils.deleteRecursively(File(MiniFileUtils.getTempDir(miniId)))
        callback.invoke(null, null)
    }

    override fun saveImage(callback: Callback) {
        PickerEventEmitter.sendError(callback, "saveImage needs a path: use savePicture", -1)
    }

    /** A dialog with the mini's buttons; the JS callback gets the index of the button pressed. */
    override fun openMiniApp(options: MiniOpenOptions, callback: Callback) {
        val activity = currentActivity
        if (activity == null || activity.isFinishing) {
            PickerEventEmitter.sendError(callback, "no screen to show the dialog on", -2)
            return
        }
        val builder = AlertDialog.Builder(activity).setTitle(options.title).setCancelable(options.cancelable)
        // Without a title, the content is always set as the message. With a title, the message is
        // set only when there is content.
        if (options.title == null || options.content != null) builder.setMessage(options.content)
        // Each action's result carries its index in options.actions. AlertDialog has one slot each
        // for the negative, neutral and positive buttons, so a later action of the same type takes
        // over the earlier one's slot.
        options.actions.forEachIndexed { i, action ->
            val result = MiniCallResult(i)
            when (action.type) {
                MiniAction.TYPE_CANCEL -> builder.setNegativeButton(action.title, DialogResultListener(result, options, callback))
                MiniAction.TYPE_DESTRUCTIVE -> builder.setNeutralButton(action.title, DialogChoiceListener(result, options, callback))
                else -> builder.setPositiveButton(action.title, DialogActionListener(result, options, callback))
            }
        }
        builder.show()
    }

    /** Copies the file to [targetPath], or into the pictures folder; answers the copy's path. */
    override fun copyFile(sourcePath: String, targetPath: String?, callback: Callback) {
        val source = File(sourcePath.removePrefix("file://"))
        if (!source.isFile) {
            PickerEventEmitter.sendError(callback, "file is not exists", -1)
            return
        }
        val target = if (targetPath.isNullOrEmpty()) {
            // With no target, the copy keeps the source's name and goes to the app's external
            // pictures folder, or to internal files when external storage is unavailable.
            File(mReactContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: mReactContext.filesDir, source.name)
        } else File(targetPath)
        try {
            FileUtils.copyFile(source, target)
            callback.invoke(null, target.absolutePath)
        } catch (e: Exception) {
            // A copy failure answers code -2 with the exception's message, while a missing source
            // answers -1.
            PickerEventEmitter.sendError(callback, e.message, -2)
        }
    }

    override fun share(
        media: String, shareType: String, title: String?, text: String?, targetUrl: String?, miniName: String?,
        miniPath: String?, miniType: String?, minTransaction: String?, filePath: String?, callback: Callback
    ) {
        // With no current activity, the error is answered and nothing is shared.
        val activity = currentActivity ?: return PickerEventEmitter.sendError(callback, "no screen to share from", -2)
        // "timeline" or "WEIXIN_CIRCLE" shares to Moments; any other media value goes to a chat.
        val platform = if (media == "timeline" || media == SHARE_MEDIA.WEIXIN_CIRCLE.name) SHARE_MEDIA.WEIXIN_CIRCLE else SHARE_MEDIA.WEIXIN
        val model = YaoShareModel().apply { this.title = title; content = text; url = targetUrl; img = filePath }
        // The link is shared as a web page. A null URL, title or text becomes an empty string, and
        // the thumbnail is set only when filePath is given.
        val web = UMWeb(targetUrl ?: "")
        web.setTitle(title ?: "")
        web.setDescription(text ?: "")
        filePath?.let { web.setThumb(UMImage(activity, it)) }
        val listener: UMShareListener = ShareResultListener(model, platform, callback)
        ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(listener).share()
    }

    override fun log(message: String) = LogUtils.info(TAG, message)

    override fun chooseImage(imageMax: Int, showCamera: Boolean, optionVideo: Boolean, callback: Callback) {
        PickerEventEmitter.sendError(callback, "choosing images is not supported by this app", -1)
    }

    /** The signed-in user's info; opens sign-in and answers an error when nobody is signed in. */
    override fun login(callback: Callback) {
        // The service is looked up through ARouter on every call and may be null. A missing
        // service is treated like nobody being signed in.
        val service = ARouter.getInstance().navigation(IUserService::class.java)
        if (service != null && service.isLoggedIn()) {
            service.fetchUserInfo(UserInfoCallback(callback))
        } else {
            ARouter.getInstance().build("/login/login").navigation()
            // The sign-in screen opens and the JS side gets 401 at once, without waiting for
            // sign-in to finish.
            PickerEventEmitter.sendError(callback, "not logged in", 401)
        }
    }

    override fun getLocation(callback: Callback) {
        PickerEventEmitter.sendError(callback, "location is not available", -1)
    }

    /**
     * Recomputed on every read from the app version, the package name and the unique id.
     */
    override val constants: Map<String, Any>
        get() = getExtraInfo() + ("uniqueId" to getUniqueId())

}
