/*
 * Each event posts one log URL to YaoLog, naming the clicked element after the myCart prefix. The
 * clear-invalid event also adds how many goods were cleared, so a count of 3 appends num=3.
 */
package com.talratra.module.user.view.cart

import com.common.yao.log.YaoLog

/** The cart screen's click logs. */
object CartsEvent {
    private fun post(block: String) = YaoLog.post("app://shop.example/home/myCart?ypm=myCart.$block")

    fun requestClearInvalidEvent(count: Int) = post("clearInvalid&num=$count")

    fun requestOrdinaryBatchEvent() = post("batch")

    fun requestEditBatchEvent() = post("batchDone")

    fun requestSignFloatEvent() = post("sign")
}
