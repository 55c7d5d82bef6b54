package com.common.yao.http.bean

/** The price range typed into the filter. */
class FilterPriceModel(var minPrcie: String = "", var maxPrice: String = "")
