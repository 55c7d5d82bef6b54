package common.module.goods.detail.bean

import java.io.Serializable

/** A heading row inside a goods detail, e.g. "详情". */
data class CategoryBean(val title: String = "") : Serializable
