/*
 * Exports the status bar and navigation bar heights, in dp, as constants of DUNavigationBar.
 */
package com.torveria.duapp.modules.rn.modules.navigator

import com.facebook.react.bridge.ReactApplicationContext
import com.torveria.duapp.modules.rn.modules.MiniBaseModule

/** The heights JS lays its navigation bar out with (dp): the status bar's and the bar's own. */
class DUNavigationBar(reactContext: ReactApplicationContext) : MiniBaseModule(reactContext) {
    override fun getName(): String = "DUNavigationBar"

    override fun getConstants(): MutableMap<String, Any> {
        val res = reactApplicationContext.resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        val density = res.displayMetrics.density
        // The status bar height is the system dimen in pixels over density, e.g. 72 px at 3.0
        // gives 24; with no such resource it is 0, and the bar is a fixed 44.
        return mutableMapOf("statusBarHeight" to (if (id > 0) res.getDimensionPixelSize(id) / density else 0f), "navigationBarHeight" to 44)
    }
}
