/*
 * Top-level functions that take the receiver as their first argument and pass it to the matching
 * extension.
 */
package app.common.util

import android.widget.TextView
import androidx.annotation.ColorRes

/** Call forms of the extension helpers, for callers that pass the receiver as the first argument. */
fun setTextColorRes(textView: TextView, @ColorRes resId: Int) = textView.setTextColorRes(resId)

fun dpToPx(dp: Float): Int = dp.dpToPx()
/**
 * Converts through Float, so 3 gives the same pixels as 3f.
 */
fun dpToPx(dp: Int): Int = dp.toFloat().dpToPx()
fun dpToPxInt(dp: Int): Int = dp.dpToPxInt()
fun <T> isNotNullAndEmpty(list: List<T>?): Boolean = list.isNotNullAndEmpty()
