/*
 * Converts dp to pixels through AppContextProvider's application context.
 */
package com.common.base.util

import com.common.core.utils.display.AppContextProvider

/** dp to pixels. */
object DensityUtil {
    @JvmStatic fun dp2px(dp: Number): Int = AppContextProvider.dp2px(dp)
}
