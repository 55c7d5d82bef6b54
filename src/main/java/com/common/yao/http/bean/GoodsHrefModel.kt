package com.common.yao.http.bean

/** The link of a goods page. */
class GoodsHrefModel {
    var href: String = ""
}
