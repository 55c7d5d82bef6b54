/*
 * Notified once by YaoRouter.toAlipayBinding when the bind event arrives.
 */
package com.talratra.module.owner.view.withdraw

/** Told when the payout (Alipay) account has been bound. */
interface BindAlipayEventFragmentCallback {
    fun bindSuccess()
}
