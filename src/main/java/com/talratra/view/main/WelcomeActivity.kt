/*
 * Runs the launch screen. initView wires the two buttons and watches the shared privacy-agreed
 * flag, and initData starts the privacy check through PrivacyUtils. However that check ends,
 * enter() hides the privacy panel, reports the device info on the view model's coroutine scope,
 * and routes to "/index/index" before finishing. A false privacy flag shows PrivacyAgainDialog,
 * whose confirm reruns the check and whose cancel calls finishAffinity. Each button click is
 * passed, with a join point built from the listener's static part, to AspectManager's aroundClick,
 * and the listener's handleClick holds the action itself.
 */
package com.talratra.view.main

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.aspect.AspectManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.utils.PrivacyUtils
import com.common.yao.view.base.YaoActivity
import com.common.yao.viewmodel.CommonViewModel
import com.talratra.R
import com.talratra.view.main.viewmodel.WelcomeViewModel
import com.talratra.view.main.viewmodel.getMutiInfo
import com.talratra.view.main.widget.PrivacyAgainDialog
import kotlinx.coroutines.launch
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import patch.main.WelcomePrimaryClickPatch
import patch.main.WelcomeSecondaryClickPatch
import timber.log.Timber

/**
 * The launcher: on the first run it asks for the privacy consent, then reports this device and opens
 * the home page. Declining keeps it here and asks once more (the privacy-again dialog: confirm shows
 * the policy again, cancel closes the app); the screen's own "agree" and "leave" do the same.
 */
@Route(path = "/welcome/index")
class WelcomeActivity : YaoActivity<WelcomeViewModel>() {
    /**
     * Set in initView; checkPrivacy throws UninitializedPropertyAccessException if it runs before
     * that.
     */
    private lateinit var privacyUtils: PrivacyUtils

    override fun getLayoutId() = R.layout.activity_welcome

    override fun createViewModel(): BaseViewModel = ViewModelProvider(this).get(WelcomeViewModel::class.java)

    override fun showTitleBar() = false

    override fun initView() {
        findViewById<View>(R.id.tv_enter).setOnClickListener(PrimaryClickListener(this))
        findViewById<View>(R.id.tv_leave).setOnClickListener(SecondaryClickListener(this))
        privacyUtils = PrivacyUtils(this, this, this)
        // CommonViewModel comes from this activity's ViewModelProvider, so it lives as long as
        // this activity. The flag is Boolean?, and only an explicit false shows the dialog; null
        // and true do nothing.
        ViewModelProvider(this).get(CommonViewModel::class.java).getPrivacyAgreed().observe(this, Observer { agreed ->
            if (agreed == false) PrivacyAgainDialog().apply {
                setOnConfirm { checkPrivacy() }
                // finishAffinity closes this activity and the ones below it that share its
                // affinity.
                setOnCancel { finishAffinity() }
            }.show(supportFragmentManager)
        })
    }

    override fun initData() {
        checkPrivacy()
    }

    /**
     * Both outcomes of the check call enter(), so the screen moves on either way.
     */
    private fun checkPrivacy() = privacyUtils.checkPrivacy({ enter() }, { enter() })

    private fun enter() {
        findViewById<View>(R.id.ll_privacy).visibility = View.GONE
        // A failure in getMutiInfo is logged with Timber and does not stop the navigation that
        // follows.
        viewModel.viewModelScope.launch {
            try {
                getMutiInfo(viewModel)
            } catch (e: Exception) {
                Timber.w(e)
            }
            // withTransition(0, 0) opens the home page with no enter or exit animation, and
            // finish() then drops this screen so back does not return to it.
            ARouter.getInstance().build("/index/index").withTransition(0, 0).navigation(this@WelcomeActivity)
            finish()
        }
    }

    /** "Agree": shows the privacy dialog again. */
    class PrimaryClickListener(private val activity: WelcomeActivity) : View.OnClickListener {
        override fun onClick(view: View?) {
            // The join point records this listener as both this and target, and the clicked view
            // as its argument, for the aspect to read.
            val joinPoint = Factory.makeJP(staticPart, this, this, view)
            AspectManager.aspectOf().aroundClick(WelcomePrimaryClickPatch(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val staticPart: JoinPoint.StaticPart = Factory("WelcomeActivity.kt", PrimaryClickListener::class.java).let {
                // Built once per class: a method-execution signature of onClick(View) returning
                // void, matching the method above.
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.view.main.WelcomeActivity\$PrimaryClickListener", "android.view.View", "view", "", "void"), 0)
            }

            @JvmStatic
            fun handleClick(listener: PrimaryClickListener, view: View?, joinPoint: JoinPoint) {
                // Reruns the same privacy check that initData starts.
                listener.activity.checkPrivacy()
            }
        }
    }

    /** "Leave": closes the app without consent. */
    class SecondaryClickListener(private val activity: WelcomeActivity) : View.OnClickListener {
        override fun onClick(view: View?) {
            // Takes the same path as the primary listener, but through WelcomeSecondaryClickPatch.
            val joinPoint = Factory.makeJP(staticPart, this, this, view)
            AspectManager.aspectOf().aroundClick(WelcomeSecondaryClickPatch(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val staticPart: JoinPoint.StaticPart = Factory("WelcomeActivity.kt", SecondaryClickListener::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.view.main.WelcomeActivity\$SecondaryClickListener", "android.view.View", "view", "", "void"), 0)
            }

            @JvmStatic
            fun handleClick(listener: SecondaryClickListener, view: View?, joinPoint: JoinPoint) {
                // Closes the task's activities without any consent being given.
                listener.activity.finishAffinity()
            }
        }
    }
}
