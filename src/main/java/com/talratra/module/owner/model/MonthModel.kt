/*
 * A month entry for an option picker; it shows and returns its month text and has no sub-options.
 */
package com.talratra.module.owner.model

import org.jaaksi.pickerview.dataset.OptionDataSet

/** 月份选择器的一个月 ("3月") */
class MonthModel : OptionDataSet {
    var month: String = ""

    override fun getCharSequence(): CharSequence = month
    override fun getValue(): String = month
    override fun getSubs(): List<OptionDataSet>? = null
}
