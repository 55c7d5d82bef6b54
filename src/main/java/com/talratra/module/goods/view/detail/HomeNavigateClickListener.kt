/*
 * Opens the "/index/index" route when the home button is tapped. Being an object, one instance
 * serves every button, and its init builds the AspectJ static join point the first time the object
 * is touched. onClick wraps itself, the view and a runtime join point in a BrandOnsaleDetailPatchB
 * closure for AspectManager.aroundClick. navigateHome takes that triple but uses none of it.
 */
package com.talratra.module.goods.view.detail

import android.view.View
import app.aspect.AspectManager
import app.goods.patch.detail.BrandOnsaleDetailPatchB
import com.alibaba.android.arouter.launcher.ARouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

object HomeNavigateClickListener : View.OnClickListener {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    private var joinPoint: JoinPoint.StaticPart? = null

    init {
        initJoinPoint()
    }

    private fun initJoinPoint() {
        // If a Robust patch claims this initializer, joinPoint stays null.
        if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 6140, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val factory = Factory("BrandOnsaleDetailActivity.kt", HomeNavigateClickListener::class.java)
        joinPoint = factory.makeSJP(
            "method-execution",
            factory.makeMethodSig(
                "11",
                "onClick",
                "com.talratra.module.goods.view.detail.BrandOnsaleDetailActivity\$initButton\$2",
                "android.view.View",
                "it",
                "",
                "void"
            ),
            268
        )
    }

    @JvmStatic
    fun navigateHome(listener: HomeNavigateClickListener, view: View?, point: JoinPoint) {
        // The route is built with no extras, so nothing from the detail page is carried to the
        // home screen.
        ARouter.getInstance().build("/index/index").navigation()
    }

    override fun onClick(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 6139, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        AspectManager.aspectOf().aroundClick(BrandOnsaleDetailPatchB(arrayOf(this, view, Factory.makeJP(joinPoint, this, this, view))).linkClosureAndJoinPoint(69648))
    }
}
