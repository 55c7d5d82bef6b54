/*
 * Makes a click tell the fragment's host activity to go back, with the click routed through a
 * Robust patch check and then an AspectJ around advice. The companion's static initializer builds
 * the onClick join point's static part once, and each onClick wraps it in a new per-click join
 * point. goBack holds the click body; its parameters match, in order, the three values onClick
 * packs into its argument array.
 */
package com.talratra.module.user.view.blueprint

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.aspect.AspectManager
import app.blueprint.patch.UserBlueprintFragmentCPatch
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class BackClickListener(@JvmField val fragment: UserBlueprintFragment) : View.OnClickListener {
    companion object {
        /**
         * Stays null if the patch check in initJoinPoints returns early, because the assignment
         * below is then never reached.
         */
        private var joinPoint: JoinPoint.StaticPart? = null

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            initJoinPoints()
        }

        private fun initJoinPoints() {
            // Robust hot-fix hook
            if (PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 9762, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val factory = Factory("UserBlueprintFragment.kt", BackClickListener::class.java)
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.user.view.blueprint.UserBlueprintFragment\$initTop\$1", "android.view.View", "it", "", "void"), 85)
        }

        @JvmStatic
        fun goBack(listener: BackClickListener, view: View?, joinPoint: JoinPoint?) {
            // If the fragment has no activity at that moment, the safe call makes the click do
            // nothing.
            listener.fragment.activity?.onBackPressed()
        }
    }

    override fun onClick(view: View?) {
        // Robust hot-fix hook
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 9761, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // the click body runs through the aspect's around advice
        val point = Factory.makeJP(joinPoint, this, this, view)
        val aspect = AspectManager.aspectOf()
        // The order here is listener, view, join point, the same order goBack takes its
        // parameters.
        val args = arrayOf<Any?>(this, view, point)
        aspect.aroundClick(UserBlueprintFragmentCPatch(args).linkClosureAndJoinPoint(69648))
    }
}
