/*
 * Singleton click handler that sends the user to the "/index/index" route. onClick gives a Robust
 * patch the first chance; otherwise it dispatches a GoodsDetailPatchC closure with the object, the
 * view and a join point. onClickAdvice ignores its arguments and only performs the ARouter
 * navigation.
 */
package com.talratra.module.goods.view.detail

import android.view.View
import app.goods.patch.detail.GoodsDetailPatchC
import com.alibaba.android.arouter.launcher.ARouter
import app.aspect.AspectManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

object IndexNavigationListener : View.OnClickListener {
    override fun onClick(it: View) {
        if (PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 6233, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        AspectManager.instance().dispatch(GoodsDetailPatchC(arrayOf<Any?>(this, it, Factory.makeJP(joinPoint, this, this, it))).linkClosureAndJoinPoint(69648))
    }

    /**
     * Shared by every click, since the object has a single instance.
     */
    private var joinPoint: JoinPoint.StaticPart? = null
    private fun initJoinPoints() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), null, changeQuickRedirect, true, 6234, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val factory = Factory("GoodsDetailActivity.kt", IndexNavigationListener::class.java)
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.detail.GoodsDetailActivity\$initButton\$4", "android.view.View", "it", "", "void"), 215)
    }

    @JvmStatic
    fun onClickAdvice(listener: IndexNavigationListener, view: View?, jp: JoinPoint) {
        ARouter.getInstance().build("/index/index").navigation()
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * This block comes after joinPoint's null initializer, so it runs later. If it were placed
     * above that initializer, the initializer would erase the value set here.
     */
    init {
        initJoinPoints()
    }
}
