/*
 * Asks the LoginViewModel to send a verification code once the phone field holds exactly eleven
 * characters. The companion builds a static join point on first load. onClick wraps it with this
 * listener and the view and gives the pair to the aroundClick advice inside a closure.
 * onLoginClick reads the phone field from the stored activity and makes the request. Clicks with
 * any other length do nothing and show no message. A patch installed through PatchProxy can take
 * over either entry point.
 */
package com.talratra.module.user.view.login

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import app.aspect.AspectManager
import app.weaving.module.user.login.closure.LoginClickClosure
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.R
import com.talratra.module.user.view.login.viewmodel.LoginViewModel
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class LoginClickListener(@JvmField val activity: LoginActivity) : View.OnClickListener {
    companion object {
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            initJoinPoint()
        }

        // Builds the static join point describing this onClick execution
        private fun initJoinPoint() {
            if (PatchProxy.proxy(
                    emptyArray(),
                    null,
                    changeQuickRedirect,
                    true,
                    10230,
                    emptyArray<Class<*>>(),
                    Void.TYPE
                ).isSupported
            ) return
            val factory = Factory("LoginActivity.kt", LoginClickListener::class.java)
            clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("11", "onClick", "com.talratra.module.user.view.login.LoginActivity\$initView\$3", "android.view.View", "it", "", "void"),
                64
            )
        }

        // Click body, run by the aspect through the closure
        @JvmStatic
        fun onLoginClick(
            listener: LoginClickListener,
            view: View,
            joinPoint: JoinPoint
        ) {
            val etPhone: EditText = listener.activity.findViewById(R.id.et_phone)

            // The length test alone already excludes empty text. For example, a 10-character entry
            // is ignored, and an 11-character one of any characters is sent.
            if (!TextUtils.isEmpty(etPhone.text) && etPhone.text.length == 11) {
                val viewModel = listener.activity.getViewModel() as LoginViewModel
                // The field is looked up a second time to read the text, so the value sent is the
                // field's content at this point.
                viewModel.sendCode(listener.activity.findViewById<EditText>(R.id.et_phone).text.toString())
            }
        }
    }

    override fun onClick(it: View) {
        if (PatchProxy.proxy(
                arrayOf<Any>(it),
                this,
                changeQuickRedirect,
                false,
                10229,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // The static part was built once at companion load; this adds the per-click target, this
        // listener, and the argument, the view.
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, it)
        AspectManager.aspectOf().aroundClick(
            LoginClickClosure(arrayOf<Any?>(this, it, joinPoint)).linkClosureAndJoinPoint(69648)
        )
    }
}
