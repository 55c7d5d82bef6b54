package com.common.yao.http.bean

/** One option of a filter group: value v, selected "1" or "0". */
class FilterChildItemModel(var v: String = "", var selected: String = "0")
