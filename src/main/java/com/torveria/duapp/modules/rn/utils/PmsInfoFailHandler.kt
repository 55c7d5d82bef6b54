/*
 * Logs a warning with the failure message and reports false to the result callback; the throwable
 * is not rethrown.
 */
package com.torveria.duapp.modules.rn.utils

import app.rn.types.LogUtils

class PmsInfoFailHandler(private val result: (Boolean) -> Unit) : Function1<Throwable, Unit> {

    override fun invoke(err: Throwable) {
        LogUtils.w("MiniUpdateTask", "loadPmsInfo " + " ${err.message}")
        result.invoke(false)
    }
}
