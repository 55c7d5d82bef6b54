/*
 * Returns each JavaScript argument unchanged, either asynchronously through the completion handler
 * or synchronously as the return value.
 */
package app.jsbridge

import android.webkit.JavascriptInterface
import wendu.dsbridge.CompletionHandler

class EchoBridge {

    @JavascriptInterface
    fun asyn(args: Any, handler: CompletionHandler<Any>) {
        handler.complete(args)
    }

    @JavascriptInterface
    fun syn(args: Any): Any {
        return args
    }
}
