package com.talratra.module.goods.bean

import com.common.yao.http.bean.ActInfoBean
import java.io.Serializable

/** The head row of a brand-sale detail; brand_onsale carries the sale state. */
data class BrandOnsaleHeader(
    val img: MutableList<String>?,
    var price: String?,
    var original_cost: String?,
    val title: String?,
    val promition: List<ActInfoBean>?,
    var choose: String?,
    val endTime: Long,
    val actType: Int,
    val stock: Int,
    val brand_onsale: GoodsDetailsBean.Onsale?,
) : Serializable
