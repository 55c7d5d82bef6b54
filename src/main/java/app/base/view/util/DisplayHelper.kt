/*
 * Forwards screen size and dp-to-pixel conversion to AppContextProvider. dp2px and dpToPx are one
 * conversion under two names, both static for Java callers.
 */
package app.base.view.util

import com.common.base.util.ScreenSize
import com.common.core.utils.display.AppContextProvider

/** Screen size and dp to pixels. */
object DisplayHelper {
    @JvmStatic fun screenSize(): ScreenSize = AppContextProvider.getScreenSize()
    @JvmStatic fun dp2px(dp: Number): Int = AppContextProvider.dp2px(dp)
    @JvmStatic fun dpToPx(dp: Number): Int = AppContextProvider.dp2px(dp)
}
