/*
 * Wires the form's views to click listeners, then reacts to the view model. A sent code locks the
 * send button for 60 ticks. A verified code saves the session, posts login and closes the screen.
 * The countdown subscription is kept in disposables and cleared in onDestroy, so its ticks stop
 * touching the views once the activity is gone.
 */
package com.talratra.module.user.view.login

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.user.R
import com.talratra.module.user.view.login.viewmodel.LoginViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import user.session.UserSession
import java.util.concurrent.TimeUnit

/** SMS-code login: phone, code, agreement tick; a successful login stores the session and closes. */
@Route(path = "/login/login")
class LoginActivity : YaoActivity<LoginViewModel>() {
    /**
     * Holds the countdown subscriptions, which onDestroy clears.
     */
    private val disposables = CompositeDisposable()

    override fun getLayoutId(): Int = R.layout.user_activity_login

    override fun createViewModel(): BaseViewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)

    override fun initView() {
        val etPhone = findViewById<EditText>(R.id.et_phone)
        val ivClear = findViewById<ImageView>(R.id.iv_clear)
        etPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The clear icon shows only while the phone field has text and hides again when it
                // is emptied.
                ivClear.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        val ivAgree = findViewById<ImageView>(R.id.iv_login_agree)
        // Each tap flips the tick's selected state.
        ivAgree.setOnClickListener { ivAgree.isSelected = !ivAgree.isSelected }
        // Posted so it runs after the tick is laid out and its size is known. The 30 is passed as
        // given.
        ivAgree.post(TouchAreaExpander(ivAgree, 30))
        // Sending a code, code login and the other-login gate each get this activity. The two
        // policy links share listener objects.
        findViewById<TextView>(R.id.tv_send_code).setOnClickListener(LoginClickListener(this))
        findViewById<TextView>(R.id.tv_login).setOnClickListener(CodeLoginClickListener(this))
        findViewById<TextView>(R.id.tv_other_login).setOnClickListener(AgreementGateClickListener(this))
        ivClear.setOnClickListener(ClearPhoneClickListener(this))
        findViewById<TextView>(R.id.tv_privacy).setOnClickListener(PrivacyPolicyClickListener)
        findViewById<TextView>(R.id.tv_agreement).setOnClickListener(UserAgreementClickListener)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The cast relies on createViewModel having made a LoginViewModel.
        val vm = getViewModel() as LoginViewModel
        // Any emission starts a new countdown, and its payload is ignored.
        vm.getCodeData().observe(this, Observer { startCountdown() })
        vm.getVerifyCodeData().observe(this, Observer {
            // The session is saved before login is posted, so login observers find it already
            // stored.
            UserSession.save(it)
            LiveEventBus.get<Any>("login").post("")
            finish()
        })
    }

    /** The send-code button counts down 59..0 and is disabled until it ends. */
    private fun startCountdown() {
        val tvSend = findViewById<TextView>(R.id.tv_send_code)
        tvSend.isEnabled = false
        // interval ticks once a second, starting at once, and take(60) ends it after 60 ticks.
        // Each tick goes through CountdownMapper and is shown with an s suffix. interval runs off
        // the main thread, so observeOn moves the text updates onto it.
        disposables.add(Observable.interval(0, 1, TimeUnit.SECONDS).take(60).map(CountdownMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ tvSend.text = "${it}s" }, {}, {
                // On completion the button is enabled again and its text changes to 重新发送.
                tvSend.isEnabled = true
                tvSend.text = "重新发送"
            }))
    }

    override fun onDestroy() {
        // clear disposes the countdown but leaves the CompositeDisposable usable.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        /** The other way in, once the agreement is ticked: phone-number login with a code sent by the server. */
        @JvmStatic
        fun startLogin(activity: LoginActivity) {
            // Opens phone login on top of the given activity, which stays open underneath.
            ARouter.getInstance().build("/user/phoneLogin").navigation(activity)
        }
    }
}
