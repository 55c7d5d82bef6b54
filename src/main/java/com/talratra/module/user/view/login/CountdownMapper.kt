/*
 * Turns a rising tick count into seconds remaining, as an RxJava map function that counts down
 * from 59. It is a single shared object, and an installed patch can answer in place of the
 * formula.
 */
package com.talratra.module.user.view.login

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.functions.Function

object CountdownMapper : Function<Long, Long> {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    // Maps the elapsed tick count to the seconds left, counting down from 59
    override fun apply(aLong: Long): Long {
        val result = PatchProxy.proxy(
            arrayOf<Any>(aLong),
            this,
            changeQuickRedirect,
            false,
            10218,
            arrayOf<Class<*>>(Long::class.javaObjectType),
            Long::class.javaPrimitiveType
        )
        // A patch that claims the call supplies the returned value itself.
        if (result.isSupported) return result.result as Long
        // For example, tick 0 gives 59 and tick 59 gives 0. Nothing clamps the result, so tick 60
        // would give -1.
        return 59 - aLong
    }
}
