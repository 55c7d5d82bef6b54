/*
 * Ends a sale's detail page and shows a dialog that cannot be cancelled. Its button sends the user
 * to the home route with extras the caller supplies.
 */
package com.talratra.module.goods.view.detail

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.common.yao.view.widget.SaleFinishCenterDialog

/** The notice that a detail's sale has ended; its button goes on to the home screen. */
object SaleFinishDialog {
    /** [onFinish] marks the page ended; [extras] fills the extras of the home screen's intent. */
    fun showSaleFinishDialog(activity: FragmentActivity, extras: (Intent) -> Unit, onFinish: () -> Unit) {
        // onFinish runs before the dialog is created, so the page is marked ended even if showing
        // fails.
        onFinish()
        val dialog = SaleFinishCenterDialog()
        dialog.setTitle("特卖已结束")
        // Back and outside taps do not close it; the button is the way out.
        dialog.isCancelable = false
        dialog.setPositionButton {
            // Only the intent's extras reach the route; the caller's lambda fills a blank Intent.
            val intent = Intent().also(extras)
            ARouter.getInstance().build("/index/index").with(intent.extras).navigation(activity)
        }
        dialog.show(activity.supportFragmentManager)
    }
}
