/*
 * Holds the app id, bridge and converter factories, listeners and debug flag as read-only values.
 * The defaulted arguments let Kotlin callers pass only the settings they change.
 */
package rn.mini.host

import android.view.View
import app.rn.bridge.loading.DefaultMiniLoadingViewFactory
import app.rn.bridge.loading.MiniHostView
import app.rn.mini.listener.MiniAppListener
import com.facebook.react.ReactPackage
import retrofit2.Converter
import rn.mini.host.callback.LaunchChecker
import rn.mini.host.callback.LaunchErrorListener
import rn.mini.host.callback.MiniFileResolver
import rn.mini.host.callback.ReactBridgeFactory
import rn.mini.host.callback.ViewCreator

/** The host app's settings for the mini program SDK. */
class MiniConfig(
    val appId: String,
    val bridgeFactory: ReactBridgeFactory,
    val converterFactory: Converter.Factory,
    val miniAppListener: MiniAppListener,
    val debug: Boolean,
    val launchErrorListener: LaunchErrorListener,
    val viewCreator: ViewCreator<*> = DefaultMiniLoadingViewFactory(),
    val launchChecker: LaunchChecker = DefaultLaunchChecker(),
    val reactPackage: ReactPackage? = null,
    val fileResolver: MiniFileResolver? = null,
    /** Bundled packages: an assets JSON of mini id to package info, read when the network fails. */
    val localPackageConfigAssetPath: String = "mini/packages.json",
    val tryLocal: Boolean = false
) {
    /**
     * Renamed because a property named isDebug would get a JVM getter isDebug() that clashes with
     * the function below. Java calls isDebugMode() or isDebug(), and both return debug.
     */
    @get:JvmName("isDebugMode")
    val isDebug: Boolean get() = debug

    fun isDebug(): Boolean = debug
}
