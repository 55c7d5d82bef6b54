package app.common.util

import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Sets the text colour from a colour resource. */
fun TextView.setTextColorRes(@ColorRes resId: Int) = setTextColor(ContextCompat.getColor(context, resId))

/** The same, with the int receiver form used where [Int.dpToPxInt] reads as a property. */
val Int.dpToPxInt: Int get() = this.dpToPxInt()
