package app.jsbridge

import android.webkit.JavascriptInterface
import events.Emitter

class EchoBridge {

    @JavascriptInterface
    fun asyn(args: Any, handler: Emitter<Any>) {
        handler.offer(args)
    }

    @JavascriptInterface
    fun syn(args: Any): Any {
        return args
    }
}
