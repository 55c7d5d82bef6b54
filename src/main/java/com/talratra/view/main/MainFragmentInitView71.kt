/*
 * Message-center action: routes straight to the user message center screen.
 */
package com.talratra.view.main

import com.alibaba.android.arouter.launcher.ARouter

class MainFragmentInitView71 : () -> Unit {
    override fun invoke() {
        ARouter.getInstance().build("/user/messageCenter").navigation()
    }
}
