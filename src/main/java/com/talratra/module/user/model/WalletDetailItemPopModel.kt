/*
 * Holds a choice's title and its is_selected flag, which can change later.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

data class WalletDetailItemPopModel(val title: String?, var is_selected: Boolean) : YaoModel()
