/*
 * Reads phone_number, openid, unionid and bind_Mobile from the launch intent, and picks one of
 * three requests when verify is tapped: a plain code login, a WeChat bind when openid is present,
 * or a bind to the current user. Each request has its own LiveData. The two login-like results
 * save the session, post login and close. A plain bind stores the number under user_mobile and
 * posts bind_phone_success.
 */
package com.talratra.module.user.view.login

import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.base.utils.SPUtils
import com.common.yao.view.base.YaoActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.user.R
import com.talratra.module.user.view.login.viewmodel.VerifyViewModel
import user.session.UserSession

/**
 * The code step after PhoneLoginActivity: logs in with the phone and code, or binds the phone
 * (to the WeChat account given by openid, or to the logged-in user).
 */
@Route(path = "/user/verifyCode")
class VerifyCodeActivity : YaoActivity<VerifyViewModel>() {

    override fun getLayoutId(): Int = R.layout.user_activity_verify_code

    override fun createViewModel(): BaseViewModel = ViewModelProviders.of(this).get(VerifyViewModel::class.java)

    override fun initView() {
        // A missing phone becomes an empty string and is still used for resend and verify.
        val phone = intent.getStringExtra("phone_number") ?: ""
        findViewById<TextView>(R.id.tv_phone).text = phone
        // Resend calls the view model directly, with no countdown on this screen.
        findViewById<TextView>(R.id.tv_resend).setOnClickListener { getViewModel().sendVerifyCode(phone) }
        findViewById<TextView>(R.id.tv_verify).setOnClickListener {
            val code = findViewById<EditText>(R.id.et_code).text.toString()
            // Nothing is sent while the code field is empty, but spaces count as input.
            if (TextUtils.isEmpty(code)) return@setOnClickListener
            val openid = intent.getStringExtra("openid")
            // When bind_Mobile is false or missing, the request is always a plain login, whatever
            // openid holds. Only when bind_Mobile is true does openid choose between a WeChat bind
            // and an account bind.
            when {
                !intent.getBooleanExtra("bind_Mobile", false) -> getViewModel().verifyCode(phone, code)
                // openid!! cannot throw here, because this branch requires openid to be non-empty.
                // A missing unionid is sent as an empty string.
                !TextUtils.isEmpty(openid) -> getViewModel().bindWechatPhone(phone, code, openid!!, intent.getStringExtra("unionid") ?: "")
                else -> getViewModel().bindPhone(phone, code)
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        getViewModel().verifyCodeData.observe(this, Observer {
            UserSession.save(it)
            LiveEventBus.get<Any>("login").post("")
            finish()
        })
        getViewModel().bindPhoneByWechat.observe(this, Observer {
            UserSession.save(it)
            LiveEventBus.get<Any>("login").post("")
            finish()
        })
        getViewModel().bindPhoneData.observe(this, Observer {
            // The number stored is read again from the intent, not from the text shown.
            SPUtils.put("user_mobile", intent.getStringExtra("phone_number") ?: "")
            LiveEventBus.get<Any>("bind_phone_success").post("")
            finish()
        })
    }
}
