/*
 * Holds one tool entry: an Int id, icon, text, link, invite_code and init_info, all but id
 * nullable.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel
import com.common.yao.model.YaoKFModel

data class MoreToolsItemModel(val id: Int, val icon: String?, val text: String?, val href: String?, val invite_code: String?, val init_info: String?) : YaoModel()
