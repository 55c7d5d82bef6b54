/*
 * Opens the phone login screen in bind mode from a click on the account screen. Each click goes
 * through the patch check first and then through the click aspect's around advice. initJoinPoint
 * runs once, when the object is first initialised, and stores the static join point that every
 * onClick turns into a runtime one. openPhoneLoginAlt does the navigation and takes the listener,
 * view and join point in the same order that onClick places them in the task arguments.
 */
package com.talratra.module.user.view.account

import android.view.View
import app.aspect.AspectManager
import user.account.tasks.PhoneLoginAltClickTask
import com.alibaba.android.arouter.launcher.ARouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

object PhoneLoginAltClickListener : View.OnClickListener{
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun onClick(view: View?) {
        // If a patch redirect supports this method, it handles the click and nothing below runs.
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 9462, arrayOf<Class<*>>(
                        View::class.java), Void.TYPE).isSupported) {
            return
        }
        // The click body runs through the click aspect's around advice
        val clickJoinPoint = Factory.makeJP(joinPoint, this, this, view)
        val aspect = AspectManager.aspectOf()
        val args = arrayOf<Any?>(this, view, clickJoinPoint)
        aspect.aroundClick(PhoneLoginAltClickTask(args).linkClosureAndJoinPoint(69648))
    }

    private lateinit var joinPoint: JoinPoint.StaticPart

    init {
        initJoinPoint()
    }

    /** Create a joinPoint  */
    @JvmStatic private fun initJoinPoint() {
        // An early return here would leave joinPoint unassigned, and the later read in onClick
        // would then throw.
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), null, changeQuickRedirect, true, 9463,
                        arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val factory = Factory("AccountActivity.kt", PhoneLoginAltClickListener::class.java)
        // The signature names the initView$3 lambda of AccountActivity, which is how this join
        // point differs from PhoneLoginClickListener's, even though both open the same route.
        joinPoint = factory.makeSJP("method-execution"
                , factory.makeMethodSig(
                "11", "onClick",
                "com.talratra.module.user.view.account.AccountActivity\$initView\$3", "android.view.View", "it", "", "void"
        ), 64)
    }


    @JvmStatic fun openPhoneLoginAlt(listener: PhoneLoginAltClickListener, view: View?, joinPoint: JoinPoint) {
            // There is no greenChannel call, so ARouter interceptors apply to this route.
            // bind_Mobile is always sent as true.
            ARouter.getInstance().build("/user/phoneLogin").withBoolean("bind_Mobile", true).navigation()
    }

}
