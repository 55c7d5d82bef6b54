/*
 * Formats picker item text so that only the selected entry in the first two columns is bold; other
 * items, and any column past the second, come back unchanged.
 */
package com.talratra.module.owner.view.income

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import org.jaaksi.pickerview.picker.OptionPicker

object BoldSpanFormatter : OptionPicker.Formatter {
    override fun format(
        picker: OptionPicker,
        type: Int,
        wheel: Int,
        str: CharSequence
    ): CharSequence {
        // 仅当前选中的年、月项加粗
        val select: Boolean = when (type) {
            // type picks the column and wheel is this item's index in it, so an item matches when
            // it equals that column's selected position.
            0 -> wheel == picker.getSelectedPosition()[0]
            1 -> wheel == picker.getSelectedPosition()[1]
            else -> false
        }
        if (!select) return str
        val span = SpannableString(str)
        // 粗体
        val ss = StyleSpan(Typeface.BOLD)
        span.setSpan(ss, 0, str.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return span
    }

}
