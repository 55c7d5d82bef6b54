/*
 * Forwards dp-to-pixel conversion for any Number to AppContextProvider.
 */
package com.common.yao.utils.display

import com.common.core.utils.display.AppContextProvider

/** dp to pixels. */
object DensityUtils {
    @JvmStatic fun dp2px(dp: Number): Int = AppContextProvider.dp2px(dp)
}
