/*
 * Removes characters outside a fixed set of allowed UTF-16 code units from text being entered,
 * working as an Android InputFilter. filter walks the inserted slice source[start, end) one char
 * at a time, keeps the chars that isUnsupportedChar accepts, and returns them as replacement text.
 * Both methods first let the Robust PatchProxy hook supply a result.
 */
package app.dialog.patch

import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class EmojiInputFilter : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
        val `class` = arrayOf<Class<*>>(CharSequence::class.java, Int::class.java, Int::class.java, Spanned::class.java, Int::class.java, Int::class.java)
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(source, start, end, dest, dstart, dend), this, changeQuickRedirect, false, 2313, `class`, CharSequence::class.java)
        if (proxy.isSupported) {
            return proxy.result as CharSequence
        }

        val sb = StringBuffer()
        // Indexes count UTF-16 units, so a character above 0xFFFF arrives as a high and a low
        // surrogate. No allowed range covers surrogates, so a, high, low, b becomes ab.
        var i = start
        while (i < end) {
            val codePoint = source[i]
            if (!isUnsupportedChar(codePoint)) {
                sb.append(codePoint)
            } else {
                // an unsupported high surrogate also drops the low surrogate that follows it
                if (Character.isHighSurrogate(codePoint) && i + 1 < end && Character.isLowSurrogate(source[i + 1])) {
                    i += 1
                }
            }
            i += 1
        }
        var result: CharSequence = sb
        // A replacement is always returned, never null. Equal lengths mean nothing was removed,
        // since the loop only drops chars, and any removal returns a plain buffer without spans.
        if (source is Spanned && sb.length == end - start) {
            result = SpannableString(sb)
            // Keeps the styling spans of spanned input when no character was removed.
            TextUtils.copySpansFrom(source, start, end, null, result, 0)
        }
        return result
    }

    /**
     * The Char holds one UTF-16 unit, so its code is at most 0xFFFF. Example: 0x41 lies in
     * 0x40..0xA8 and is kept, while 0xA9 falls in the gap before 0xAF and is unsupported.
     */
    fun isUnsupportedChar(codePoint: Char): Boolean {
        val `class` = arrayOf<Class<*>>(java.lang.Character.TYPE)
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(codePoint), this, changeQuickRedirect, false, 2314, `class`, java.lang.Boolean.TYPE)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // characters inside these ranges are allowed, anything else is unsupported
        return !(codePoint.code == 0x0 || codePoint.code == 0x9 || codePoint.code == 0xA || codePoint.code == 0xD || codePoint.code in 0x20..0x29 || codePoint.code in 0x2A..0x3A || codePoint.code in 0x40..0xA8 || codePoint.code in 0xAF..0x203B || codePoint.code in 0x203D..0x2048 || codePoint.code in 0x2050..0x20E2 || codePoint.code in 0x20E4..0x2100 || codePoint.code in 0x21AF..0x2300 || codePoint.code in 0x23FF..0x24C1 || codePoint.code in 0x24C3..0x2500 || codePoint.code in 0x2800..0x2933 || codePoint.code in 0x2936..0x2AFF || codePoint.code in 0x2C00..0x3029 || codePoint.code in 0x3031..0x303C || codePoint.code in 0x303E..0x3296 || codePoint.code in 0x32A0..0xD7FF || codePoint.code in 0xE000..0xFE0E || codePoint.code in 0xFE10..0xFFFD || codePoint.code in 0x10000..0x10FFFF)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
