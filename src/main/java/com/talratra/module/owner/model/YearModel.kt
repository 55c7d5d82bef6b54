/*
 * A year entry for an option picker; it shows and returns its year text, and its months form the
 * next column through getSubs.
 */
package com.talratra.module.owner.model

import org.jaaksi.pickerview.dataset.OptionDataSet

/** 月份选择器的一年 ("2024年"), with its months as the second column */
class YearModel : OptionDataSet {
    var year: String = ""
    var months: List<MonthModel> = emptyList()

    override fun getCharSequence(): CharSequence = year
    override fun getValue(): String = year
    override fun getSubs(): List<OptionDataSet> = months
}
