/*
 * On a failed local package load, falls back to the existing mini by passing miniKey to
 * cacheSuccess when miniExists is true. Otherwise it reports MiniError.IllegalLocalBundle for
 * miniId; the throwable itself is not used.
 */
package com.torveria.duapp.modules.rn.utils

import com.torveria.duapp.modules.rn.models.MiniKey

class LocalPackageFailHandler(
    private val miniExists: Boolean,
    private val cacheSuccess: (miniKey: MiniKey) -> Unit,
    private val miniKey: MiniKey,
    private val miniId: String
) : Function1<Throwable, Unit> {

    override fun invoke(err: Throwable) {
        if (miniExists) {
            cacheSuccess.invoke(miniKey)
        } else {
            //报错
            MiniUpdateTask.reportFailure(
                miniId,
                MiniError.IllegalLocalBundle
            )
        }
    }
}
