/*
 * A brand entry holding a logo and a link, both nullable.
 */
package com.talratra.model

import com.common.yao.model.YaoModel

data class Pinpai(val logo: String? = null, val href: String? = null) : YaoModel()
