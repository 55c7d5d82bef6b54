package com.talratra.module.goods.bean

import java.io.Serializable

/** Reply of the category index: one tab per top category. */
data class ClassifyModel(val list: List<ClassifyTabItemBean>? = null) : Serializable
