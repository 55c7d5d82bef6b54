/*
 * Handles the add-to-cart button of the SKU dialog through an around-click advice. onClick packs
 * this listener, the view and a join point into an invoker and passes it to AspectManager. The
 * static onClickAdvice forwards to dealClick. dealClick checks that every spec group is selected,
 * then gives cartHelper two callbacks. Each callback sends logged-out users to login and otherwise
 * calls fragment.addToCart.
 */
package com.talratra.module.goods.view.detail.widget

import android.view.View
import app.aspect.AspectManager
import app.goods.detail.dispatch.GoodsSkuV170DealButton5Invoker
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import com.common.base.util.ToastUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.common.yao.service.IUserService

class DealButton5ClickListener(val fragment: GoodsSkuDialogFragmentV170) :
    View.OnClickListener {

    companion object {
        /**
         * Built once with the companion object; it describes onClick's signature and is reused for
         * every join point made in onClick.
         */
        private val joinPoint: JoinPoint.StaticPart = Factory("GoodsSkuDialogFragmentV170.kt", DealButton5ClickListener::class.java).let {
            it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.detail.widget.GoodsSkuDialogFragmentV170\$dealButton\$5", "android.view.View", "it", "", "void"), 520)
        }

        /**
         * JvmStatic exposes this as a static method to Java callers. The join point argument is
         * ignored and only the view is passed on.
         */
        @JvmStatic
        fun onClickAdvice(listener: DealButton5ClickListener, view: View?, point: JoinPoint?) = listener.dealClick(view)
    }

    override fun onClick(it: View?) {
        // The click itself does nothing directly. Any work happens only if the advice carries the
        // invoker through to dealClick.
        AspectManager.aspectOf().aroundClick(GoodsSkuV170DealButton5Invoker(arrayOf<Any?>(this, it, Factory.makeJP(joinPoint, this, this, it))).linkClosureAndJoinPoint(69648))
    }

    private fun dealClick(it: View?) {
        val selectedSize = fragment.selectedSpecs.size
        val specs = fragment.goodsBean.specs
        if (specs == null || selectedSize != specs.size) {
            ToastUtils.showToast("请选择颜色和尺码")
            return
        }
        // Both callbacks have the same body, so whichever one cartHelper.handle invokes, the login
        // check and addToCart run the same way.
        fragment.cartHelper.handle(action1 = {
            if (!ARouter.getInstance().navigation(IUserService::class.java).isLogin()) {
                ARouter.getInstance().build("/login/login").navigation()
                // return@handle leaves only this lambda, so addToCart is skipped for logged-out
                // users.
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
