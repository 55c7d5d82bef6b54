/*
 * Bundles user, income, order and customer-service models with FAQ and banner strings in one
 * YaoModel subclass.
 */
package com.talratra.module.owner.model

import com.common.yao.model.YaoKFModel
import com.common.yao.model.YaoModel

/**
 * Every property is nullable.
 */
data class YaoShopModel(
    val user: YaoUserModel?,
    val money: YaoIncomeModel?,
    val orders: YaoOrderModel?,
    var faq: String?,
    var banner_img: String?,
    var banner_href: String?,
    val customer_service: YaoKFModel?
) : YaoModel()
