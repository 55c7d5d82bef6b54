/*
 * Opens the withdraw record and account binding pages; for binding it waits for the
 * "bind_alipay_success" event to tell the caller once.
 */
package com.talratra.module.owner.view.withdraw

import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 会员提现相关页面的跳转
 */
object YaoRouter {

    private var bindAlipayObserver: Observer<Any>? = null

    /** 提现记录 */
    fun toWithdrawRecode() {
        ARouter.getInstance().build("/owner/withdrawRecord").navigation()
    }

    /** 修改提现账号; the callback hears the next "bind_alipay_success" once */
    fun toAlipayBinding(bindAlipayEventFragmentCallback: BindAlipayEventFragmentCallback) {
        val event = LiveEventBus.get<Any>("bind_alipay_success")
        // Only the latest caller waits: an earlier observer that has not fired is removed first.
        bindAlipayObserver?.let { event.removeObserver(it) }
        val observer = object : Observer<Any> {
            override fun onChanged(t: Any?) {
                // Removes itself so the callback fires once; the field is cleared only if no newer
                // observer has replaced it.
                event.removeObserver(this)
                if (bindAlipayObserver === this) bindAlipayObserver = null
                bindAlipayEventFragmentCallback.bindSuccess()
            }
        }
        bindAlipayObserver = observer
        event.observeForever(observer)
        ARouter.getInstance().build("/owner/bindAccount").withBoolean("isUpdate", true).navigation()
    }
}
