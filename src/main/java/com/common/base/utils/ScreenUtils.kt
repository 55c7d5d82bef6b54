/*
 * Screen metrics and dp conversion under several names; all but getScreenWidth go through
 * AppContextProvider.
 */
package com.common.base.utils

import android.content.Context
import com.common.base.util.ScreenSize
import com.common.core.utils.display.AppContextProvider

/** Screen size, status bar height and dp to pixels. */
object ScreenUtils {
    @JvmStatic fun getScreenSize(): ScreenSize = AppContextProvider.getScreenSize()
    @JvmStatic fun getDisplay(): ScreenSize = AppContextProvider.getScreenSize()
    /**
     * Reads the display metrics of the given context rather than the application's.
     */
    @JvmStatic fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
    @JvmStatic fun getStatusBarHeight(): Int = AppContextProvider.getStatusBarHeight()
    /**
     * dp2px, dpToPx and dpToPxInt round the same way: 10dp at density 2.75 is 27.5, plus 0.5 gives
     * 28.
     */
    @JvmStatic fun dp2px(dp: Number): Int = AppContextProvider.dp2px(dp)
    @JvmStatic fun dpToPx(dp: Number): Int = AppContextProvider.dp2px(dp)
    @JvmStatic fun dpToPxInt(dp: Number): Int = AppContextProvider.dp2px(dp)
}
