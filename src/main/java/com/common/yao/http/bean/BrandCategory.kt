package com.common.yao.http.bean

/** A brand category of the brand filter window, and whether it is the chosen one. */
class BrandCategory(var name: String = "", var isSelected: Boolean = false)
