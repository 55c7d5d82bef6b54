package com.common.yao.http.bean

/**
 * One filter group: key k, name n, its options, whether it shows all options and the chosen values
 * joined by commas.
 */
class FilterChildModel(
    var k: String = "",
    var n: String = "",
    var ops: MutableList<FilterChildItemModel>? = null,
    var isExpand: Boolean = false,
    var selectedString: String = ""
)
