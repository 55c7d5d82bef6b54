/*
 * Drives the phone-entry screen of the bind-phone flow. It shows the user_activity_phone_login
 * layout, gets a LoginViewModel, and closes itself when a "login" or "bind_phone_success" event
 * arrives on LiveEventBus. When the view model reports code data, or reports error value 1, it
 * routes to the verify-code screen with the typed phone number and the extras it was started with.
 * Every override and every observer first offers its call to Robust's PatchProxy and returns early
 * when a patch handles it.
 */
package com.talratra.module.user.view.login

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.TextUtils
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.R
import com.talratra.module.user.view.login.viewmodel.LoginViewModel
import kotlinx.android.synthetic.main.user_activity_phone_login.*

/**
 * DESC：手机登录
 */
class BindPhoneActivity : YaoActivity<LoginViewModel>() {
    override fun getLayoutId(): Int {
        // Hot-fix hook: a loaded patch may supply the result instead
        val result = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            10147,
            arrayOf<Class<*>>(),
            Int::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Int
        }
        return R.layout.user_activity_phone_login
    }

    // The base class asks for the view model here; observeViewModels later casts viewModel to
    // LoginViewModel, so a result of any other type would make that cast throw.
    override fun createViewModel(): BaseViewModel {
        val result = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            10148,
            arrayOf<Class<*>>(),
            BaseViewModel::class.java
        )
        if (result.isSupported) {
            return result.result as BaseViewModel
        }
        // ViewModelProviders scopes the instance to this activity, so repeated calls and
        // configuration changes get the same LoginViewModel back.
        return ViewModelProviders.of(this).get(LoginViewModel::class.java)
    }

    // Registers two bus observers whose only action is finish(), so a post under either key closes
    // this screen whatever its string payload is, null included.
    override fun initView() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                10149,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        LiveEventBus.get("login", String::class.java).observe(
            this,
            object : Observer<String?> {
                // This property shadows the companion's changeQuickRedirect, so the check below
                // uses a per-observer redirect that starts null rather than the activity's one.
                var changeQuickRedirect: ChangeQuickRedirect? = null
                override fun onChanged(s: String?) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(
                                s
                            ),
                            this,
                            changeQuickRedirect,
                            false,
                            10153,
                            arrayOf<Class<*>>(
                                String::class.java
                            ),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    finish()
                }
            })
        // A finished phone bind also ends this screen; since the observer is bound to this
        // activity's lifecycle, delivery stops once the activity is destroyed.
        LiveEventBus.get("bind_phone_success", String::class.java).observe(
            this,
            object : Observer<String?> {
                var changeQuickRedirect: ChangeQuickRedirect? = null
                override fun onChanged(s: String?) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(
                                s
                            ),
                            this,
                            changeQuickRedirect,
                            false,
                            10154,
                            arrayOf<Class<*>>(
                                String::class.java
                            ),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    finish()
                }
            })
    }

    // Calls the base observeViewModels first, then wires two view-model streams that both end in
    // the same navigation to the verify-code route.
    override fun observeViewModels() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                10150,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.observeViewModels()
        (viewModel as LoginViewModel?)!!.getCodeData()
            .observe(this, object : Observer<Any?> {
                var changeQuickRedirect: ChangeQuickRedirect? = null
                override fun onChanged(o: Any?) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(
                                o
                            ),
                            this,
                            changeQuickRedirect,
                            false,
                            10155,
                            arrayOf<Class<*>>(
                                Any::class.java
                            ),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    // Only an 11-digit phone number moves on to code verification
                    if (!TextUtils.isEmpty(et_phone.getText())) {
                        // The check counts characters, not digits: "12345678901" has 11 and
                        // proceeds, while a 10- or 12-character entry is ignored with no message
                        // shown.
                        if (et_phone.getText().length == 11) {
                            // The intent extras this activity received are forwarded, and
                            // phone_number is then added to them, replacing any phone_number
                            // already in the extras, so the verify-code screen gets both.
                            ARouter.getInstance()
                                .build("/user/verifyCode")
                                .with(intent.extras)
                                .withString(
                                    "phone_number",
                                    et_phone.getText().toString()
                                )
                                .navigation()
                        }
                    }
                }
            })
        (viewModel as LoginViewModel?)!!.getCodeError()
            .observe(this, object : Observer<Int?> {
                var changeQuickRedirect: ChangeQuickRedirect? = null
                override fun onChanged(integer: Int?) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(
                                integer
                            ),
                            this,
                            changeQuickRedirect,
                            false,
                            10156,
                            arrayOf<Class<*>>(
                                Int::class.javaObjectType
                            ),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    // Only error value 1 takes the same route as success; null or any other value
                    // is dropped, and the phone text is then checked exactly as in the code-data
                    // observer.
                    if (integer != null && integer == 1) {
                        if (!TextUtils.isEmpty(et_phone.getText())) {
                            if (et_phone.getText().length == 11) {
                                ARouter.getInstance()
                                    .build("/user/verifyCode")
                                    .with(intent.extras)
                                    .withString(
                                        "phone_number",
                                        et_phone.getText().toString()
                                    )
                                    .navigation()
                            }
                        }
                    }
                }
            })
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
