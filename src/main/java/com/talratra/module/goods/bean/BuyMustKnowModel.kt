/*
 * Wraps the buy_must_know list of service entries, null when absent.
 */
package com.talratra.module.goods.bean

import java.io.Serializable

data class BuyMustKnowModel(val buy_must_know: List<ServiceBodyBean>? = null) : Serializable
