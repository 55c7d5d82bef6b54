/*
 * Sets up the mini-app runtime: initMiniApp builds a React bridge factory, an app listener, a
 * launch-error handler and a Gson converter factory, and hands them to MiniApi.initialize in one
 * MiniConfig with debug off. A supported Robust redirect can replace the whole setup.
 */
package app.rn.mini

import android.app.Application
import app.rn.mini.listener.MiniAppListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.torveria.duapp.modules.rn.MiniApi
import retrofit2.converter.gson.GsonConverterFactory
import rn.mini.host.MiniConfig

object MiniAppInitializer {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
        fun initMiniApp(application: Application) {
            // If the redirect reports the call supported, the method returns here and this code
            // never calls MiniApi.initialize.
            val patch = PatchProxy.proxy(arrayOf(application), this, changeQuickRedirect, false, 1600, arrayOf(Application::class.java), Void.TYPE)
            if (patch.isSupported) {
                return
            } else {
            val miniApi = MiniApi
            val bridgeFactory = YaoMiniBridgeFactory()
            val miniAppListener = MiniAppListener()
            val launchErrorHandler = MiniLaunchErrorHandler()
            // Retrofit converter passed in the config so bodies are mapped with Gson.
            val converterFactory = GsonConverterFactory.create()
                // Only these options are set; all others keep the config's defaults
                miniApi.initialize(application, MiniConfig(
                    appId = "",
                    bridgeFactory = bridgeFactory,
                    converterFactory = converterFactory,
                    miniAppListener = miniAppListener,
                    debug = false,
                    launchErrorListener = launchErrorHandler
                ))
        }
    }
}
