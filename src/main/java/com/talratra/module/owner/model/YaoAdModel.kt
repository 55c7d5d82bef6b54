/*
 * Holds nullable, mutable banner_img and banner_href strings as a YaoModel data class.
 */
package com.talratra.module.owner.model

import com.common.yao.model.YaoModel

data class YaoAdModel(
        var banner_img: String?,
        var banner_href: String?
) : YaoModel()
