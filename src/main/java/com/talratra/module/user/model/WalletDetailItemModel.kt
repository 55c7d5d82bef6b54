/*
 * Holds one wallet record: title, price, date, state and link, all nullable.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

data class WalletDetailItemModel(val title: String?, val price: String?, val date: String?, val state: String?, val href: String?) : YaoModel()
