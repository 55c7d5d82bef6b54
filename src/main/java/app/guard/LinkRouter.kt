/*
 * Both overloads build an ARouter route and navigate at once; only the one-argument form sends web
 * links to the web screen.
 */
package app.guard

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Opens a link the server or a page hands over: web links (http/https) in the app's web screen,
 * app links (any other scheme, e.g. yao://host/group/page?x=1) on the ARouter page of their path.
 */
object LinkRouter {
    const val WEB_PATH = "/webview/yaoWeb"

    fun openLink(url: String?) {
        if (TextUtils.isEmpty(url)) return
        val link = url!!.trim()
        val uri = Uri.parse(link)
        // The scheme comparison is exact, so a scheme written "HTTP" takes the app-link branch.
        if (uri.scheme == "http" || uri.scheme == "https") {
            ARouter.getInstance().build(WEB_PATH).withString("url", link).navigation()
        } else {
            ARouter.getInstance().build(uri).navigation()
        }
    }

    /** Opens the page at [path] (a route path or a link) with [bundle] as its extras. */
    fun openLink(path: String, bundle: Bundle) {
        // A leading slash marks a route path such as "/goods/detail"; anything else is parsed as a
        // uri.
        if (path.startsWith("/")) {
            ARouter.getInstance().build(path).with(bundle).navigation()
        } else {
            ARouter.getInstance().build(Uri.parse(path)).with(bundle).navigation()
        }
    }
}
