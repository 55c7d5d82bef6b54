/*
 * Routes to the web screen through ARouter, passing the bundle's link and the caller's page name.
 * One shared instance serves every caller.
 */
package com.common.yao.model

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter

/** Opens the cart's web pages. */
class ShoppingCartUtils {
    /** Opens the page of [bundle]'s "downloadurl" in the app's web screen; [page] names it in the log. */
    fun goToNewWeb(context: Context, bundle: Bundle, page: String) {
        ARouter.getInstance().build("/webview/yaoWeb").withString("url", bundle.getString("downloadurl")).withString("from", page).navigation(context)
    }

    companion object {
        /**
         * The class keeps no state, so a single instance is enough.
         */
        private val INSTANCE = ShoppingCartUtils()

        @JvmStatic
        fun getInstance(): ShoppingCartUtils = INSTANCE
    }
}
