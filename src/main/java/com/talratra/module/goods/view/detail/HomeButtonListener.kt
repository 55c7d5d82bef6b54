/*
 * Handles the home button on the on-sale detail screen as a single shared object. onClick returns
 * early when a patch redirect supports the call; otherwise it wraps itself, the view and a join
 * point into a closure that AspectManager runs. navigateToHome opens the index route through
 * ARouter.
 */
package com.talratra.module.goods.view.detail

import android.view.View
import app.aspect.AspectManager
import app.goods.patch.detail.OnsaleDetailBClickPatch
import com.alibaba.android.arouter.launcher.ARouter
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

object HomeButtonListener : View.OnClickListener {
    @JvmField
var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    /**
     * Built once by the object's init block and shared by every click, because there is only one
     * listener instance.
     */
    private var joinPoint : JoinPoint.StaticPart? = null

    init {
        initJoinPoint()
    }

    private fun initJoinPoint() {
        if (PatchProxy.proxy(arrayOf<Any>(), null, changeQuickRedirect, true, 6359, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val factory: Factory =
            Factory("OnsaleDetailActivity.kt", HomeButtonListener::class.java)
        joinPoint = factory.makeSJP(
            "method-execution",
            factory.makeMethodSig(
                "11",
                "onClick",
                "com.talratra.module.goods.view.detail.OnsaleDetailActivity\$initButton\$2",
                "android.view.View",
                "it",
                "",
                "void"
            ),
            336
        )
    }

    @JvmStatic
    fun navigateToHome(listener: HomeButtonListener, it: View?, joinPoint: JoinPoint?) {
        // The listener, view and join point parameters are not read; the route path alone chooses
        // the destination.
        ARouter.getInstance().build("/index/index").navigation()
    }

    override fun onClick(it: View?) {
        if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 6358, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // the click body runs through the click aspect's around advice
        val clickJoinPoint: JoinPoint = Factory.makeJP(joinPoint, this, this, it)
        AspectManager.instance()
            .execute(
                OnsaleDetailBClickPatch(
                    arrayOf<Any?>(
                        this,
                        it,
                        clickJoinPoint
                    )
                ).linkClosureAndJoinPoint(69648)
            )
    }
}
