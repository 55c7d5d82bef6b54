/*
 * A hot category holding a picture link, a name and a link target, all nullable.
 */
package com.talratra.model

import com.common.yao.model.YaoModel

data class HotCategory(val pic_url: String? = null, val name: String? = null, val href: String? = null) : YaoModel()
