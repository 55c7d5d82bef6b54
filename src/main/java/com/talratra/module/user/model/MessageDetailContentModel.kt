/*
 * Holds one message entry; content and href are required, title and img optional.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

data class MessageDetailContentModel(val title: String?, val content: String, val img: String?, val href: String) : YaoModel()
