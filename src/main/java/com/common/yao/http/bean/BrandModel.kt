package com.common.yao.http.bean

/** A brand of the brand filter, and whether it is chosen. */
class BrandModel(var id: String, var name: String, var isSelect: Boolean = false)
