/*
 * Builds the bind-phone dialog each time the object is invoked, unless PatchProxy reports a
 * patched replacement, whose result is returned instead. The unpatched dialog's confirm action is
 * OpenPhoneLogin, which opens the phone login route in bind mode.
 */
package com.talratra.view.main

import com.alibaba.android.arouter.launcher.ARouter
import com.common.yao.view.widget.BindPhoneDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 绑定手机号弹窗初始化逻辑
 */
internal object BindPhoneDialogInitializer : () -> BindPhoneDialog {
    /**
     * Starts null and is handed to PatchProxy on every call to decide whether invoke is
     * redirected.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(): BindPhoneDialog {
        val result = PatchProxy.proxy(
            emptyArray<Any>(),
            this,
            changeQuickRedirect,
            false,
            11396,
            arrayOf(),
            BindPhoneDialog::class.java
        )
        // A supported result means the patched code already ran, so its value must be a
        // BindPhoneDialog or this cast fails.
        if (result.isSupported) return result.result as BindPhoneDialog
        return BindPhoneDialog().apply {
            setOnConfirm(OpenPhoneLogin)
            setCancelableOutside(false)
        }
    }

    /** Opens phone login in bind mode. */
    private object OpenPhoneLogin : () -> Unit {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun invoke() {
            if (PatchProxy.proxy(
                    emptyArray<Any>(),
                    this,
                    changeQuickRedirect,
                    false,
                    11397,
                    arrayOf(),
                    Void.TYPE
                ).isSupported
            ) return
            // The bind_Mobile extra set to true is what makes the login route open in bind mode
            // rather than as a plain login.
            ARouter.getInstance().build("/user/phoneLogin")
                .withBoolean("bind_Mobile", true)
                .navigation()
        }
    }

}
