/*
 * Wraps the nullable list of wallet entries, each a MineWalletItemModel.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

data class MineWalletModel(val wallet: List<MineWalletItemModel>?) : YaoModel()
