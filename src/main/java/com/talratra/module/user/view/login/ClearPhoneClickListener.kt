/*
 * Hides the clear icon and empties the phone field of the login activity when the icon is clicked.
 * A join point is built once when the companion loads, and each click is turned into a runtime
 * join point. That join point is passed with the listener and view inside a closure to the
 * aroundClick advice. clearPhoneInput does the work, finding both views on the stored activity.
 * PatchProxy can take over either entry point before its own body runs.
 */
package com.talratra.module.user.view.login

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import app.aspect.AspectManager
import app.weaving.module.user.login.closure.ClearPhoneClosure
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class ClearPhoneClickListener(@JvmField val activity: LoginActivity) : View.OnClickListener {
    companion object {
        private var clickJoinPoint: JoinPoint.StaticPart? = null

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            initJoinPoint()
        }

        // Builds the static join point describing this onClick execution
        private fun initJoinPoint() {
            // A patch that claims this call skips the static join point setup, which leaves
            // clickJoinPoint null for every later click.
            if (PatchProxy.proxy(
                    emptyArray(),
                    null,
                    changeQuickRedirect,
                    true,
                    10225,
                    emptyArray<Class<*>>(),
                    Void.TYPE
                ).isSupported
            ) return
            val factory = Factory("LoginActivity.kt", ClearPhoneClickListener::class.java)
            clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("11", "onClick", "com.talratra.module.user.view.login.LoginActivity\$initView\$10", "android.view.View", "it", "", "void"),
                137
            )
        }

        // Click body, run by the aspect through the closure
        @JvmStatic
        fun clearPhoneInput(
            listener: ClearPhoneClickListener,
            view: View,
            joinPoint: JoinPoint
        ) {
            val ivClear: ImageView = listener.activity.findViewById(R.id.iv_clear)
            // GONE rather than INVISIBLE, so the icon also gives up its layout space until
            // something shows it again.
            ivClear.visibility = View.GONE
            val etPhone: EditText = listener.activity.findViewById(R.id.et_phone)
            // Clearing is done through setText, so any text listeners attached to the field see
            // the change like a user edit.
            etPhone.setText("")
        }
    }

    override fun onClick(it: View) {
        if (PatchProxy.proxy(
                arrayOf<Any>(it),
                this,
                changeQuickRedirect,
                false,
                10224,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // The listener, view and join point go into the closure in this order; the click body
        // takes its parameters in the same order.
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, it)
        AspectManager.aspectOf().aroundClick(
            ClearPhoneClosure(arrayOf<Any?>(this, it, joinPoint)).linkClosureAndJoinPoint(69648)
        )
    }
}
