/*
 * Stores the fetched model under miniId in MiniUpdateTask.pmsInfoMap, replacing any earlier entry,
 * before reporting true, so the callback can already read it.
 */
package com.torveria.duapp.modules.rn.utils

import com.torveria.duapp.modules.rn.models.MiniPmsModel

class PmsInfoSuccessHandler(private val miniId: String, private val result: (Boolean) -> Unit) :
    Function1<MiniPmsModel, Unit> {

    override fun invoke(model: MiniPmsModel) {
        MiniUpdateTask.pmsInfoMap.put(miniId, model)
        result.invoke(true)
    }
}
