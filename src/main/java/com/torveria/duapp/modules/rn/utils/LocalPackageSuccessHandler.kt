/*
 * Forwards a LoadResult's bundle info, key and file path, in that order, to
 * MiniUpdateTask.onLocalPackageReady.
 */
package com.torveria.duapp.modules.rn.utils

object LocalPackageSuccessHandler : Function1<MiniUpdateTask.LoadResult, Unit> {
    override fun invoke(result: MiniUpdateTask.LoadResult) {
        MiniUpdateTask.onLocalPackageReady(
            result.bundleInfo,
            result.miniKey,
            result.filePath
        )
    }
}
