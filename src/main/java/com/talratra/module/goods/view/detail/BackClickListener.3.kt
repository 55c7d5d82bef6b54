package com.talratra.module.goods.view.detail

import android.view.View
import app.aspect.AspectManager
import app.goods.patch.detail.OnsaleDetailPatchB
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Back click handler that routes the click through the click aspect.
 */
class BackClickListener(val activity: OnsaleDetailActivity) : View.OnClickListener{
    companion object {
        @JvmField
var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
        private var joinPoint : JoinPoint.StaticPart? = null

        init {
            initJoinPoint()
        }

        /**
         * Runs once from the companion init. The signature names initStatusAndToolbar$1.
         */
        private fun initJoinPoint() {
            if (PatchProxy.proxy(arrayOf<Any>(), null, changeQuickRedirect, true, 6379, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val factory: Factory =
                Factory("OnsaleDetailActivity.kt", BackClickListener::class.java)
            joinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.talratra.module.goods.view.detail.OnsaleDetailActivity\$initStatusAndToolbar\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                419
            )
        }

        @JvmStatic
        fun goBack(listener: BackClickListener, it: View?, joinPoint: JoinPoint?) {
            listener.activity.onBackPressed()
        }
    }

    /**
     * A supported PatchProxy result returns before the aspect runs, so the activity is not left.
     */
    override fun onClick(it: View?) {
        if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 6378, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // the click body runs through the click aspect's around advice
        val clickJoinPoint: JoinPoint = Factory.makeJP(joinPoint, this, this, it)
        AspectManager.instance()
            .execute(
                OnsaleDetailPatchB(
                    arrayOf<Any?>(
                        this,
                        it,
                        clickJoinPoint
                    )
                ).linkClosureAndJoinPoint(69648)
            )
    }
}
