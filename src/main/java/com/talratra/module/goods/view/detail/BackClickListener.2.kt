package com.talratra.module.goods.view.detail

import android.view.View
import app.aspect.AspectManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class BackClickListener(val activity: GoodsDetailActivity) : View.OnClickListener {
    override fun onClick(it: View) {
        if (PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 6264, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // Hands the click to AspectManager with the join point. The back action is in
        // onClickAdvice.
        AspectManager.instance().dispatch(GoodsDetailGHandlerPatch(arrayOf<Any>(this, it, Factory.makeJP(joinPoint, this, this, it))).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var joinPoint: JoinPoint.StaticPart? = null
        private fun initJoinPoints() {
            // Skipped when patched, which leaves joinPoint null.
            if (PatchProxy.proxy(arrayOfNulls<Any>(0), null, changeQuickRedirect, true, 6265, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val factory = Factory("GoodsDetailActivity.kt", BackClickListener::class.java)
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.detail.GoodsDetailActivity\$initStatusAndToolbar\$1", "android.view.View", "it", "", "void"), 308)
        }

        @JvmStatic
        fun onClickAdvice(listener: BackClickListener, view: View?, jp: JoinPoint) {
            // Routes the toolbar arrow through the same path as the system back key, so any back
            // handling in the activity applies to both.
            listener.activity.onBackPressed()
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            initJoinPoints()
        }
    }
}
