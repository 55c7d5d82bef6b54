/*
 * Registers the load-more and footer model types with their binders, so any subclass adapter can
 * hold those items without registering them itself.
 */
package com.common.yao.view.base.multiTypeAdapter

import com.common.yao.view.base.multiTypeAdapter.YaoFootViewBinder.Companion.YaoFootModel
import com.common.yao.view.base.multiTypeAdapter.YaoLoadmoreVB.Companion.YaoLoadmoreModel
import com.drakeet.multitype.MultiTypeAdapter

open class MultiTypeFootViewAdapter: MultiTypeAdapter() {

    init {
        register(YaoLoadmoreModel::class, YaoLoadmoreVB())
        register(YaoFootModel::class, YaoFootViewBinder())
    }
}
