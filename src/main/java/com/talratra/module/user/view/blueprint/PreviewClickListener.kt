/*
 * Makes a tap on a picture page open the preview route through ARouter, with that page's entry
 * passed as the url string extra. The listener keeps the adapter and the page index it was created
 * for. openPreview looks up pages[index] only when the click fires, sets a fade-in enter animation
 * with no exit animation, and navigates from the activity of the adapter's fragment. onClick goes
 * through the same Robust patch check and around advice as the other listeners.
 */
package com.talratra.module.user.view.blueprint

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.R
import app.aspect.AspectManager
import app.blueprint.patch.UserBlueprintSinglePicPagerAdapterAPatch
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class PreviewClickListener(@JvmField val adapter: UserBlueprintFragment.SinglePicPagerAdapter, @JvmField val index: Int) : View.OnClickListener {
    companion object {
        private var joinPoint: JoinPoint.StaticPart? = null

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            initJoinPoints()
        }

        private fun initJoinPoints() {
            // Robust hot-fix hook
            if (PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 9756, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val factory = Factory("UserBlueprintFragment.kt", PreviewClickListener::class.java)
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.user.view.blueprint.UserBlueprintFragment\$SinglePicPagerAdapter\$instantiateItem\$\$inlined\$apply\$lambda\$1", "android.view.View", "it", "", "void"), 282)
        }

        @JvmStatic
        fun openPreview(listener: PreviewClickListener, view: View?, joinPoint: JoinPoint?) {
            ARouter.getInstance().build("/user/blueprint_preview")
                .withString("url", listener.adapter.pages[listener.index] as String?)
                .withTransition(R.anim.fade_in, 0)
                .navigation(listener.adapter.fragment.activity)
        }
    }

    override fun onClick(view: View?) {
        // Robust hot-fix hook
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 9755, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // the click body runs through the aspect's around advice
        val point = Factory.makeJP(joinPoint, this, this, view)
        val aspect = AspectManager.aspectOf()
        // The argument order is listener, view, join point, matching openPreview's parameters.
        val args = arrayOf<Any?>(this, view, point)
        aspect.aroundClick(UserBlueprintSinglePicPagerAdapterAPatch(args).linkClosureAndJoinPoint(69648))
    }
}
