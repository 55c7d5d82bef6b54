package com.talratra.module.goods.view.detail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.aspect.AspectManager
import app.goods.patch.detail.OnsaleDetailCClickPatch
import com.meituan.robust.PatchProxy
import com.talratra.module.goods.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Scrolls the goods detail list back to its first item when clicked.
 */
class ScrollToTopListener(val activity: OnsaleDetailActivity) : View.OnClickListener {
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoint()
        }

        /**
         * Runs once from the companion init. The signature names initButton$3, so the aspect sees
         * this click as that lambda.
         */
        private fun initJoinPoint() {
            if (PatchProxy.proxy(arrayOf<Any>(), null, changeQuickRedirect, true, 6362, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val factory: Factory =
                Factory("OnsaleDetailActivity.kt", ScrollToTopListener::class.java)
            joinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.talratra.module.goods.view.detail.OnsaleDetailActivity\$initButton\$3",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                340
            )
        }

        @JvmStatic
        fun scrollToTop(listener: ScrollToTopListener, it: View?, joinPoint: JoinPoint?) {
            listener.activity.findViewById<RecyclerView>(R.id.goods_detail_rv).scrollToPosition(0)
        }
    }

    /**
     * A supported PatchProxy result returns before the aspect runs, so the list does not scroll.
     */
    override fun onClick(it: View?) {
        if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 6361, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // the click body runs through the click aspect's around advice
        val clickJoinPoint: JoinPoint = Factory.makeJP(joinPoint, this, this, it)
        AspectManager.instance()
            .execute(
                OnsaleDetailCClickPatch(
                    arrayOf<Any?>(
                        this,
                        it,
                        clickJoinPoint
                    )
                ).linkClosureAndJoinPoint(69648)
            )
    }
}
