/*
 * Runs the application's deferred third-party library setup on a privacy-refresh event, then
 * unsubscribes so later events don't repeat it.
 */
package com.common.yao.view.base

import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus

class PrivacyRefreshObserver(private val application: YaoApplication) : Observer<Any> {

    override fun onChanged(t: Any?) {
        application.lazyInitThirdLibrary()
        LiveEventBus.get<Any>("main_privacy_refresh").removeObserver(this)
    }
}
