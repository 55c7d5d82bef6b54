package com.common.core.env

import com.common.base.util.ScreenSize
import com.common.core.utils.display.AppContextProvider

/** The device's environment as the home header reads it: the screen's size and dp in pixels. */
object AppEnvironment {
    @JvmStatic fun screenSize(): ScreenSize = AppContextProvider.getScreenSize()

    @JvmStatic fun scaleDp(dp: Int): Int = AppContextProvider.dp2px(dp)
}
