/*
 * Rethrows any failure unchanged, so the caller sees the original exception.
 */
package com.torveria.duapp.modules.rn.utils

object LocalBundleErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(err: Throwable) {
        throw err
    }
}
