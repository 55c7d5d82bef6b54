/*
 * Wraps a non-null list of owner order items as one detail result.
 */
package com.talratra.module.owner.model

import com.common.yao.model.YaoModel

data class OwnerOrderDetailModel(
        val order_list: ArrayList<OwnerOrderListItemModel>
) : YaoModel()
