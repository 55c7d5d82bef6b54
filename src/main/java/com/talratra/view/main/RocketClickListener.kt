/*
 * Handles taps on MainActivity's rocket view by passing the click through an AspectJ
 * around-advice. onClick builds a join point from the static part prepared in the companion's init
 * block. It wraps the listener, view and join point in a MainActivityPatch closure and hands that
 * to AspectManager.aroundClick. The real work lives in resetToFirstFragment, which scrolls the
 * first pager page to the top if it is a MainFragment and then animates the rocket back.
 */
package com.talratra.view.main

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.R
import app.aspect.AspectManager
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import com.common.yao.view.widget.NoScrollViewPager as TabViewPager
import patch.main.MainActivityPatch

/**
 * 小火箭点击事件
 */
class RocketClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(it: View?) {
        // This check comes before the join point is made, so a patched onClick bypasses the aspect
        // entirely.
        if (PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 11408, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) return
        val c = Factory.makeJP(joinPoint, this, this, it)
        AspectManager.aspectOf().aroundClick(MainActivityPatch(arrayOf<Any?>(this, it, c)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Set once when the companion initializes, which happens before any onClick can use it.
         */
        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoints()
        }

        /** Builds the static join point for onClick. */
        private fun initJoinPoints() {
            if (PatchProxy.proxy(arrayOf<Any>(), null, changeQuickRedirect, true, 11409, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
            val factory = Factory("MainActivity.kt", RocketClickListener::class.java)
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.view.main.MainActivity\$initRocket\$1", "android.view.View", "it", "", "void"), 386)
        }

        /** Click body, run by the aspect closure when it proceeds. */
        @JvmStatic
        fun resetToFirstFragment(listener: RocketClickListener, it: View?, joinPoint: JoinPoint) {
            val pager = listener.activity.findCachedViewById(R.id.viewPager) as TabViewPager
            // The first fragment is checked by type; if it is not a MainFragment nothing scrolls,
            // but the rocket animation below still runs.
            val homeFragment = (pager.adapter as MainActivity.MainPagerAdapter).fragments[0]
            if (homeFragment is MainFragment)
                homeFragment.scrollToPosition(0)
            listener.activity.animateRocketBack()
        }
    }
}
