/*
 * Shows a phone-number entry screen used either to log in or, when the "bind_Mobile" extra is
 * true, to bind or change a number. initView sets the titles from the intent, keeps the go button
 * disabled until at least 11 characters are typed, and closes the screen on "login" or
 * "bind_phone_success" bus events. Tapping go asks LoginViewModel to send a code, and code data or
 * a code error of 1 opens /user/verifyCode with this intent's extras plus the typed number.
 */
package com.talratra.module.user.view.login

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.TextUtils
import com.common.base.utils.KeyboardUtil
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.user.R
import com.talratra.module.user.view.login.viewmodel.LoginViewModel
import kotlinx.android.synthetic.main.user_activity_phone_login.*

@Route(path = "/user/phoneLogin")
class PhoneLoginActivity : YaoActivity<LoginViewModel>() {


    override fun getLayoutId(): Int {
        return R.layout.user_activity_phone_login
    }

    override fun initViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(LoginViewModel::class.java)
    }

    override fun initView() {
        LiveEventBus.get("login", String::class.java).observe(this, Observer {
            //绑定手机号成功或者登录成功之后 关闭登录页
            finish()
        })

        LiveEventBus.get("bind_phone_success", String::class.java).observe(this, Observer {
            //绑定手机号成功或者登录成功之后 关闭登录页
            finish()
        })

        // The mode is read before the titles are set; in bind mode a missing or empty openid shows
        // the change-number title instead of the bind title.
        bindMobile = intent.getBooleanExtra("bind_Mobile", false)
        val openid = intent.getStringExtra("openid")
        if (bindMobile) {//绑定手机号
            tv_hello.text = if (!TextUtils.isEmpty(openid)) "绑定手机号" else "更换手机号"
            tv_input_phone.text =   "请在下方输入您要绑定的手机号"
        } else {
            tv_hello.text = "哈喽"
            tv_input_phone.text =  "请输入手机号用来登录"
        }

        // Starts disabled because the watcher only runs after the first edit, so an untouched
        // empty field would otherwise leave the button active.
        tv_phone_go.isEnabled = false
        tv_phone_go.setOnClickListener(GoClickListener(this))
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Only length is checked, not content; for example 10 characters keeps the grey
                // background and disabled state, and the 11th enables it with the dark background.
                if (TextUtils.isEmpty(p0) || p0!!.length < 11) {
                    tv_phone_go.isEnabled = false
                    tv_phone_go.setBackgroundResource(R.drawable.user_rect_solid_d8d8d8_r1)
                } else {
                    tv_phone_go.isEnabled = true
                    tv_phone_go.setBackgroundResource(R.drawable.rect_solid_1a1b1f_r1)
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })

        view_phone.setOnClickListener(HideKeyboardClickListener(this))
    }

    private class GoClickListener(private val activity: PhoneLoginActivity) : View.OnClickListener {
        override fun onClick(it: View?) {
            // Only emptiness is checked here; the 11-character rule comes from the button's
            // enabled state.
            if (!TextUtils.isEmpty(activity.et_phone.text)) {
                (activity.mViewModel as LoginViewModel).sendCode(activity.et_phone.text.toString())
            }
        }
    }

    private class HideKeyboardClickListener(private val activity: PhoneLoginActivity) : View.OnClickListener {
        override fun onClick(it: View?) {
            // Tapping the view_phone area dismisses the soft keyboard opened for et_phone.
            KeyboardUtil.hideKeyboard(activity.et_phone)
        }
    }


    override fun initViewModelObservers() {
        super.initViewModelObservers()
        (mViewModel as LoginViewModel).getCodeData().observe(this, Observer {
            // Forwards all incoming extras, such as bind_Mobile and openid, so the verify screen
            // runs in the same mode, and adds the number as phone_number.
            ARouter.getInstance().build("/user/verifyCode").with(intent.extras).withString("phone_number", et_phone.text.toString()).navigation()
        })

        (mViewModel as LoginViewModel).getCodeError().observe(this, Observer {
            // An error value of 1 navigates to verification just like a success, while other
            // values do nothing here.
            if(it ==1){
                ARouter.getInstance().build("/user/verifyCode").with(intent.extras).withString("phone_number", et_phone.text.toString()).navigation()
            }
        })
    }

    // Mode flag from the bind_Mobile extra, false until initView reads the intent.
    private  var bindMobile = false
}
