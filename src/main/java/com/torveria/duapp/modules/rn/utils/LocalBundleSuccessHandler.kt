/*
 * Logs the mini IDs of a config map that passed checking, then runs the optional onSuccess
 * callback; when it is null, only the log happens.
 */
package com.torveria.duapp.modules.rn.utils

import app.rn.types.LogUtils
import com.torveria.duapp.modules.rn.models.MiniPackageInfo

class LocalBundleSuccessHandler(
    private val onSuccess: (() -> Unit)?
) : Function1<Map<String, MiniPackageInfo>, Unit> {
    override fun invoke(configMap: Map<String, MiniPackageInfo>) {
       LogUtils.i("MiniUpdateTask", "testLocalBundle all check Success ${configMap.keys}")
        onSuccess?.invoke()
    }
}
