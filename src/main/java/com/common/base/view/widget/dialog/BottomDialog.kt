package com.common.base.view.widget.dialog

import android.view.Gravity
import android.view.WindowManager

/**
 * A dialog laid out from [getLayoutId], shown at the bottom of the screen, full width; [bindView] fills its view.
 */
abstract class BottomDialog : CenterDialog() {

    override val gravity = Gravity.BOTTOM

    override fun getDialogWidth(): Int = if (width > 0) width else WindowManager.LayoutParams.MATCH_PARENT
}
