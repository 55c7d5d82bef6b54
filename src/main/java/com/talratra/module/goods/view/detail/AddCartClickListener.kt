/*
 * Handles a tap on the goods detail add-to-cart control. onClick packs itself, the view and an
 * AspectJ join point into an AddCartClickClosure and hands it to the click aspect's aroundClick
 * advice. handleAddCartClick takes that same listener, view and join point, posts a tracking log
 * URL built from the fragment's goods id, request id and block name, then opens the SKU dialog.
 * The companion init builds staticPart once, so it exists before any onClick uses it.
 */
package com.talratra.module.goods.view.detail

import android.view.View

import app.aspect.AspectManager
import com.common.yao.log.YaoLog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class AddCartClickListener(val fragment: DetailOfGoodsFragment) : View.OnClickListener {

    companion object {
        /**
         * Passed to both PatchProxy.proxy checks in this class; a supported result from either
         * check skips the body that follows it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Set only by initJoinPoints; onClick passes it to Factory.makeJP, so a null here would
         * give join points with no static description.
         */
        @JvmField
        var staticPart: JoinPoint.StaticPart? = null

        init {
            initJoinPoints()
        }

        // Describes the woven onClick execution for AspectJ
        @JvmStatic
        fun initJoinPoints() {
            // The static-flag true and null receiver match a companion method with no arguments; a
            // supported result leaves staticPart unset.
            if (PatchProxy.proxy(arrayOfNulls(0), null, changeQuickRedirect, true, 5342, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                return
            }
            val factory = Factory("DetailOfGoodsFragment.kt", AddCartClickListener::class.java)
            // Records a method-execution join point for onClick taking one View named it and
            // returning void.
            staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.detail.DetailOfGoodsFragment\$initView\$6", "android.view.View", "it", "", "void"), 228)
        }

        @JvmStatic
        fun handleAddCartClick(listener: AddCartClickListener, view: View?, joinPoint: JoinPoint?) {
            // The log is posted before the dialog opens, so a failure inside showSkuDialog still
            // leaves the click recorded.
            YaoLog.post("app://shop.example/goods/goodsDetail?id=" + listener.fragment.goodsId + "&ypm=goodsDetail.addCart&request_id=" + listener.fragment.requestId + "&from_block=" + listener.fragment.getBlockName())
            // The first flag is true here and false on the buy path in BuyClickListener; the
            // second flag is true in both.
            DetailOfGoodsFragment.showSkuDialog(listener.fragment, true, true)
        }
    }

    override fun onClick(view: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 5341, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // The click body runs through the click aspect's around advice
        AspectManager.aspectOf().aroundClick(AddCartClickClosure(arrayOf<Any?>(this, view, Factory.makeJP(staticPart, this, this, view))).linkClosureAndJoinPoint(69648))
    }
}
