/*
 * Reports expose keys by posting a log entry stamped with the current time in milliseconds, then
 * passes the post's outcome to the given callback.
 */
package com.common.yao.view.base

import com.common.yao.log.LogUtilsSyncExpose
import app.expose.ExposeCallback
import app.expose.ExposeKeyRegistrar

class ExposeKeyBinder : ExposeKeyRegistrar {
    override fun bindKeys(keys: String, callback: ExposeCallback) {
        LogUtilsSyncExpose.post(
            LogUtilsSyncExpose.getExposeLog(
                System.currentTimeMillis().toString(),
                keys,
                ""
            )
        ) { success ->
            if (success) {
                // A true result from the post calls onSuccess and a false one calls onFailure.
                callback.onSuccess()
            } else {
                callback.onFailure()
            }
        }
    }
}
