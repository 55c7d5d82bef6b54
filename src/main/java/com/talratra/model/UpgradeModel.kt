/*
 * update_info has no default, so it is required; its url is nullable.
 */
package com.talratra.model

import com.common.yao.model.YaoModel

data class UpgradeModel(val update_info: UpdateInfo) : YaoModel() {
    data class UpdateInfo(val url: String? = null) : YaoModel()
}
