/*
 * Turns an elapsed-seconds tick into the milliseconds left until endTime, as an RxJava map
 * function.
 */
package com.talratra.module.goods.view.detail

import io.reactivex.functions.Function

class CountdownMapper(private val endTime: Long) : Function<Long, Long> {

    override fun apply(elapsed: Long): Long {
        // Example: endTime 10000 and elapsed 3 give 7000; once elapsed passes the end, the result
        // turns negative.
        return toRemainingMillis(elapsed)
    }

    // elapsed is counted in seconds
    fun toRemainingMillis(elapsed: Long): Long = this.endTime - elapsed * 1000
}
