/*
 * Maps an interval tick count t to milliseconds left, totalMillis − t × 1000.
 */
package com.common.yao.view.widget

import io.reactivex.functions.Function

class RemainingMapper(private val totalMillis: Long) : Function<Long, Long> {
    override fun apply(t: Long): Long = remainingMillis(t)

    private fun remainingMillis(t: Long): Long {
        return totalMillis - t * 1000
    }
}
