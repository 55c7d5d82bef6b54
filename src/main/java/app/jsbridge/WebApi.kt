/*
 * Exposes three methods to page JavaScript: a cookie lookup limited to the page's own host, device
 * and app details, and clipboard copying. Each one reads its arguments from msg as a JSONObject.
 * fetchCookies runs on the UI thread because it reads the WebView's current address.
 */
package app.jsbridge

import android.app.Activity
import android.net.Uri
import android.os.Build
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import wendu.dsbridge.CompletionHandler
import com.common.base.util.ClipboardHelper
import com.common.yao.view.base.YaoWebActivity
import org.json.JSONObject

class WebApi(var activity: Activity) {

    /** The cookies of the page's own site; another site's address gets none. */
    @JavascriptInterface
    fun fetchCookies(msg: Any, handler: CompletionHandler<JSONObject>) = activity.runOnUiThread {
        val res = JSONObject()
        res.put("status", 0)
        res.put("msg", "ok")
        val data = JSONObject()
        val cookieManager = CookieManager.getInstance()
        // msg must be a JSONObject with a "url" string, or the cast or getString throws.
        val url = (msg as JSONObject).getString("url")
        val page = (activity as? YaoWebActivity)?.webView?.url
        // Hosts must match exactly, so a subdomain of the page's host is refused and "data" comes
        // back with no "str" key.
        if (page != null && Uri.parse(url).host == Uri.parse(page).host) data.put("str", cookieManager.getCookie(url))
        res.put("data", data)
        handler.complete(res)
    }


    @JavascriptInterface
    fun getSystemInfo(msg: Any, handler: CompletionHandler<JSONObject>) {
        val env = ClipboardHelper
        val res = JSONObject()
        res.put("_platform", env.platform())
        res.put("phone", Build.MODEL)
        res.put("os_version", Build.VERSION.RELEASE)
        res.put("app_version", env.appVersion())
        res.put("network", env.networkType())
        handler.complete(res)
    }

    @JavascriptInterface
    fun setClipboardData(msg: Any) {
        val env = ClipboardHelper
        val json = msg as JSONObject
        val content = json.getString("content")
        // "display" is required; a missing key throws before anything is copied.
        env.copyToClipboard(content, json.getBoolean("display"))
    }
}
