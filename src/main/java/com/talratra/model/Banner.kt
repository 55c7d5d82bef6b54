/*
 * A banner entry holding an image field and a link, both nullable.
 */
package com.talratra.model

import com.common.yao.model.YaoModel

data class Banner(val img_119: String? = null, val url: String? = null) : YaoModel()
