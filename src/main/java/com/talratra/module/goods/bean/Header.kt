package com.talratra.module.goods.bean

import com.common.yao.http.bean.ActInfoBean
import java.io.Serializable

/**
 * The head row of a detail: pictures, prices, title, promotions, the chosen-spec hint, the sale
 * end (time, absolute millis), actType (seconds left, 0 ended), stock and the sale state.
 */
data class Header(
    val img: MutableList<String>?,
    var price: String?,
    var oriPrice: String?,
    val title: String?,
    val promition: List<ActInfoBean>?,
    var choose: String?,
    val time: Long,
    val actType: Int,
    val stock: Int,
    val isOnsale: Boolean,
    val isNext: Boolean = false,
    val onsale: GoodsDetailsBean.Onsale? = null,
) : Serializable
