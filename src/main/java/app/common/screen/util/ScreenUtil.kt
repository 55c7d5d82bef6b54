/*
 * Static forwards to AppContextProvider for screen metrics.
 */
package app.common.screen.util

import com.common.base.util.ScreenSize
import com.common.core.utils.display.AppContextProvider

/** Screen size, status bar height and dp to pixels. */
object ScreenUtil {
    /**
     * Returns the object itself, so Java callers writing ScreenUtil.getInstance().dp2px(...) reach
     * the same functions.
     */
    @JvmStatic val instance get() = this
    @JvmStatic fun getScreenSize(): ScreenSize = AppContextProvider.getScreenSize()
    @JvmStatic fun getStatusBarHeight(): Int = AppContextProvider.getStatusBarHeight()
    @JvmStatic fun dp2px(dp: Number): Int = AppContextProvider.dp2px(dp)
}
