/*
 * Holds the host's Application and MiniConfig, set once by initialize, and hands them to the rest
 * of the mini program code. Accessors built on config() throw until initialize has run, while
 * configOrNull and its users return null. openMini packs a MiniOption into an intent for
 * MiniActivity, and openPage adds a page to the mini program an activity already shows.
 */
package com.torveria.duapp.modules.rn

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import app.mini.callback.UriParser
import app.mini.uri.MiniUriParserImpl
import app.rn.tempfiles.TempFileParser
import com.facebook.react.ReactPackage
import com.torveria.duapp.modules.rn.mini.MiniActivity
import com.torveria.duapp.modules.rn.models.MiniOption
import rn.mini.host.MiniConfig
import rn.mini.host.callback.MiniFileResolver
import rn.mini.host.callback.ReactBridgeFactory

/** The mini program SDK: set up once by the app, then opens mini programs and serves their modules. */
object MiniApi {
    /**
     * Null until initialize, so context() returns null and requireContext throws before then.
     */
    private var application: Application? = null
    private lateinit var miniConfig: MiniConfig
    private var devMode = false
    /**
     * Built on first use, with TempFileParser as its only parser; FileProvider and getPathResolver
     * share this one instance.
     */
    private val resolver: UriParser by lazy { MiniUriParserImpl(listOf(TempFileParser())) }

    /** Turns a mini program's uri (temp://...) into the absolute path of its file. */
    object FileProvider {
        fun getAbsolutePath(path: String): String? =
            resolver.resolve(path)?.takeIf { it != path }?.removePrefix("file://")
    }

    val instance: MiniApi get() = this

    fun initialize(application: Application, config: MiniConfig) {
        this.application = application
        miniConfig = config
    }

    fun context(): Context? = application

    fun requireContext(): Context = application ?: error("MiniApi is not initialized")

    /** The settings; throws UninitializedPropertyAccessException before [initialize]. */
    fun config(): MiniConfig = miniConfig

    fun getConfig(): MiniConfig = miniConfig

    fun configOrNull(): MiniConfig? = if (::miniConfig.isInitialized) miniConfig else null

    fun setDevMode(dev: Boolean) { devMode = dev }

    /**
     * True when setDevMode(true) was called or the config's debug flag is set; before initialize
     * only the setDevMode flag counts.
     */
    fun isDevMode(): Boolean = devMode || (configOrNull()?.debug ?: false)

    fun defaultTryLocal(): Boolean = config().tryLocal

    fun getBridgeFactory(): ReactBridgeFactory = config().bridgeFactory

    fun getFileProvider(): FileProvider = FileProvider

    fun getPathResolver(): UriParser = resolver

    fun getReactPackage(): ReactPackage? = configOrNull()?.reactPackage

    val fileResolver: MiniFileResolver? get() = configOrNull()?.fileResolver

    fun open(activity: Activity, option: MiniOption) = openMini(activity, option)

    /** Opens the mini program in its host screen, which loads its bundle and shows [MiniOption.page]. */
    fun openMini(context: Context, option: MiniOption) {
        // Called only to throw when initialize has not run, before any screen starts.
        config()
        val intent = Intent(context, MiniActivity::class.java).putExtra(MiniActivity.EXTRA_OPTIONS, option)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Opens the page [MiniOption.miniId] of the mini program shown by [activity], on a new screen. */
    fun openPage(activity: Activity, option: MiniOption) {
        // Outside a MiniActivity, or in one without an option, option opens as a fresh mini
        // program; otherwise the current id, sourceUuid and openWay are kept and option.miniId
        // becomes the page, e.g. showing shop with option detail opens shop at page detail.
        val current = (activity as? MiniActivity)?.miniOption ?: return openMini(activity, option)
        openMini(activity, MiniOption(current.miniId, sourceUuid = current.sourceUuid, page = option.miniId,
            params = option.params, openWay = current.openWay, isFromMini = true))
    }
}
