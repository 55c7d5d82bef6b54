/*
 * Holds one wallet entry: a number as text, its label and a link.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

data class MineWalletItemModel(val num: String?, val text: String?, val href: String?) : YaoModel()
