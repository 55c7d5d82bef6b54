/*
 * Holds a title with its description; both of them may be null.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

data class WalletDetailStateItemModel(val title: String?, val desc: String?) : YaoModel()
