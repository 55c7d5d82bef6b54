/*
 * Holds one filter entry as a data class, with optional category and child lists that default to
 * null.
 */
package com.common.yao.http.bean

import com.common.yao.model.YaoModel

/**
 * Generated equals and hashCode cover all six properties, so changing a var changes both results.
 */
data class FilterItemModel(
        var k: String,
        var n: String,
        var t: String,
        var isDesc: Int = 0,
        var ops: MutableList<FilterCategoryModel>? = null,
        val child: MutableList<FilterChildModel>? = null
) : YaoModel()
