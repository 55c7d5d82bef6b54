/*
 * Starts sharing the loaded goods when the share button is tapped. onClick builds a runtime join
 * point from the static part that the companion makes at class load. It wraps that join point,
 * this listener and the tapped view in a BrandOnsaleDetailPatchF closure for
 * AspectManager.aroundClick. share takes the same triple.
 */
package com.talratra.module.goods.view.detail

import android.view.View
import app.aspect.AspectManager
import app.goods.patch.detail.BrandOnsaleDetailPatchF
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

//处理分享的点击事件
class ShareClickListener(val activity: GoodsDetailActivity) : View.OnClickListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * This stays null until the companion init runs, and it remains null if a Robust patch
         * claims initJoinPoint.
         */
        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoint()
        }

        private fun initJoinPoint() {
            if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 6163, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val factory = Factory("BrandOnsaleDetailActivity.kt", ShareClickListener::class.java)
            joinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.talratra.module.goods.view.detail.BrandOnsaleDetailActivity\$initStatusAndToolbar\$2",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                350
            )
        }

        @JvmStatic
        fun share(listener: ShareClickListener, view: View?, point: JoinPoint) {
            // Does nothing until goodDetail is loaded; once it is, its share_body is passed to
            // invokeShare.
            listener.activity.goodDetail?.let { listener.activity.invokeShare(it.share_body) }
        }
    }

    override fun onClick(view: View) {
        // When a patch claims onClick, the method returns here and the aspect is not invoked for
        // this tap.
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 6162, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        AspectManager.aspectOf().aroundClick(BrandOnsaleDetailPatchF(arrayOf(this, view, Factory.makeJP(joinPoint, this, this, view))).linkClosureAndJoinPoint(69648))
    }
}
