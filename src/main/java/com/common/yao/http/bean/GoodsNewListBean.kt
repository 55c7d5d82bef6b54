/*
 * Data model (a BaseModel) holding a goods list, a nullable activity_img, brand and category
 * strings, and an activiting flag.
 */
package com.common.yao.http.bean

import com.common.base.model.BaseModel

data class GoodsNewListBean(
    val list: MutableList<GoodsListBean>,
    val activity_img: String?,
    val brands: List<String>,
    val activiting: Boolean,
    val category: MutableList<String>
) : BaseModel()
