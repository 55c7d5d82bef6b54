package app.lib.base.util.display

import com.common.base.util.ScreenSize
import com.common.core.utils.display.AppContextProvider

/** The screen's size in pixels: [0] the width, [1] the height. */
fun displaySize(): ScreenSize = AppContextProvider.getScreenSize()
