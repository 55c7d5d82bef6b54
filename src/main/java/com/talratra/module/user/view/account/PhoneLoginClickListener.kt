/*
 * Opens the phone login screen with bind_Mobile set, through the same patch check and click-aspect
 * path as the other account listeners. A single object holds the patch redirect and the static
 * join point. The init block fills in the static join point once, and each onClick wraps it,
 * together with the clicked view, in a runtime join point for the task that it passes to
 * aroundClick. openPhoneLogin takes the listener, view and join point in the order onClick packs
 * them.
 */
package com.talratra.module.user.view.account

import android.view.View
import app.aspect.AspectManager
import user.account.tasks.PhoneLoginClickTask
import com.alibaba.android.arouter.launcher.ARouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

object PhoneLoginClickListener : View.OnClickListener{
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    override fun onClick(view: View?) {
        // A supported patch redirect takes over the click and skips the aspect call.
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 9459, arrayOf<Class<*>>(
                        View::class.java), Void.TYPE).isSupported) {
            return
        }
        // The click body runs through the click aspect's around advice
        val clickJoinPoint = Factory.makeJP(joinPoint, this, this, view)
        val aspect = AspectManager.aspectOf()
        val args = arrayOf<Any?>(this, view, clickJoinPoint)
        aspect.aroundClick(PhoneLoginClickTask(args).linkClosureAndJoinPoint(69648))
    }

    private lateinit var joinPoint: JoinPoint.StaticPart

    /**
     * Must follow the changeQuickRedirect initialiser, since initialisation runs top to bottom.
     */
    init {
        initJoinPoint()
    }

    /** Create a joinPoint  */
    @JvmStatic private fun initJoinPoint() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), null, changeQuickRedirect, true, 9460, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val factory = Factory("AccountActivity.kt", PhoneLoginClickListener::class.java)
        // Describes the initView$2 lambda's onClick(View) of AccountActivity, with 'it' as the
        // parameter name and a void return.
        joinPoint = factory.makeSJP("method-execution"
                , factory.makeMethodSig(
                "11", "onClick",
                "com.talratra.module.user.view.account.AccountActivity\$initView\$2", "android.view.View", "it", "", "void"
        ), 57)
    }


    @JvmStatic fun openPhoneLogin(listener: PhoneLoginClickListener, view: View?, joinPoint: JoinPoint) {
            // Goes through ARouter's interceptors, because greenChannel is not called.
            ARouter.getInstance().build("/user/phoneLogin").withBoolean("bind_Mobile", true).navigation()


    }
}
