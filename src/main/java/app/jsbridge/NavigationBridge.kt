/*
 * Lets page JavaScript open a link: the message must be a JSONObject, and its "url" string is
 * passed to LinkRouter.openLink.
 */
package app.jsbridge

import android.webkit.JavascriptInterface
import com.common.yao.view.base.YaoActivity
import app.guard.LinkRouter
import org.json.JSONObject

class NavigationBridge(var activity: YaoActivity<*>) {

    @JavascriptInterface
    fun navigateTo(msg: Any) {
        LinkRouter.openLink((msg as JSONObject).getString("url"))
    }
}
