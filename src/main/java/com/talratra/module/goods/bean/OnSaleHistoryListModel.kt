package com.talratra.module.goods.bean

import java.io.Serializable
import com.common.yao.http.bean.GoodsListBean

/** Goods of earlier sales, shown below a detail. */
data class OnSaleHistoryListModel(val list: List<GoodsListBean>? = null) : Serializable
