/*
 * Lets login start only when the agreement image is selected, and sends each click through an
 * around-click aspect before that check runs. The companion builds one static join point the first
 * time it is loaded. Each onClick wraps that join point, the listener and the clicked view into a
 * runtime join point and gives them, packed in a closure, to the aroundClick advice.
 * onAgreementCheck holds the actual decision. Each entry point first asks PatchProxy whether an
 * installed patch takes over the call.
 */
package com.talratra.module.user.view.login

import android.view.View
import android.widget.ImageView
import app.aspect.AspectManager
import com.common.base.util.ToastUtils.ToastHelper
import app.weaving.module.user.login.closure.AgreementGateClosure
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class AgreementGateClickListener(@JvmField val activity: LoginActivity) : View.OnClickListener {
    companion object {
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            initJoinPoint()
        }

        // Builds the static join point describing this onClick execution
        private fun initJoinPoint() {
            // If a patch held in changeQuickRedirect claims this call, the rest is skipped and
            // clickJoinPoint stays null.
            if (PatchProxy.proxy(
                    emptyArray(),
                    null,
                    changeQuickRedirect,
                    true,
                    10233,
                    emptyArray<Class<*>>(),
                    Void.TYPE
                ).isSupported
            ) return
            val factory = Factory("LoginActivity.kt", AgreementGateClickListener::class.java)
            clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("11", "onClick", "com.talratra.module.user.view.login.LoginActivity\$initView\$4", "android.view.View", "it", "", "void"),
                70
            )
        }

        // Click body, run by the aspect through the closure
        @JvmStatic
        fun onAgreementCheck(
            listener: AgreementGateClickListener,
            view: View,
            joinPoint: JoinPoint
        ) {
            val ivLoginAgree: ImageView = listener.activity.findViewById(R.id.iv_login_agree)

            // The image's selected state is the consent flag. When it is selected, login starts on
            // the activity; otherwise only a toast is shown.
            if (ivLoginAgree.isSelected) {
                LoginActivity.startLogin(listener.activity)
            } else {
                ToastHelper.show("请先勾选下方用户协议")
            }
        }
    }

    override fun onClick(it: View) {
        if (
            PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 10232, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported
        ) return
        // The runtime join point takes this listener as both this and target, and the view as its
        // single argument. The closure array keeps the same order: listener, view, join point.
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, it)
        AspectManager.aspectOf().aroundClick(
            AgreementGateClosure(arrayOf<Any?>(this, it, joinPoint)).linkClosureAndJoinPoint(69648)
        )
    }
}
