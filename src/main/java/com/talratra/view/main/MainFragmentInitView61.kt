/*
 * Cart action: posts a cart log event through YaoLog, then routes to the cart screen.
 */
package com.talratra.view.main

import com.alibaba.android.arouter.launcher.ARouter
import com.common.yao.log.YaoLog

class MainFragmentInitView61 : () -> Unit {
    override fun invoke() {
        YaoLog.post("app://shop.example/cart?ypm=cart")
        ARouter.getInstance().build("/home/myCart").navigation()
    }
}
