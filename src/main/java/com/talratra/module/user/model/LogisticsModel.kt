/*
 * Wraps a logistics code and its label as a flat option for the picker view library.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel
import org.jaaksi.pickerview.dataset.OptionDataSet

class LogisticsModel(val code: String, val text: String) : YaoModel(), OptionDataSet {

    /**
     * The picker displays text, while getValue below hands back code as the chosen value.
     */
    override fun getCharSequence(): CharSequence {
        return text
    }

    override fun getValue(): String {
        return code
    }

    // A logistics entry has no nested options
    override fun getSubs(): MutableList<out OptionDataSet>? {
        return null
    }

}
