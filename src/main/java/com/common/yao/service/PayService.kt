/*
 * Declares the pay service found through ARouter. Callers pass the order number and the
 * FragmentManager to show the choices on.
 */
package com.common.yao.service

import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.template.IProvider

/** Pays an order: shows the pay choices for [orderNumber] over the screen of [supportFragmentManager]. */
interface PayService : IProvider {
    fun confirmOrder(orderNumber: String, supportFragmentManager: FragmentManager)
}
