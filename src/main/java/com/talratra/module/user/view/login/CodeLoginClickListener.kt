/*
 * Submits the phone number and verification code for checking, but only once the agreement image
 * is selected. A static join point is built when the companion loads. Each click becomes a runtime
 * join point that is handed, with this listener and the view, to the aroundClick advice as a
 * closure. onCodeLogin reads both text fields from the stored activity and calls verifyCode on the
 * activity's LoginViewModel. PatchProxy is consulted at the top of each entry point and can
 * replace its body.
 */
package com.talratra.module.user.view.login

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import app.aspect.AspectManager
import com.common.base.util.ToastUtils.ToastHelper
import app.weaving.module.user.login.closure.CodeLoginClosure
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.R
import com.talratra.module.user.view.login.viewmodel.LoginViewModel
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class CodeLoginClickListener(@JvmField val activity: LoginActivity) : View.OnClickListener {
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
                    10242,
                    emptyArray<Class<*>>(),
                    Void.TYPE
                ).isSupported
            ) return
            val factory = Factory("LoginActivity.kt", CodeLoginClickListener::class.java)
            clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("11", "onClick", "com.talratra.module.user.view.login.LoginActivity\$initView\$7", "android.view.View", "it", "", "void"),
                120
            )
        }

        // Click body, run by the aspect through the closure
        @JvmStatic
        fun onCodeLogin(
            listener: CodeLoginClickListener,
            view: View,
            joinPoint: JoinPoint
        ) {
            val ivLoginAgree: ImageView = listener.activity.findViewById(R.id.iv_login_agree)

            // Same consent check as the agreement gate: without the selected image the fields are
            // not read and no request is made.
            if (ivLoginAgree.isSelected) {
                // The cast fails with a ClassCastException if the activity's view model is not a
                // LoginViewModel.
                val viewModel = listener.activity.getViewModel() as LoginViewModel
                val etPhone: EditText = listener.activity.findViewById(R.id.et_phone)
                val phone = etPhone.text.toString()
                val etCode: EditText = listener.activity.findViewById(R.id.et_code)
                val code = etCode.text.toString()
                // Neither value is checked here for emptiness or length, so empty strings reach
                // verifyCode as they are.
                viewModel.verifyCode(phone, code)
            } else {
                ToastHelper.show("请先勾选下方用户协议")
            }
        }
    }

    override fun onClick(it: View) {
        if (PatchProxy.proxy(
                arrayOf<Any>(it),
                this,
                changeQuickRedirect,
                false,
                10241,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // Each click builds a new runtime join point from the shared static part. Only the view
        // argument and this listener differ between clicks.
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, it)
        AspectManager.aspectOf().aroundClick(
            CodeLoginClosure(arrayOf<Any?>(this, it, joinPoint)).linkClosureAndJoinPoint(69648)
        )
    }
}
