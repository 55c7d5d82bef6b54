/*
 * Forms a tree: each node's children are the same type, and the children list may be null.
 */
package com.talratra.module.user.model

import com.common.yao.model.YaoModel

data class ProvinceCityCountryModel(val id: String?, val name: String?, val children: List<ProvinceCityCountryModel>?) : YaoModel()
