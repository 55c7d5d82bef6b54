/*
 * Supplies the mini-app host with a bridge: each create call builds a new YaoMiniBridge bound to
 * the given ReactApplicationContext, unless a supported Robust redirect returns its own
 * MiniBridge.
 */
package app.rn.mini

import com.common.yao.react.YaoMiniBridge
import com.facebook.react.bridge.ReactApplicationContext
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import rn.mini.host.callback.ReactBridgeFactory
import app.mini.bridge.MiniBridge

class YaoMiniBridgeFactory : ReactBridgeFactory {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun create(context: ReactApplicationContext): MiniBridge {
        val patch = PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 1598, arrayOf(ReactApplicationContext::class.java), MiniBridge::class.java)
        return if (patch.isSupported) {
            // The redirect's result is cast to MiniBridge, so it must be one.
            patch.result as MiniBridge
        } else {
            YaoMiniBridge( context)
        }
    }
}
