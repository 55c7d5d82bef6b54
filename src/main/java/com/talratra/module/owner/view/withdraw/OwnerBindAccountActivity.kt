/*
 * Lets a member bind or change an account, filling the form from router extras and showing the
 * stored phone number masked. The get-code button asks the view model to send a verification code
 * for that phone, and the send-code result starts a 59-second countdown that keeps the button
 * disabled. The submit button checks that all three fields are filled and passes them to the view
 * model. A bind result with status 0 opens the withdraw screen, posts a bus event and closes this
 * screen. Both button clicks are handed to the aspect manager together with a join point.
 */
package com.talratra.module.owner.view.withdraw

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.aspect.AspectManager
import app.common.base.toast.ToastUtil
import com.common.base.utils.KeyboardUtil
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.http.bean.HttpCommonBean
import com.common.yao.service.IUserService
import com.common.yao.view.base.YaoActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.owner.R
import com.talratra.module.owner.view.withdraw.viewmodel.OwnerWithdrawViewModel
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.owner_bind_account_activity.*
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import owner.withdraw.view.bridge.BindAccountEAction
import owner.withdraw.view.bridge.BindAccountFAction

@Route(path = "/owner/bindAccount", name = "会员绑定账号")
class OwnerBindAccountActivity : YaoActivity<OwnerWithdrawViewModel>() {

    @Autowired(name = "name")
    @JvmField
    var realName: String? = null

    @Autowired(name = "number")
    @JvmField
    var alipayAccount: String? = null

    @Autowired
    @JvmField
    var isUpdate: Boolean? = false

    /**
     * Holds the countdown subscriptions so onDestroy can cancel them all at once.
     */
    private var disposables: CompositeDisposable = CompositeDisposable()

    companion object {
        // Turns the elapsed ticks into the seconds left
        private object CountdownMapper : Function<Long, Long> {
            override fun apply(t: Long): Long {
                // take(59) limits t to 0..58, so the label runs from 59 down to 1.
                return 59 - t
            }
        }
    }

    // Counts down before the verification code can be requested again
    private fun startCountdown() {
        // The first tick is emitted at once, so the label switches to 59s without waiting a
        // second.
        disposables.add(
            Flowable.interval(0, 1, TimeUnit.SECONDS)
                .take(59)
                .map(CountdownMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Disabled as soon as the countdown starts, so a new code can't be requested
                    // until it completes.
                    tv_getCode.isEnabled = false
                }
                .doOnComplete {
                    // Runs after the tick that shows 1s and restores the colour, text and
                    // clickability.
                    tv_getCode.setTextColor(resources.getColor(R.color.color_1A1B1F))
                    tv_getCode.text = "重发"
                    tv_getCode.isEnabled = true
                }
                .subscribe {
                    tv_getCode.setTextColor(resources.getColor(R.color.color_999ca6))
                    tv_getCode.text = it.toString() + "s"
                }
        )
    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(OwnerWithdrawViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.owner_bind_account_activity
    }

    override fun observeViewModel() {
        super.observeViewModel()

        with(getViewModel() as OwnerWithdrawViewModel) {
            getBindResult().observe(this@OwnerBindAccountActivity,
                Observer<HttpCommonBean> { t ->
                    if (t.status == 0) {
                        ARouter.getInstance().build("/owner/withdraw").navigation()
                        LiveEventBus.get<Any>("bind_alipay_success").post("")
                        finish()
                    }
                })
            getSendCodeResult().observe(this@OwnerBindAccountActivity,
                Observer<HttpCommonBean> {
                    // Starts a countdown for every send-code result, whatever its status.
                    startCountdown()
                })

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing stops a running countdown so it no longer writes to this activity's views.
        disposables.clear()
    }

    override fun initView() {
        // Must run before the autowired fields are read below, because injection is what fills
        // them.
        ARouter.getInstance().inject(this)
        // A null isUpdate leaves the title unchanged.
        isUpdate?.let { setTitleText(if (it) "修改账号" else "绑定账号") }
        val service = ARouter.getInstance().navigation(IUserService::class.java)
        service?.apply {
            // Hides characters 3 to 6, so "13812345678" becomes "138****5678".
            tv_phone_number.text = (getPhone() as CharSequence).replaceRange(3, 7, "****").toString()
            // The get-code listener is attached only when the user service is found.
            tv_getCode.setOnClickListener(GetCodeClickListener(this, this@OwnerBindAccountActivity))
        }
        realName?.let { et_name.setText(it) }
        alipayAccount?.let { et_mobile.setText(it) }
        btn_ok.setOnClickListener(SubmitClickListener(this))
    }

    class GetCodeClickListener(private val service: IUserService, private val activity: OwnerBindAccountActivity) : View.OnClickListener {
        override fun onClick(it: View) {
            // Wraps this listener, the clicked view and a join point built from the shared static
            // part into an action, and passes it to aroundClick.
            AspectManager.aspectOf().aroundClick(BindAccountEAction(arrayOf<Any?>(this, it, Factory.makeJP(PART, this, this, it))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            /**
             * Built once per listener class and reused for every click.
             */
            private val PART = bindClickPart(GetCodeClickListener::class.java)

            /**
             * Runs onClickBody on the given listener; a null listener does nothing and yields
             * null.
             */
            @JvmStatic
            fun onClickAroundBody(listener: GetCodeClickListener?, it: View?, joinPoint: JoinPoint?) = listener?.run { onClickBody() }
        }

        private fun onClickBody() {
            (activity.getViewModel() as OwnerWithdrawViewModel).sendCode(service.getPhone())
            // requestFocus has no effect on a view that can't take focus, so both flags are set
            // first.
            activity.et_code.apply {
                isFocusable = true
                isFocusableInTouchMode = true
            }
            activity.et_code.requestFocus()
            KeyboardUtil.showKeyboard(activity.et_code)
        }
    }

    class SubmitClickListener(private val activity: OwnerBindAccountActivity) : View.OnClickListener {
        override fun onClick(it: View) {
            AspectManager.aspectOf().aroundClick(BindAccountFAction(arrayOf<Any?>(this, it, Factory.makeJP(PART, this, this, it))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val PART = bindClickPart(SubmitClickListener::class.java)

            @JvmStatic
            fun onClickAroundBody(listener: SubmitClickListener?, it: View?, joinPoint: JoinPoint?) = listener?.run { onClickBody() }
        }

        private fun onClickBody() {
            val name = activity.et_name.text
            val mobile = activity.et_mobile.text
            val code = activity.et_code.text

            // Fields are checked in order, and the first empty one shows its toast and stops the
            // submit.
            if (TextUtils.isEmpty(name)) {
                ToastUtil.show("真实姓名不能为空")
                return
            }

            if (TextUtils.isEmpty(mobile)) {
                ToastUtil.show("支付宝账号不能为空")
                return
            }

            if (TextUtils.isEmpty(code)) {
                ToastUtil.show("验证码不能为空")
                return
            }

            (activity.getViewModel() as OwnerWithdrawViewModel).bindAccount(
                name.toString(),
                mobile.toString(),
                code.toString()
            )
        }
    }
}

/**
 * Describes the execution of onClick(View) in the given listener class as a static join point.
 */
private fun bindClickPart(cls: Class<*>): JoinPoint.StaticPart = Factory("OwnerBindAccountActivity.kt", cls).let {
    it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", cls.name, "android.view.View", "it", "", "void"), 0)
}
