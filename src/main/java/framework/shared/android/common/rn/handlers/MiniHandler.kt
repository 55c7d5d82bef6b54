/*
 * Callbacks for a ready root view and for trying an update by MiniKey.
 */
package framework.shared.android.common.rn.handlers

import com.torveria.duapp.modules.rn.models.MiniKey

/** The mini program's main screen, as its React page sees it. */
interface MiniHandler {
    fun onRootViewReady()
    fun tryUpdate(miniKey: MiniKey)
}
