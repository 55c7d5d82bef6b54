/*
 * Holds a text, a link and an optional image; img defaults to null.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

data class HeadUpgradeModel(val text: String?, val href: String?, val img: String? = null) : YaoModel()
