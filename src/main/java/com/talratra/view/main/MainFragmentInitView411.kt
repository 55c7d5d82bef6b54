/*
 * Confirm action for the upgrade dialog: it dismisses that dialog, then opens the upgrade page in
 * the web view route, with greenChannel skipping router interceptors.
 */
package com.talratra.view.main

import com.alibaba.android.arouter.launcher.ARouter
import com.common.yao.view.widget.UpgradeCenterDialog

class MainFragmentInitView411(private val dialog: UpgradeCenterDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        ARouter.getInstance().build("/webview/yaoWeb")
            .withString("url", "http://web.shop.example/app/assets/app_configure/1.0.0/page/upgrade_page.html")
            .greenChannel()
            .navigation()
    }
}
