/*
 * Lets code without a Context read app and device facts. The context and the screen values all
 * come from ClipboardHelper, and the network type comes from the ConnectivityManager's active
 * network.
 */
package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.common.base.util.ClipboardHelper

/** Facts about the app and the device, for code that holds no context. */
object AppUtils {
    fun getAppContext(): Context = ClipboardHelper.getAppContext()

    /** "wifi", "mobile", "ethernet", or "none" when offline. */
    fun getNetworkType(): String {
        val cm = getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return "none"
        // No active network, or no capabilities for it, counts as offline.
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return "none"
        // Wi-Fi is checked first, so a network reporting both Wi-Fi and cellular is "wifi". A
        // network with only other transports, such as Bluetooth, gives "none".
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "none"
        }
    }

    fun getAppVersion(): String = ClipboardHelper.AppContextProvider.getVersion()

    /** The screen as "width*height". */
    fun getScreenInfo(): String = ClipboardHelper.getScreenSize().let { "${it[0]}*${it[1]}" }

    /** The screen size in pixels: [0] width, [1] height. */
    fun getScreenSize() = ClipboardHelper.getScreenSize()

    fun getStatusBarHeight(): Int = ClipboardHelper.getStatusBarHeight()

    /** Copies [text] to the clipboard; [display] tells whether a toast says so. */
    fun copyText(text: String?, display: Boolean) = ClipboardHelper.copy(text, display)
}
