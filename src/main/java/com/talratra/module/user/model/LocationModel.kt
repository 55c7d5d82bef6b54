/*
 * Holds an address entry by id, with name, mobile, address and optional region.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

data class LocationModel(val id: String, val name: String?, val mobile: String?, val address: String?, val region: String? = null) : YaoModel()
