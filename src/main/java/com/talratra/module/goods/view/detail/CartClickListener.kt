/*
 * Handles a tap on the goods detail cart control. onClick wraps itself, the view and an AspectJ
 * join point in a CartClickClosure for the click aspect's aroundClick advice. handleCartClick
 * takes that same listener, view and join point, logs the tap with the fragment's goods id,
 * request id and block name, and opens the /home/myCart route through ARouter. No fragment state
 * changes on this path.
 */
package com.talratra.module.goods.view.detail

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import app.aspect.AspectManager
import com.common.yao.log.YaoLog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class CartClickListener(val fragment: DetailOfGoodsFragment) : View.OnClickListener {

    companion object {
        /**
         * Checked by both PatchProxy.proxy calls in this class; a supported result skips the code
         * that follows.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Built once in initJoinPoints and read by every onClick through Factory.makeJP.
         */
        @JvmField
        var staticPart: JoinPoint.StaticPart? = null

        init {
            initJoinPoints()
        }

        // Describes the woven onClick execution for AspectJ
        @JvmStatic
        fun initJoinPoints() {
            // On a supported result staticPart stays null, and onClick join points then lack a
            // static description.
            if (PatchProxy.proxy(arrayOfNulls(0), null, changeQuickRedirect, true, 5351, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                return
            }
            val factory = Factory("DetailOfGoodsFragment.kt", CartClickListener::class.java)
            staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.detail.DetailOfGoodsFragment\$initView\$9", "android.view.View", "it", "", "void"), 337)
        }

        @JvmStatic
        fun handleCartClick(listener: CartClickListener, view: View?, joinPoint: JoinPoint?) {
            // Logged before navigation so the tap is recorded even if the route does not resolve.
            YaoLog.post("app://shop.example/goods/goodsDetail?id=" + listener.fragment.goodsId + "&ypm=goodsDetail.cart&request_id=" + listener.fragment.requestId + "&from_block=" + listener.fragment.getBlockName())
            ARouter.getInstance().build("/home/myCart").navigation()
        }
    }

    override fun onClick(view: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 5350, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // The click body runs through the click aspect's around advice
        AspectManager.aspectOf().aroundClick(CartClickClosure(arrayOf<Any?>(this, view, Factory.makeJP(staticPart, this, this, view))).linkClosureAndJoinPoint(69648))
    }
}
