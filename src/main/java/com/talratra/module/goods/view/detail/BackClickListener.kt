/*
 * Handles a back tap by routing it through a shared click aspect. The companion builds one AspectJ
 * static join point when the class loads. Each onClick combines that join point with this listener
 * and the tapped view into a runtime join point, wraps all three in a BrandOnsaleDetailPatchE
 * closure and passes it to AspectManager.aroundClick. Both static methods accept that same triple
 * and call the held activity's onBackPressed.
 */
package com.talratra.module.goods.view.detail

import android.view.View
import app.aspect.AspectManager
import app.goods.patch.detail.BrandOnsaleDetailPatchE
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

//返回点击事件
class BackClickListener(private val activity: GoodsDetailActivity) : View.OnClickListener {
    companion object {
        /**
         * This is the Robust hot-patch hook. While it is null, each PatchProxy.proxy check here
         * reports unsupported and the normal body runs.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoint()
        }

        private fun initJoinPoint() {
            // If a loaded patch claims this initializer, it returns before joinPoint is assigned,
            // so joinPoint stays null for every later click.
            if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 6160, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val factory = Factory("BrandOnsaleDetailActivity.kt", BackClickListener::class.java)
            joinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.talratra.module.goods.view.detail.BrandOnsaleDetailActivity\$initStatusAndToolbar\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                347
            )
        }

        @JvmStatic
        fun goBack(listener: BackClickListener, view: View?, point: JoinPoint) {
            listener.activity.onBackPressed()
        }

        @JvmStatic
        fun onClickAdvice(listener: BackClickListener, view: View?, jp: JoinPoint) {
            listener.activity.onBackPressed()
        }
    }

    override fun onClick(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 6159, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        AspectManager.aspectOf().aroundClick(BrandOnsaleDetailPatchE(arrayOf(this, view, Factory.makeJP(joinPoint, this, this, view))).linkClosureAndJoinPoint(69648))
    }
}
