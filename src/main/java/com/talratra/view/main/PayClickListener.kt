/*
 * On click, looks up the registered PayService implementation through ARouter's service navigation
 * by interface type.
 */
package com.talratra.view.main

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.common.yao.service.PayService

object PayClickListener: View.OnClickListener {

    override fun onClick(v: View?) {
        val service = ARouter.getInstance().navigation(PayService::class.java)
    }
}
