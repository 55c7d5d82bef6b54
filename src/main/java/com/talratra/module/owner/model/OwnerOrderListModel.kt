/*
 * Wraps a required, non-null list of OwnerOrderListItemModel entries.
 */
package com.talratra.module.owner.model

import com.common.yao.model.YaoModel

import java.util.ArrayList

data class OwnerOrderListModel(
        val order_list: ArrayList<OwnerOrderListItemModel>
) : YaoModel()
