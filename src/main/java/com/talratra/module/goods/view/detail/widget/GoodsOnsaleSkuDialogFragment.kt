package com.talratra.module.goods.view.detail.widget

import android.view.View
import app.aspect.AspectManager
import app.goods.detail.dispatch.GoodsOnsaleSkuCInvoker
import app.goods.detail.dispatch.GoodsOnsaleSkuDInvoker
import com.talratra.module.goods.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/** The SKU picker of a sale goods (template 2): the same picker opened with isOnsale set, with its own buy and close taps. */
class GoodsOnsaleSkuDialogFragment : GoodsSkuDialogFragmentV170() {

    override fun bindView(v: View) {
        super.bindView(v)
        v.findViewById<View>(R.id.goods_tv_buy).setOnClickListener(GoodsOnsaleSkuClickListenerC(this))
        v.findViewById<View>(R.id.goods_iv_close).setOnClickListener(GoodsOnsaleSkuClickListenerD(this))
    }

    /** 立即抢购: buys the chosen SKU. */
    class GoodsOnsaleSkuClickListenerC(val fragment: GoodsOnsaleSkuDialogFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            AspectManager.aspectOf().aroundClick(GoodsOnsaleSkuCInvoker(arrayOf<Any?>(this, v, Factory.makeJP(PART, this, this, v))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val PART = onsaleSkuClickPart(GoodsOnsaleSkuClickListenerC::class.java)

            @JvmStatic
            fun onClickBody(listener: GoodsOnsaleSkuClickListenerC, view: View, joinPoint: JoinPoint) = listener.fragment.buyNow()
        }
    }

    /** The close button. */
    class GoodsOnsaleSkuClickListenerD(val fragment: GoodsOnsaleSkuDialogFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            AspectManager.aspectOf().aroundClick(GoodsOnsaleSkuDInvoker(arrayOf<Any?>(this, v, Factory.makeJP(PART, this, this, v))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val PART = onsaleSkuClickPart(GoodsOnsaleSkuClickListenerD::class.java)

            @JvmStatic
            fun onClickBody(listener: GoodsOnsaleSkuClickListenerD, view: View, joinPoint: JoinPoint) = listener.fragment.dismiss()
        }
    }
}

private fun onsaleSkuClickPart(cls: Class<*>): JoinPoint.StaticPart = Factory("GoodsOnsaleSkuDialogFragment.kt", cls).let {
    it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", cls.name, "android.view.View", "it", "", "void"), 0)
}
