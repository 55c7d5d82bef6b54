/*
 * One page of brand goods with its filter items, posted by HotBrandViewModel.loadBrandGoods.
 */
package com.talratra.module.goods.bean

import java.io.Serializable
import com.common.yao.http.bean.GoodsListBean
import com.common.yao.http.bean.FilterItemModel

data class HotBrandDetailListModel(val list: List<GoodsListBean>? = null, val filter: MutableList<FilterItemModel>? = null) : Serializable
