/*
 * Formats option picker rows so that a row sitting at the selected position of its column is shown
 * in bold, while every other row keeps its text as given. The picker calls format for each row it
 * draws; the shared instance holds no state, so one object can serve any picker.
 */
package com.talratra.module.user.view.refund

import android.text.SpannableString
import android.text.style.StyleSpan
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.jaaksi.pickerview.picker.OptionPicker

class BoldPickerFormatter : OptionPicker.Formatter {

    override fun format(picker: OptionPicker, level: Int, position: Int, charSequence: CharSequence): CharSequence {
        val result = PatchProxy.proxy(arrayOf(picker, Integer.valueOf(level), Integer.valueOf(position), charSequence), this, changeQuickRedirect, false, 10857, arrayOf(OptionPicker::class.java, Integer.TYPE, Integer.TYPE, CharSequence::class.java), CharSequence::class.java)
        if (result.isSupported) {
            return result.result as CharSequence
        }
        // Levels other than 0, 1 or 2 leave this false, so their text is never bolded.
        var isCurrent = false
        if (level == 0) {
            // The current position for level n is element [n] of picker.getSelectedPosition().
            isCurrent = position == picker.getSelectedPosition()[0]
        } else if (level == 1) {
            isCurrent = position == picker.getSelectedPosition()[1]
        } else if (level == 2) {
            isCurrent = position == picker.getSelectedPosition()[2]
        }
        if (!isCurrent) {
            return charSequence
        }
        val boldStyleContent = SpannableString(charSequence)
        // StyleSpan(1) is Typeface.BOLD, applied across the whole text from 0 to its length.
        boldStyleContent.setSpan(StyleSpan(1), 0, charSequence.length, 17)
        return boldStyleContent
    }

    companion object {
        @JvmField
        val instance = BoldPickerFormatter()
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
