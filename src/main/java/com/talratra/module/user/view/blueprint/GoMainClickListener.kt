package com.talratra.module.user.view.blueprint

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

/**
 * @description 返回首页
 */
class GoMainClickListener : View.OnClickListener {

    companion object {
        /**
         * Holds no state, so one shared instance can serve every button.
         */
        val INSTANCE: GoMainClickListener = GoMainClickListener()
    }

    override fun onClick(p0: View?) {
        ARouter.getInstance().build("/index/index").navigation()
    }
}
