/*
 * Navigates through ARouter to the route /test/2; it holds no state, so one shared object serves
 * every button.
 */
package com.talratra.view.main

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

object GoSecondClickListener: View.OnClickListener {

    override fun onClick(v: View?) {
        ARouter.getInstance().build("/test/2").navigation()
    }
}
