/*
 * Handles an unzip failure by logging it, deleting the file at filePath, and reporting a failure
 * for the bundle's miniId.
 */
package com.torveria.duapp.modules.rn.utils

import app.rn.types.FileUtils
import app.rn.types.LogUtils
import com.torveria.duapp.modules.rn.tr.ValidateException

/**
 * 解压缩失败
 */
class UnZipFailHandler(private val filePath: String, private val info: MiniUpdateTask.BundleInfo) :
    Function1<Throwable, Unit> {

    override fun invoke(err: Throwable) {
        LogUtils.e("MiniUpdateTask", "doUnZipTask info", err)
        FileUtils.deleteByPath(filePath)
        // A ValidateException maps to ValidateFail; any other throwable maps to UnZipFail.
        val error = if(err is ValidateException){ MiniError.ValidateFail }else{ MiniError.UnZipFail }
        MiniUpdateTask.reportFailure(info.miniId, error)
    }
}
