package com.common.yao.http.bean

/** A page of a brand's goods, with the brand's top image and its filters. */
class BrandListBean(
    var list: MutableList<GoodsListBean> = mutableListOf(),
    var top_img: String? = null,
    var filter: MutableList<FilterItemModel>? = null
)
