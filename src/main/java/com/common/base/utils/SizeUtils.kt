package com.common.base.utils

import com.common.base.util.ScreenSize
import com.common.core.utils.display.AppContextProvider

/** Screen size and dp to pixels ([px] and [dp2px] both take dp). */
object SizeUtils {
    @JvmStatic fun getScreenSize(): ScreenSize = AppContextProvider.getScreenSize()
    @JvmStatic fun dp2px(dp: Number): Int = AppContextProvider.dp2px(dp)
    @JvmStatic fun px(dp: Number): Int = AppContextProvider.dp2px(dp)
}
