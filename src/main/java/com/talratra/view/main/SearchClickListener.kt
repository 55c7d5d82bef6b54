/*
 * Singleton click listener that opens the goods search page. Its init block runs once, on first
 * access to the object, and prepares the static join-point description that every onClick reuses.
 * Each click wraps the view and a fresh join point in a closure and passes that closure to
 * AspectManager's around-click advice.
 */
package com.talratra.view.main

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import app.aspect.AspectManager
import patch.main.SearchClickPatch
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

object SearchClickListener : View.OnClickListener {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private var onClickStaticPart: JoinPoint.StaticPart? = null

    init {
        initPointcuts()
    }

    // 初始化 onClick 的切面连接点信息
    @JvmStatic
    private fun initPointcuts() {
        if (PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 11485, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        val factory = Factory("MainFragment.kt", SearchClickListener::class.java)
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.view.main.MainFragment\$initView\$5", "android.view.View", "it", "", "void"), 280)
    }

    @JvmStatic
    fun navigateToSearch(searchClickListener: SearchClickListener, view: View?, jp: JoinPoint) {
        // Navigation goes through ARouter by route path, so the target screen depends only on what
        // is registered for "/goods/search", not on the clicked view.
        ARouter.getInstance().build("/goods/search").navigation()
    }

    // 点击经切面处理后再执行 navigateToSearch
    override fun onClick(view: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 11484, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) return
        val joinPoint: JoinPoint = Factory.makeJP(onClickStaticPart, this, this, view)
        AspectManager.aspectOf().aroundOnClick(SearchClickPatch(arrayOf<Any?>(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
    }
}
