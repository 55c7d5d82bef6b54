package com.common.yao.http.bean

/** The goods of a promotion to fill an order up to its threshold. */
class CollectBillModel(var list: MutableList<GoodsListBean> = mutableListOf())
