package com.common.yao.http.bean

/**
 * One row of a goods list: a goods card, or an ad when [type] is "ad".
 */
class GoodsListBean {
    var type: String? = null
    var goods_id: String = ""
    var title: String = ""
    var img: String = ""
    var price: String = ""
    var href: String = ""
}
