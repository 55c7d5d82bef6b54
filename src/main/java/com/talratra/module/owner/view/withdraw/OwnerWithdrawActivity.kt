/*
 * Shows a member's withdrawal form. The view model loads a WithdrawModel, and bindModel stores it
 * in withdrawModel and fills the account and balance views. The input watcher, the all-amount link
 * and the submit button then read that stored model. Typed amounts are multiplied by 100 before
 * being compared with the model's max and rest_amount, and the scaled value is what gets posted.
 * Until the first model arrives, the limit checks are skipped and submitting posts nothing.
 */
package com.talratra.module.owner.view.withdraw

import android.content.Intent
import android.graphics.Rect
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.TouchDelegate
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.owner.R
import com.talratra.module.owner.model.WithdrawModel
import com.talratra.module.owner.view.withdraw.viewmodel.OwnerWithdrawViewModel
import kotlinx.android.synthetic.main.owner_activity_withdraw.*
import com.common.base.util.DensityUtil
import app.common.base.toast.ToastUtil

/**
 * 会员提现页面
 */
@Route(path = "/owner/withdraw", name = "会员提现")
class OwnerWithdrawActivity : YaoActivity<OwnerWithdrawViewModel>() {

    /**
     * Last model handed to bindModel; null until the first load, and replaced on every reload.
     */
    var withdrawModel: WithdrawModel? = null

