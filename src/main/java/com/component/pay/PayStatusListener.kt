/*
 * Reacts to payment callbacks by showing a failure message as a toast and by logging start and
 * success under one shared tag.
 */
package com.component.pay

import com.common.base.util.ToastUtils
import com.pay.sdk.callback.PayCallback

import com.log.Logger

/**
 * @desc 支付状态监听
 */
class PayStatusListener : PayCallback {
    override fun onFailed(msg: String?) {
        // A null failure message shows no toast and logs nothing.
        msg?.let { ToastUtils.ToastHelper.show(it) }
    }

    override fun onStart() {
        Logger.tag("bzy").log("start...")
    }

    override fun onSuccess() {
        Logger.tag("bzy").log("payinfo success...")
    }

}
