/*
 * Holds one saved address; is_default 1 ticks the default box, and region is optional.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

data class AddressItemModel(val id: String, val name: String, val mobile: String, val street: String, val site_id: String, val region: String? = null, val is_default: Int = 0) : YaoModel()
