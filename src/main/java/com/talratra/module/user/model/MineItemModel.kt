/*
 * Bundles the data for one screen's blocks (top, banner, upgrade tab, orders, wallet, tools and
 * settings) in a single model.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

/**
 * Only banner and user_set can be reassigned after construction, and upgradeTab is the only field
 * that cannot be null.
 */
data class MineItemModel(
    val top: MineTopModel?,//顶部
    var banner: MineAdModel?,//广告
    val upgradeTab: HeadUpgradeModel,//其他的top
    val order: ArrayList<MineOrderItemModel>?,//订单块
    val wallet: ArrayList<MineWalletItemModel>?,//钱包块
    val tools: ArrayList<MoreToolsItemModel>?,//工具块
    var user_set: MineModel.UserSet?//设置块
) : YaoModel()
