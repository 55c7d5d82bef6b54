package com.talratra.module.goods.view.detail.widget

import android.view.View
import com.common.base.util.ToastUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.common.yao.service.IUserService

class DealButton5ClickListener(val fragment: GoodsSkuDialogFragmentV170) :
    View.OnClickListener {


    override fun onClick(it: View?) {
        val selectedSize = fragment.selectedSpecs.size
        val specs = fragment.goodsBean.specs
        if (specs == null || selectedSize != specs.size) {
            ToastUtils.showToast("请选择颜色和尺码")
            return
        }
        // Both callbacks do the same thing: without a login, open the login page and skip
        // addToCart.
        fragment.cartHelper.handle(action1 = {
            if (!ARouter.getInstance().navigation(IUserService::class.java).isLogin()) {
                ARouter.getInstance().build("/login/login").navigation()
                // Leaves only this lambda, not onClick.
                return@handle
            }
            fragment.addToCart()
        }, action2 = {
            if (!ARouter.getInstance().navigation(IUserService::class.java).isLogin()) {
                ARouter.getInstance().build("/login/login").navigation()
                return@handle
            }
            fragment.addToCart()
        })
    }
}