    override fun getLayoutId(): Int = R.layout.owner_activity_withdraw

    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(OwnerWithdrawViewModel::class.java)
    }

    override fun initView() {
        //提现记录
        setRightText("提现记录")
        setRightClickListener { YaoRouter.toWithdrawRecode() }
        et_money.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {}

            override fun beforeTextChanged(
                text: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            // Every setText below re-enters this callback, so a correction runs the checks again
            // on the corrected text, and that nested pass updates the hint, clear icon and button.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                text?.apply {
                    // Keeps at most two digits after the dot: for "1.234" the dot index is 1 and 5
                    // - 1 - 1 = 3 > 2, so the text is cut to its first 1 + 3 = 4 chars, "1.23".
                    if (contains(".") && length - 1 - indexOf(".") > 2) {
                        val s = subSequence(0, indexOf(".") + 2 + 1).toString()
                        et_money.setText(s)
                        et_money.setSelection(s.length)
                    }
                    trim().let {
                        if (it.subSequence(0, it.length).toString() == ".") {
                            et_money.setText("0$text")
                            et_money.setSelection(2)
                        } else if (startsWith("0") && trim().length > 1 && subSequence(1, 2).toString() != ".") {
                            et_money.setText(subSequence(0, 1).toString())
                            et_money.setSelection(1)
                        } else {
                            // Non-empty input enables the button even while the over-limit hint is
                            // shown, and the click handler repeats the limit checks. Example:
                            // "3.5" gives f = 350, which shows the hint when rest_amount is 300.
                            if (!TextUtils.isEmpty(this)) {
                                tv_money_hint.visibility = View.GONE
                                iv_close.visibility = View.VISIBLE
                                btn_withdraw.isEnabled = true
                                val f = text.toString().toFloat() * 100
                                withdrawModel?.apply {
                                    if (f > max || f > rest_amount) {
                                        tv_rest_amount_hint.visibility = View.VISIBLE
                                    } else {
                                        tv_rest_amount_hint.visibility = View.GONE
                                    }
                                }
                            } else {
                                btn_withdraw.isEnabled = false
                                tv_money_hint.visibility = View.VISIBLE
                                iv_close.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        })
        // The clear icon's touch area is widened by 10 dp on every side. The expander is posted to
        // the parent so it runs after layout, when the hit rect has real bounds.
        iv_close.run {
            val touchSlop = DensityUtil.dp2px(10)
            val parent = parent
            parent as View
            parent.post(TouchAreaExpander(this, touchSlop))
            setOnClickListener { et_money.setText("") }
        }
        // Fills in the balance capped at 200: rest_amount 35000 gives 350.0, so "200" is set,
        // while rest_amount 1250 gives "12.5". Does nothing before a model is loaded.
        tv_all.setOnClickListener {
            withdrawModel?.let {
                val amount = it.rest_amount / 100.toDouble()
                if (amount >= 200) {
                    et_money.setText("200")
                } else {
                    et_money.setText("$amount")
                }
            }
        }
        // Checks run in the order empty, max, rest_amount, then positive, and only the first
        // failure is shown; "0" passes both limits and fails the last check.
        btn_withdraw.setOnClickListener {
            val amount = et_money.text
            if (TextUtils.isEmpty(amount)) {
                ToastUtil.show("提现金额不能为空")
                return@setOnClickListener
            }
            val f = amount.toString().toFloat() * 100
            withdrawModel?.apply {
                if (f > this.max) {
                    ToastUtil.show("提现金额超出限额")
                    return@setOnClickListener
                }
                if (f > this.rest_amount) {
                    ToastUtil.show("提现金额超出余额总数")
                    return@setOnClickListener
                }
                if (f <= 0.000001) {
                    ToastUtil.show("提现金额必须大于0元")
                    return@setOnClickListener
                }
                viewModel.post(f)
            }
        }

        view_alipay.setOnClickListener { YaoRouter.toAlipayBinding(bindAlipayEventFragmentCallback = object : BindAlipayEventFragmentCallback {
            override fun bindSuccess() {
                viewModel.getWithdraw()
            }
        }) }
    }

    override fun initData() {
        super.initData()
        viewModel.getWithdraw()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.getWithdraw()
        viewModel.withdraw.observe(this, Observer {
            bindModel(it)
        })

        // On success this opens the detail page for the returned id, reloads the balance, and
        // posts an empty payload on the "withdraw_success" bus key for its other observers.
        viewModel.withdrawSuccess.observe(this, Observer {
            ARouter.getInstance().build("/owner/withdrawDetail").withString("wId", it.id)
                .withBoolean("isWithdraw", true).navigation()
            viewModel.getWithdraw()
            LiveEventBus.get<Any>("withdraw_success").post("")
        })
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        viewModel.getWithdraw()
    }

    /**
     * Stores the model before clearing the input, so the watcher pass triggered by setText("")
     * already sees it. The balance is shown divided by 100 as a Double, so 12345 shows 123.45 and
     * 1000 shows 10.0.
     */
    private fun bindModel(model: WithdrawModel) {
        withdrawModel = model
        et_money.setText("")
        tv_name.text = model.pay_account.real_name
        tv_phone.text = model.pay_account.account
        tv_money_hint.text = model.tip
        tv_rest_amount.text = "账户余额¥" + (model.rest_amount / 100.toDouble())

    }

    /**
     * Enlarges the view's hit rect, which is in parent coordinates, by expandSize pixels on each
     * side and installs it as the parent's TouchDelegate, replacing any delegate already there. It
     * also re-enables the view.
     */
    class TouchAreaExpander(private val view: View, private val expandSize: Int) : Runnable {
        override fun run() {
            val hitRect = Rect()
            view.isEnabled = true
            view.getHitRect(hitRect)
            hitRect.top -= expandSize
            hitRect.bottom += expandSize
            hitRect.left -= expandSize
            hitRect.right += expandSize
            val touchDelegate = TouchDelegate(hitRect, view)
            if (view.parent is View) { // 为了获得父类布局做的动作
                (view.parent as View).touchDelegate = touchDelegate
            }
        }
    }
}

/**
 * Reads withdrawModel from the activity at click time, so a click before any model is loaded does
 * nothing. If PatchProxy reports the call as supported, the body is skipped.
 */
class BindAccountClickListener(
    private val activity: OwnerWithdrawActivity
) : View.OnClickListener {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onClick(view: View?) {

        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 7501, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // Opens the account binding page in update mode, pre-filled with the current payout account
        activity.withdrawModel?.let { model: WithdrawModel ->
            ARouter.getInstance().build("/owner/bindAccount")
                .withString("name", model.pay_account.real_name)
                .withString("number", model.pay_account.account)
                .withBoolean("isUpdate", true)
                .navigation()
        }
    }
}
