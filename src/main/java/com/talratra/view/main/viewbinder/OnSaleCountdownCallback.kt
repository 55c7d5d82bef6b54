/*
 * Shows a remaining time given in milliseconds on the holder's countdown view as 剩MM:SS, with
 * hours folded into the minutes.
 */
package com.talratra.view.main.viewbinder

import com.talratra.view.main.viewbinder.MainHeaderNewOnSaleItemVB.MainHeaderOnsaleItemViewHolder

class OnSaleCountdownCallback(private val holder: MainHeaderOnsaleItemViewHolder) : (Long) -> Unit {
        override fun invoke(time: Long) {
            // Integer division drops the milliseconds. For example, 3725000 gives 3725 s, then
            // hour 1, min 2 and special 5, so final is 62 and the text reads 剩62:05.
            var special = time / 1000
            val hour = special / 3600
            special -= hour * 3600
            val min = special / 60
            special -= min * 60
            val final = hour * 60 + min
            holder.tv_countdown
                .text = "剩" + (if (final < 10) "0$final" else final.toString()) + ":" + (if (special < 10) "0$special" else special.toString())
        }
    }
