/*
 * Only logs each install and each page open, at info level under the tag MiniAppListener; it holds
 * no state.
 */
package app.rn.mini.listener

import app.rn.types.LogUtils
import com.torveria.duapp.modules.rn.models.MiniKey

/** Told when a mini program is installed and when its page opens. */
class MiniAppListener {
    fun onInstalled(key: MiniKey) = LogUtils.info("MiniAppListener", "installed $key")

    fun onOpen(miniId: String, page: String?) = LogUtils.info("MiniAppListener", "open $miniId $page")
}
